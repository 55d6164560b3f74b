/*
 * Typed holder for the stretch-restore screen: six views in final fields plus a bindable
 * view-model reference. Instances come from inflating stretch_restore_activity or from binding to
 * an existing view, and the short overloads supply the default component. A subclass implements
 * setViewModel, which is the route for giving the layout its data. getViewModel reads back
 * whatever was last stored.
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
import cn.melmemex.magicamera.ui.stretchrestore.StretchRestoreViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

public abstract class StretchRestoreActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View topView;

  @NonNull
  public final RoundTextView roundTextOne;

  @NonNull
  public final RoundTextView roundTextTwo;

  @NonNull
  public final AppCompatTextView tvTitle;

  @Bindable
  public StretchRestoreViewModel mViewModel;

  public StretchRestoreActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iv, AppCompatImageView ivBack, View topView, RoundTextView roundTextOne,
      RoundTextView roundTextTwo, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.ivBack = ivBack;
    this.topView = topView;
    this.roundTextOne = roundTextOne;
    this.roundTextTwo = roundTextTwo;
    this.tvTitle = tvTitle;
  }

  /**
   * An implementation stores the model and schedules a rebind so the views reflect it. Null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable StretchRestoreViewModel viewModel);

  @Nullable
  public StretchRestoreViewModel getViewModel() {
    // Returns null before any setViewModel call.
    return mViewModel;
  }

  @NonNull
  public static StretchRestoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, so the view is inflated with no parent and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StretchRestoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static StretchRestoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates stretch_restore_activity under root, attaching it only when
    // attachToRoot is true, and returns the matching binding.
    return ViewDataBinding.<StretchRestoreActivityBinding>inflateInternal(inflater, Resources.Layout.stretch_restore_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static StretchRestoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StretchRestoreActivityBinding>inflateInternal(inflater, Resources.Layout.stretch_restore_activity, null, false, component);
  }

  public static StretchRestoreActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StretchRestoreActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from stretch_restore_activity, whose layout id
    // selects this binding.
    return (StretchRestoreActivityBinding)bind(component, view, Resources.Layout.stretch_restore_activity);
  }
}
