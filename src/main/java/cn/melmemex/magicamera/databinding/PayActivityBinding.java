/*
 * Declares the typed fields for pay_activity's pay button, close icon, goods list and web view,
 * together with the pay view-model property. A binding is built either by inflating the layout or
 * by wrapping an already inflated root view. The Impl fills the fields and applies the model.
 */
package cn.melmemex.magicamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.melmemex.magicamera.Resources;
import cn.melmemex.magicamera.ui.pay.PayViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

/**
 * Binding for pay_activity: the goods grid follows viewModel.goodsList through PayActivity's
 * "goods" binding adapter; the web view shows the payment page.
 */
public abstract class PayActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundTextView btnPay;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final WebView webView;

  /**
   * Read through getViewModel; only setViewModel in the Impl writes it and schedules a rebind.
   */
  @Bindable
  protected PayViewModel mViewModel;

  protected PayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundTextView btnPay, AppCompatImageView ivClose, RecyclerView rvGoods, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPay = btnPay;
    this.ivClose = ivClose;
    this.rvGoods = rvGoods;
    this.webView = webView;
  }

  /**
   * Implementations must mark the binding dirty so that the goods list is taken from the new
   * model.
   */
  public abstract void setViewModel(@Nullable PayViewModel viewModel);

  @Nullable
  public PayViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent, set through DataBindingUtil if any, to the
    // inflation.
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, Resources.Layout.pay_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static PayActivityBinding bind(@NonNull View view) {
    // The view must be the root of a pay_activity layout, or the cast fails.
    return (PayActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, Resources.Layout.pay_activity);
  }
}
