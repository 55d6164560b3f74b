/*
 * Declares the six views of the web page screen layout as public fields and offers static
 * factories that inflate that layout or attach to an already inflated view. The short inflate and
 * bind overloads pass the library's default binding component to the deprecated overloads. Those
 * overloads do the work through ViewDataBinding with the web_view_activity layout id. The concrete
 * subclass looks the views up and passes them to the constructor, so the fields are set once and
 * never change.
 */
package cn.melmemex.magicamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.Resources;

public abstract class WebViewActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivEnd;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final WebView webView;

  /**
   * The subclass passes views positionally in this parameter order. Swapping same-typed arguments
   * such as ivBack and ivEnd would still compile but bind the wrong views.
   */
  public WebViewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, AppCompatImageView ivEnd, ProgressBar progressBar, View topView,
      AppCompatTextView tvTitle, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivEnd = ivEnd;
    this.progressBar = progressBar;
    this.topView = topView;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  /**
   * root supplies layout parameters and, when attachToRoot is true, receives the inflated layout.
   */
  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an inflated web_view_activity layout.
   */
  public static WebViewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns the binding created for it.
    return ViewDataBinding.<WebViewActivityBinding>inflateInternal(inflater, Resources.Layout.web_view_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WebViewActivityBinding>inflateInternal(inflater, Resources.Layout.web_view_activity, null, false, component);
  }

  @Deprecated
  public static WebViewActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding is looked up by the web_view_activity layout id.
    return (WebViewActivityBinding)bind(component, view, Resources.Layout.web_view_activity);
  }
}
