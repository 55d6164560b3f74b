/*
 * Typed holder for the time screen: two images, a RecyclerView, a separator view, a round text
 * view and a text view in final fields, plus a bindable TimeViewModel. Instances come from
 * inflating time_activity or from binding to an existing view, with the short overloads supplying
 * the default component before delegating to ViewDataBinding. The data reaches the layout through
 * the abstract setViewModel, and getViewModel hands back the stored model.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.melmemex.magicamera.Resources;
import cn.melmemex.magicamera.ui.time.TimeViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

public abstract class TimeActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageOne;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final RoundTextView roundTextView;

  @NonNull
  public final AppCompatTextView textView;

  @Bindable
  public TimeViewModel mViewModel;

  /**
   * Stores views already located by a subclass. The field count tells the superclass how many
   * observed fields to track.
   */
  public TimeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageOne, AppCompatImageView imageTwo, RecyclerView recyclerView,
      View separatorView, RoundTextView roundTextView, AppCompatTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.recyclerView = recyclerView;
    this.separatorView = separatorView;
    this.roundTextView = roundTextView;
    this.textView = textView;
  }

  /**
   * An implementation is expected to store the model and request a rebind so the views pick it up.
   * Null is accepted.
   */
  public abstract void setViewModel(@Nullable TimeViewModel viewModel);

  @Nullable
  public TimeViewModel getViewModel() {
    // Null until a model has been set.
    return mViewModel;
  }

  @NonNull
  public static TimeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, so the view is inflated with no parent and not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TimeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static TimeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates time_activity, attaching it to root only when attachToRoot is true,
    // and returns the binding for it.
    return ViewDataBinding.<TimeActivityBinding>inflateInternal(inflater, Resources.Layout.time_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static TimeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TimeActivityBinding>inflateInternal(inflater, Resources.Layout.time_activity, null, false, component);
  }

  public static TimeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from time_activity, since that layout id decides
    // which binding type is returned.
    return (TimeActivityBinding)bind(component, view, Resources.Layout.time_activity);
  }
}
