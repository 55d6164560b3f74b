/*
 * Typed holder for the style-transfer screen: eight views in final fields and a bindable
 * StyleTransViewModel. Callers either inflate style_trans_activity through an inflate overload or
 * attach to an existing view with bind. The short overloads fill in the default component before
 * delegating. The model is supplied through the abstract setViewModel, which a subclass implements
 * to store it and schedule a rebind; getViewModel returns the stored reference.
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
import cn.melmemex.magicamera.ui.styletrans.StyleTransViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

public abstract class StyleTransActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View topView;

  @NonNull
  public final RoundTextView roundTextOne;

  @NonNull
  public final AppCompatTextView textOne;

  @NonNull
  public final AppCompatTextView textTwo;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final RoundTextView roundTextTwo;

  @Bindable
  public StyleTransViewModel mViewModel;

  public StyleTransActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iv, AppCompatImageView ivBack, View topView, RoundTextView roundTextOne,
      AppCompatTextView textOne, AppCompatTextView textTwo, AppCompatTextView tvTitle,
      RoundTextView roundTextTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.ivBack = ivBack;
    this.topView = topView;
    this.roundTextOne = roundTextOne;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.tvTitle = tvTitle;
    this.roundTextTwo = roundTextTwo;
  }

  /**
   * A subclass keeps the model in mViewModel and marks the views for rebinding. Null is allowed
   * and leaves the views in their false-flag state in the implementation.
   */
  public abstract void setViewModel(@Nullable StyleTransViewModel viewModel);

  @Nullable
  public StyleTransViewModel getViewModel() {
    // Yields null when no model has been set yet.
    return mViewModel;
  }

  @NonNull
  public static StyleTransActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates without a parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StyleTransActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static StyleTransActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates style_trans_activity, adds it to root only if attachToRoot is true,
    // and returns the binding for it.
    return ViewDataBinding.<StyleTransActivityBinding>inflateInternal(inflater, Resources.Layout.style_trans_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static StyleTransActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StyleTransActivityBinding>inflateInternal(inflater, Resources.Layout.style_trans_activity, null, false, component);
  }

  public static StyleTransActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StyleTransActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Fetches or creates the binding for a view already inflated from style_trans_activity. The
    // cast depends on that layout id mapping to this type.
    return (StyleTransActivityBinding)bind(component, view, Resources.Layout.style_trans_activity);
  }
}
