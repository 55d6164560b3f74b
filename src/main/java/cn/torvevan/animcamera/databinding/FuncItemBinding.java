/*
 * Binding base for the func_item layout, exposing its single image view and a nullable Integer
 * position variable. Every static factory resolves to ViewDataBinding's inflateInternal or bind
 * with R.layout.func_item. The instance returned is the concrete subclass that implements
 * setPosition.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.R;

public abstract class FuncItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivIcon;
    /**
     * Null until setPosition runs; getPosition returns it unchanged.
     */
    @Bindable
    protected Integer position;

    /**
     * The subclass passes a local field count of 0, since this layout observes no fields.
     */
    protected FuncItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ivIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
    }

    public abstract void setPosition(@Nullable Integer position);

    @Nullable
    public Integer getPosition() {
        return position;
    }

    @NonNull
    public static FuncItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FuncItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FuncItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates func_item and returns the binding the mapper creates for it, cast to this type.
        return ViewDataBinding.<FuncItemBinding>inflateInternal(inflater, R.layout.func_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FuncItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the root gets no layout params from a parent.
        return ViewDataBinding.<FuncItemBinding>inflateInternal(inflater, R.layout.func_item, null, false, component);
    }

    public static FuncItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FuncItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated func_item view instead of inflating a new one.
        return (FuncItemBinding)bind(component, view, R.layout.func_item);
    }
}
