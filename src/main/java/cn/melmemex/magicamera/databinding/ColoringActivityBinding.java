/*
 * Gives typed access to the six views of the coloring_activity layout and holds a bindable
 * ColoringViewModel. The static factories inflate that layout or wrap an existing view. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads, which call the ViewDataBinding helpers with the layout id and cast the result. The
 * views arrive through the constructor, while the view model is stored by setViewModel, which this
 * class leaves to ColoringActivityBindingImpl.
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
import cn.melmemex.magicamera.ui.coloring.ColoringViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

public abstract class ColoringActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View topView;

  @NonNull
  public final RoundTextView tvPrimary;

  @NonNull
  public final RoundTextView tvSecondary;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Written by the subclass's setViewModel and read when bindings execute; null until a model is
   * set.
   */
  @Bindable
  public ColoringViewModel mViewModel;

  /**
   * Views are assigned once; mViewModel is not set here, so it stays null until setViewModel is
   * called.
   */
  public ColoringActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iv, AppCompatImageView ivBack, View topView, RoundTextView tvPrimary,
      RoundTextView tvSecondary, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.ivBack = ivBack;
    this.topView = topView;
    this.tvPrimary = tvPrimary;
    this.tvSecondary = tvSecondary;
    this.tvTitle = tvTitle;
  }

  public static ColoringActivityBinding bind(@NonNull View view) {
    // Uses the default component; the view must have been inflated from coloring_activity for the
    // cast in the deprecated overload to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ColoringActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ColoringActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ColoringActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ColoringActivityBinding)bind(component, view, Resources.Layout.coloring_activity);
  }

  @Deprecated
  @NonNull
  public static ColoringActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only gives layout parameters when attachToRoot is false; with true the inflated view is
    // added to root.
    return (ColoringActivityBinding)inflateInternal(inflater, Resources.Layout.coloring_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ColoringActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller places the returned root in a hierarchy.
    return (ColoringActivityBinding)inflateInternal(inflater, Resources.Layout.coloring_activity, null, false, component);
  }

  /**
   * Gets the viewModel.
   */
  @Nullable
  public ColoringViewModel getViewModel() {
    // Returns whatever setViewModel last stored, which may be null.
    return mViewModel;
  }

  /**
   * Sets the viewModel.
   * 
   * @param viewModel the viewModel
   */
  public abstract void setViewModel(@Nullable ColoringViewModel viewModel);
}
