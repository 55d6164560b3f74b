/*
 * Gives typed access to the two image views, overlay view, two RoundTextViews and title text of
 * the zoom_activity layout, plus a bindable ZoomViewModel slot. The inflate overloads build the
 * layout through ViewDataBinding.inflateInternal, and the bind overloads wrap an existing tree.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(). A concrete subclass
 * implements setViewModel and supplies the views through the protected constructor, which stores
 * them once in final fields.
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

import cn.torvevan.animcamera.ui.zoom.ZoomViewModel;
import cn.melmemex.magicamera.R;

import com.github.widget.textview.RoundTextView;

public abstract class ZoomActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView leftImageView;

  @NonNull
  public final AppCompatImageView rightImageView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final RoundTextView firstTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final RoundTextView secondTextView;

  /**
   * Written by the subclass's setViewModel. getViewModel returns it, or null before any model has
   * been set.
   */
  @Bindable
  protected ZoomViewModel mViewModel;

  /**
   * The subclass passes views already found in the inflated tree, in this parameter order.
   * _localFieldCount tells the base class how many observed fields to track.
   */
  protected ZoomActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView leftImageView, AppCompatImageView rightImageView, View overlayView,
      RoundTextView firstTextView, AppCompatTextView titleTextView, RoundTextView secondTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImageView = leftImageView;
    this.rightImageView = rightImageView;
    this.overlayView = overlayView;
    this.firstTextView = firstTextView;
    this.titleTextView = titleTextView;
    this.secondTextView = secondTextView;
  }

  public abstract void setViewModel(@Nullable ZoomViewModel viewModel);

  @Nullable
  public ZoomViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ZoomActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the caller attaches the
    // returned tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZoomActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZoomActivityBinding>inflateInternal(inflater, R.layout.zoom_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ZoomActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZoomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a root that has no parent and no container layout
    // parameters.
    return ViewDataBinding.<ZoomActivityBinding>inflateInternal(inflater, R.layout.zoom_activity, null, false, component);
  }

  public static ZoomActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZoomActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call looks up the binding class by layout id, so the cast holds only for a
    // view inflated from zoom_activity.
    return (ZoomActivityBinding)bind(component, view, R.layout.zoom_activity);
  }
}
