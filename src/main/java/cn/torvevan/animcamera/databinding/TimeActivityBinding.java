/*
 * Gives typed access to the six views of the time_activity layout plus a bindable TimeViewModel
 * slot. The inflate overloads create the layout through ViewDataBinding.inflateInternal, and the
 * bind overloads wrap a tree that is already inflated. Both routes reach a concrete subclass,
 * which finds the views and fills the final fields through the protected constructor. The
 * overloads that take no component pass DataBindingUtil.getDefaultComponent() on to the deprecated
 * overloads that take one.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.torvevan.animcamera.ui.time.TimeViewModel;
import cn.melmemex.magicamera.R;

import com.github.widget.textview.RoundTextView;

public abstract class TimeActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView backImageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topView;

  @NonNull
  public final RoundTextView saveTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Holds the view model last given to setViewModel. It is protected so the subclass that
   * implements setViewModel can write it, and getViewModel returns null until a model has been
   * set.
   */
  @Bindable
  protected TimeViewModel mViewModel;

  /**
   * The subclass passes views it has already found in the inflated tree, so each final field is
   * set once. _localFieldCount tells the base class how many observed fields to track.
   */
  protected TimeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageView, AppCompatImageView backImageView, RecyclerView recyclerView,
      View topView, RoundTextView saveTextView, AppCompatTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.backImageView = backImageView;
    this.recyclerView = recyclerView;
    this.topView = topView;
    this.saveTextView = saveTextView;
    this.titleTextView = titleTextView;
  }

  public abstract void setViewModel(@Nullable TimeViewModel viewModel);

  @Nullable
  public TimeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TimeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the caller must attach
    // the returned tree itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TimeActivityBinding>inflateInternal(inflater, R.layout.time_activity, root, attachToRoot, component);
  }

  @NonNull
  public static TimeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false means the returned root has no parent and gets no layout parameters
    // from a container.
    return ViewDataBinding.<TimeActivityBinding>inflateInternal(inflater, R.layout.time_activity, null, false, component);
  }

  public static TimeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call looks up the binding class by layout id, so the cast holds only when view
    // is the root of a time_activity layout.
    return (TimeActivityBinding)bind(component, view, R.layout.time_activity);
  }
}
