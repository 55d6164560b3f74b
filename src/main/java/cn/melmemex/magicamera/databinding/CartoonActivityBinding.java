/*
 * Gives typed access to the five views of the cartoon_activity layout and offers static factories
 * that either inflate that layout or wrap a view already inflated from it. The overloads without a
 * component pass DataBindingUtil's default component on to the deprecated overloads. Those call
 * the ViewDataBinding helpers bind or inflateInternal with the layout id and cast the result to
 * this type. CartoonActivityBindingImpl supplies the views through the constructor, and no
 * bindable variable is declared here.
 */
package cn.melmemex.magicamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.Resources;
import cn.wandersnail.widget.textview.RoundTextView;

public abstract class CartoonActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View topView;

  @NonNull
  public final RoundTextView tvSave;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Each view field is assigned once, here, so a reference stays fixed for the life of the
   * binding; _localFieldCount tells the base class how many observable slots it must track.
   */
  public CartoonActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iv, AppCompatImageView ivBack, View topView, RoundTextView tvSave,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.ivBack = ivBack;
    this.topView = topView;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  public static CartoonActivityBinding bind(@NonNull View view) {
    // Wraps a view that was inflated from cartoon_activity, using the default component so callers
    // need not pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CartoonActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CartoonActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the library can match the view to this layout's binding; the cast
    // assumes the binding produced for cartoon_activity is a CartoonActivityBinding.
    return (CartoonActivityBinding)bind(component, view, Resources.Layout.cartoon_activity);
  }

  @Deprecated
  @NonNull
  public static CartoonActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return (CartoonActivityBinding)inflateInternal(inflater, Resources.Layout.cartoon_activity, root, attachToRoot, component);
  }

  @NonNull
  public static CartoonActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CartoonActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the binding's root to a
    // hierarchy and the root gets no layout parameters from a parent.
    return (CartoonActivityBinding)inflateInternal(inflater, Resources.Layout.cartoon_activity, null, false, component);
  }
}
