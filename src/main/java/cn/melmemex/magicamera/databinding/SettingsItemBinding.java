/*
 * Declares the binding for one settings list row: five public view references for a divider, an
 * icon, an arrow, a title and a value text, with no bindable variables. The constructor only
 * stores the views a subclass resolved. The static inflate and bind helpers create or attach a
 * binding for the settings_item layout through ViewDataBinding, using the default binding
 * component unless the caller passes one.
 */
package cn.melmemex.magicamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.Resources;

public abstract class SettingsItemBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View divider;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivArrow;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTitle;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvValue;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches;
     * SettingsItemBindingImpl passes 0.
     */
    public SettingsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.view.View divider, androidx.appcompat.widget.AppCompatImageView ivIcon,
            androidx.appcompat.widget.AppCompatImageView ivArrow,
            androidx.appcompat.widget.AppCompatTextView tvTitle,
            androidx.appcompat.widget.AppCompatTextView tvValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.ivIcon = ivIcon;
        this.ivArrow = ivArrow;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }

    @NonNull
    public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal inflates settings_item and returns the binding the library creates for
        // it. attachToRoot decides whether the row is added to root.
        return ViewDataBinding.<SettingsItemBinding>inflateInternal(inflater, Resources.Layout.settings_item,
                root, attachToRoot, component);
    }

    public static SettingsItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<SettingsItemBinding>inflateInternal(inflater, Resources.Layout.settings_item, null, false, component);
    }

    @Deprecated
    public static SettingsItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must have been inflated from settings_item, because that layout id selects the
        // binding to create.
        return (SettingsItemBinding)bind(component, view, Resources.Layout.settings_item);
    }
}
