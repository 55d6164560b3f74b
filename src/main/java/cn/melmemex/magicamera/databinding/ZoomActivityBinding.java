/*
 * Declares the views of the zoom screen layout and the ZoomViewModel it displays, plus static
 * factories that inflate zoom_activity or attach to an existing view. The short overloads pass the
 * default binding component to the deprecated ones, which delegate to ViewDataBinding. The view
 * model is held in a protected field and read through getViewModel. setViewModel is left to the
 * concrete subclass, which marks the binding dirty and schedules a rebind when the model changes.
 */
package cn.melmemex.magicamera.databinding;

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

import cn.melmemex.magicamera.Resources;
import cn.melmemex.magicamera.ui.zoom.ZoomViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

public abstract class ZoomActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backView;

  @NonNull
  public final RoundTextView endButton;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final RoundTextView startButton;

  @NonNull
  public final View topBar;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Null until setViewModel is called. The subclass reads it on each bind pass, so the views show
   * defaults while it is null.
   */
  @Bindable
  protected ZoomViewModel mViewModel;

  /**
   * Parameter order differs from field order. The subclass passes the views positionally, so
   * same-typed arguments such as the two RoundTextViews must stay in this order.
   */
  public ZoomActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageView, AppCompatImageView backView, View topBar,
      RoundTextView startButton, AppCompatTextView titleView, RoundTextView endButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.backView = backView;
    this.topBar = topBar;
    this.startButton = startButton;
    this.titleView = titleView;
    this.endButton = endButton;
  }

  @NonNull
  public static ZoomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ZoomActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ZoomActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZoomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates zoom_activity and returns the binding the library creates for it.
    return ViewDataBinding.<ZoomActivityBinding>inflateInternal(inflater, Resources.Layout.zoom_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ZoomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ZoomActivityBinding>inflateInternal(inflater, Resources.Layout.zoom_activity, null, false, component);
  }

  @Deprecated
  public static ZoomActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by the zoom_activity layout id.
    return (ZoomActivityBinding)bind(component, view, Resources.Layout.zoom_activity);
  }

  /**
   * Returns the last value given to setViewModel, possibly null.
   */
  @Nullable
  public ZoomViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable ZoomViewModel pvm);
}
