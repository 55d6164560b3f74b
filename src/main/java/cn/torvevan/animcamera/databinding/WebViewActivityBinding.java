/*
 * Gives typed access to the back image, top view, title text and WebView of the web_view_activity
 * layout, with no bindable variables. The inflate overloads create that layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an existing tree. The overloads
 * without a component forward DataBindingUtil.getDefaultComponent() to the deprecated ones that
 * take it. The concrete subclass finds the four views and passes them to the protected
 * constructor, which stores them in final fields.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.R;

public abstract class WebViewActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backImageView;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final WebView webView;

  /**
   * Views arrive in this parameter order from the subclass, which casts each slot of its bindings
   * array to the matching type.
   */
  protected WebViewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backImageView, View topView, AppCompatTextView titleTextView,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImageView = backImageView;
    this.topView = topView;
    this.titleTextView = titleTextView;
    this.webView = webView;
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, parent only supplies layout parameters and the caller attaches
    // the result.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<WebViewActivityBinding>inflateInternal(inflater, R.layout.web_view_activity, parent, attachToParent, component);
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a root that has no parent and no container layout
    // parameters.
    return ViewDataBinding.<WebViewActivityBinding>inflateInternal(inflater, R.layout.web_view_activity, null, false, component);
  }

  public static WebViewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebViewActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a web_view_activity layout.
    return (WebViewActivityBinding)bind(component, view, R.layout.web_view_activity);
  }
}
