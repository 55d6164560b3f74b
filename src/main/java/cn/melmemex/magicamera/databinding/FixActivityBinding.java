/*
 * Declares the view fields and factory methods for the fix_activity layout. inflate and bind build
 * a FixActivityBinding through ViewDataBinding, and a concrete subclass supplies setViewModel and
 * the binding logic. The overloads without a component pass DataBindingUtil's default component to
 * the deprecated overloads that take one explicitly.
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

import cn.melmemex.magicamera.R;
import cn.melmemex.magicamera.ui.fix.FixViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

/**
 * Holds the fix_activity views that a subclass passes in through this constructor.
 */
public abstract class FixActivityBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView backIcon;

  @NonNull
  public final cn.wandersnail.widget.textview.RoundTextView firstButton;

  @NonNull
  public final cn.wandersnail.widget.textview.RoundTextView secondButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView titleView;

  @NonNull
  public final View topView;

  /**
   * Written by the subclass's setViewModel; getViewModel only returns this field.
   */
  @Bindable
  public FixViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass uses.
   */
  public FixActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, AppCompatImageView backIcon, View topView, RoundTextView firstButton,
      RoundTextView secondButton, AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.backIcon = backIcon;
    this.topView = topView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable FixViewModel viewModel);

  @Nullable
  public FixViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FixActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FixActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fix_activity under root and returns the binding created
    // for it, cast to this type.
    return (FixActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fix_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FixActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FixActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is never attached.
    return (FixActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fix_activity, null, false, component);
  }

  public static FixActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FixActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that was already inflated from fix_activity.
    return (FixActivityBinding) ViewDataBinding.bind(component, view, R.layout.fix_activity);
  }
}
