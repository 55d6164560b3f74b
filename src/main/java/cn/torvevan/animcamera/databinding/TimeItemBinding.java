/*
 * Gives typed access to the four views of the time_item layout: a RoundImageView, a RoundTextView,
 * a plain View and an AppCompatTextView. It declares no bindable variable, so it holds view
 * references and no data. The inflate overloads build a new tree from R.layout.time_item, and the
 * bind overloads wrap an existing one. The concrete subclass supplies the views through the
 * protected constructor.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.R;

import com.github.widget.RoundImageView;
import com.github.widget.textview.RoundTextView;

abstract public class TimeItemBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView imageView;

  @NonNull
  public final RoundTextView maskView;

  @NonNull
  public final View textBgView;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * Views arrive already found in the inflated tree, so each final field is assigned once and
   * never reassigned.
   */
  protected TimeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView imageView, RoundTextView maskView, View textBgView,
      AppCompatTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.maskView = maskView;
    this.textBgView = textBgView;
    this.textView = textView;
  }

  @NonNull
  public static TimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, parent only supplies layout parameters and the caller attaches
    // the returned root.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<TimeItemBinding>inflateInternal(inflater, R.layout.time_item, parent, attachToParent, component);
  }

  @NonNull
  public static TimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root gets no layout parameters from a container.
    return ViewDataBinding.<TimeItemBinding>inflateInternal(inflater, R.layout.time_item, null, false, component);
  }

  public static TimeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from time_item.
    return (TimeItemBinding)bind(component, view, R.layout.time_item);
  }
}
