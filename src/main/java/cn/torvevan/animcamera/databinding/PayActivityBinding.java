/*
 * Declares the typed view fields and the bindable PayViewModel for the pay_activity layout, and
 * leaves setViewModel and the binding logic to a subclass. Each static inflate or bind overload
 * supplies the default DataBindingComponent when none is given and passes R.layout.pay_activity to
 * ViewDataBinding.inflateInternal or bind.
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

import cn.torvevan.animcamera.ui.pay.PayViewModel;
import cn.melmemex.magicamera.R;

public abstract class PayActivityBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBack;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTitle;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvPay;
    @NonNull
    public final android.webkit.WebView webView;
    /**
     * Returned by getViewModel; only a subclass's setViewModel assigns it.
     */
    @Bindable
    protected PayViewModel viewModel;

    /**
     * The subclass locates the five views and passes them in; _localFieldCount tells the base
     * class how many observable slots to track.
     */
    protected PayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatImageView ivBack
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.appcompat.widget.AppCompatTextView tvTitle
            , androidx.appcompat.widget.AppCompatTextView tvPay
            , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
        this.tvPay = tvPay;
        this.webView = webView;
    }

    @NonNull
    public static PayActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public PayViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable PayViewModel viewModel);

    @NonNull
    public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PayActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Per LayoutInflater, a non-null root with attachToRoot true adds the inflated hierarchy
        // to root.
        return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PayActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates the layout with no parent and does not attach it.
        return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, null, false, component);
    }

    /**
     * Binds a view hierarchy that was already inflated, using the default component.
     */
    public static PayActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PayActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view coming from pay_activity, the layout id passed here.
        return (PayActivityBinding)bind(component, view, R.layout.pay_activity);
    }
}
