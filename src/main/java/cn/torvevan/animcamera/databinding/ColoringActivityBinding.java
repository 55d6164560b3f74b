/*
 * Declares the typed views of the coloring_activity layout, its one variable (a
 * ColoringViewModel), and the static inflate and bind entry points. The default-component
 * overloads forward to the deprecated ones, which use R.layout.coloring_activity.
 * ColoringActivityBindingImpl implements setViewModel and uses the view model to set the
 * visibility of tvPrimary and tvSecondary.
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

import cn.torvevan.animcamera.ui.coloring.ColoringViewModel;
import cn.melmemex.magicamera.R;

import com.github.widget.textview.RoundTextView;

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
   * Set by ColoringActivityBindingImpl.setViewModel. That method also marks the binding dirty and
   * raises property id 5, which BrIdMap names "viewModel".
   */
  @Bindable
  protected ColoringViewModel mViewModel;

  protected ColoringActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  /**
   * Null is accepted. The binding then treats resultReady as false, which shows tvPrimary and
   * hides tvSecondary.
   */
  public abstract void setViewModel(@Nullable ColoringViewModel viewModel);

  @Nullable
  public ColoringViewModel getViewModel() {
    // Returns the value last passed to setViewModel, or null if it was never called.
    return mViewModel;
  }

  @NonNull
  public static ColoringActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ColoringActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ColoringActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ColoringActivityBinding) ViewDataBinding.<ColoringActivityBinding>inflateInternal(inflater, R.layout.coloring_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ColoringActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ColoringActivityBinding>inflateInternal(inflater, R.layout.coloring_activity, null, false, component);
  }

  public static ColoringActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ColoringActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // This fails if the view's tag is missing or is not the coloring_activity tag that
    // DataBinderMapperImpl.getDataBinder expects.
    return (ColoringActivityBinding)bind(component, view, R.layout.coloring_activity);
  }
}
