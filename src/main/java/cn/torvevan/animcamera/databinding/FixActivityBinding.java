/*
 * Exposes the views of the fix_activity layout as typed fields and holds the FixViewModel variable
 * that layout binds to. Each static inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.fix_activity. The instance returned is the concrete
 * binding class for that layout, which implements setViewModel and performs the view updates.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torvevan.animcamera.ui.fix.FixViewModel;
import cn.melmemex.magicamera.R;

import com.github.widget.textview.RoundTextView;

public abstract class FixActivityBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivImage;
    @NonNull
    public final RoundTextView roundTextFirst;
    @NonNull
    public final RoundTextView roundTextSecond;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final View topView;
    /**
     * Written only by the subclass's setViewModel; getViewModel returns it unchanged, so it is
     * null until a view model is set.
     */
    @Bindable
    protected FixViewModel viewModel;

    /**
     * Views arrive in a different order from the field declarations and the subclass passes them
     * by position, so reordering these parameters means reordering that call too.
     */
    protected FixActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ivImage, AppCompatImageView ivBack, View topView,
            RoundTextView roundTextFirst, RoundTextView roundTextSecond,
            AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
        this.ivBack = ivBack;
        this.topView = topView;
        this.roundTextFirst = roundTextFirst;
        this.roundTextSecond = roundTextSecond;
        this.tvTitle = tvTitle;
    }

    public abstract void setViewModel(@Nullable FixViewModel viewModel);

    @Nullable
    public FixViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static FixActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which is null unless the app registers one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FixActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FixActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fix_activity and returns the binding created for it, cast to
        // this type.
        return ViewDataBinding.<FixActivityBinding>inflateInternal(inflater, R.layout.fix_activity, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FixActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the inflated root is not attached and gets no layout params from
        // a parent.
        return ViewDataBinding.<FixActivityBinding>inflateInternal(inflater, R.layout.fix_activity, null, false, component);
    }

    public static FixActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FixActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // Maps an already inflated fix_activity view tree instead of inflating a new one.
        return (FixActivityBinding)bind(component, view, R.layout.fix_activity);
    }
}
