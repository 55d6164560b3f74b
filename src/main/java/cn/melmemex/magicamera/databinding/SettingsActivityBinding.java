/*
 * Declares the data binding contract for the settings screen: public references to its fixed
 * views, plus a bindable SettingsViewModel slot that a concrete subclass fills and observes. The
 * constructor only stores the views the subclass resolved. The static inflate and bind methods
 * create a binding for the settings_activity layout through ViewDataBinding, using either the
 * library's default binding component or one the caller supplies. getViewModel returns whatever
 * setViewModel last stored, or null before it is called.
 */
package cn.melmemex.magicamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.Resources;

public abstract class SettingsActivityBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBack;
    @NonNull
    public final cn.wandersnail.widget.RoundImageView ivHead;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivTop;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivVipSmall;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvNickname;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvLogout;
    @NonNull
    public final cn.wandersnail.widget.textview.RoundTextView btnVip;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTitle;
    @Bindable
    public cn.melmemex.magicamera.ui.settings.SettingsViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; it is passed
     * straight to ViewDataBinding.
     */
    public SettingsActivityBinding(Object _bindingComponent, View _root,
            int _localFieldCount, androidx.appcompat.widget.AppCompatImageView ivBack,
            cn.wandersnail.widget.RoundImageView ivHead,
            androidx.appcompat.widget.AppCompatImageView ivTop,
            androidx.appcompat.widget.AppCompatImageView ivVipSmall,
            androidx.recyclerview.widget.RecyclerView recyclerView,
            androidx.appcompat.widget.AppCompatTextView tvNickname,
            androidx.appcompat.widget.AppCompatTextView tvLogout,
            cn.wandersnail.widget.textview.RoundTextView btnVip,
            androidx.appcompat.widget.AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivHead = ivHead;
        this.ivTop = ivTop;
        this.ivVipSmall = ivVipSmall;
        this.recyclerView = recyclerView;
        this.tvNickname = tvNickname;
        this.tvLogout = tvLogout;
        this.btnVip = btnVip;
        this.tvTitle = tvTitle;
    }

    /**
     * SettingsActivityBindingImpl stores the value, sets a dirty bit and requests a rebind; null
     * is permitted by the annotation.
     */
    public abstract void setViewModel(@Nullable cn.melmemex.magicamera.ui.settings.SettingsViewModel viewModel);

    @Nullable
    public cn.melmemex.magicamera.ui.settings.SettingsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Both non-deprecated inflate overloads fall back to DataBindingUtil's default component,
        // so they behave like the deprecated forms given that component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal inflates settings_activity and returns the binding the library creates
        // for that layout, cast to this type. attachToRoot decides whether the new view joins
        // root.
        return ViewDataBinding.<SettingsActivityBinding>inflateInternal(inflater, Resources.Layout.settings_activity,
                root, attachToRoot, component);
    }

    public static SettingsActivityBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<SettingsActivityBinding>inflateInternal(inflater, Resources.Layout.settings_activity, null, false, component);
    }

    @Deprecated
    public static SettingsActivityBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds an already inflated view. The view must come from settings_activity, because that
        // layout id selects the binding to create.
        return (SettingsActivityBinding)bind(component, view, Resources.Layout.settings_activity);
    }
}
