/*
 * Declares the typed view fields and the bindable MainViewModel for the main_activity layout, and
 * leaves setViewModel and the binding logic to a subclass. Each static inflate or bind overload
 * supplies the default DataBindingComponent when none is given. All of them lead to
 * ViewDataBinding.inflateInternal or bind with R.layout.main_activity, and the result is typed as
 * this class.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torvevan.animcamera.ui.main.MainViewModel;
import cn.melmemex.magicamera.R;

public abstract class MainActivityBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iv;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivHot;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivSettings;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tv1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTitle;
    /**
     * Returned by getViewModel and assigned by the subclass's setViewModel.
     */
    @Bindable
    protected MainViewModel viewModel;

    /**
     * The subclass locates the views and passes them in; _localFieldCount tells the base class how
     * many observable slots to track.
     */
    protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatImageView iv
            , androidx.appcompat.widget.AppCompatImageView ivHot
            , androidx.appcompat.widget.AppCompatImageView ivSettings
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.appcompat.widget.AppCompatTextView tv1
            , androidx.appcompat.widget.AppCompatTextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iv = iv;
        this.ivHot = ivHot;
        this.ivSettings = ivSettings;
        this.recyclerView = recyclerView;
        this.tv1 = tv1;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public MainViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Per LayoutInflater, a non-null root with attachToRoot true adds the inflated hierarchy
        // to root.
        return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates the layout with no parent and does not attach it.
        return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, null, false, component);
    }

    /**
     * Binds a view hierarchy that was already inflated, using the default component.
     */
    public static MainActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view coming from main_activity, the layout id passed here.
        return (MainActivityBinding)bind(component, view, R.layout.main_activity);
    }
}
