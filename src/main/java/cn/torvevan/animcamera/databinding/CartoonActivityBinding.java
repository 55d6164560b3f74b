/*
 * Declares the typed view fields of the cartoon_activity layout and the static ways to obtain its
 * binding. inflate creates the views from R.layout.cartoon_activity, and bind wraps views that
 * already exist. The overloads without a component pass DataBindingUtil.getDefaultComponent() to
 * the deprecated ones, which call inflateInternal or bind with the layout id. The concrete object
 * is a CartoonActivityBindingImpl, chosen by DataBinderMapperImpl.getDataBinder from the root's
 * tag. The layout declares no variables, so the class holds only views.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.R;

import com.github.widget.textview.RoundTextView;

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
   * _localFieldCount is the number of observable slots the subclass uses, and
   * CartoonActivityBindingImpl passes 0. Each view argument is stored unchanged in its final
   * field.
   */
  protected CartoonActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iv, AppCompatImageView ivBack, View topView, RoundTextView tvSave,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.ivBack = ivBack;
    this.topView = topView;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static CartoonActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CartoonActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CartoonActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CartoonActivityBinding) ViewDataBinding.<CartoonActivityBinding>inflateInternal(inflater, R.layout.cartoon_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CartoonActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CartoonActivityBinding>inflateInternal(inflater, R.layout.cartoon_activity, null, false, component);
  }

  /**
   * This fails if the view's tag is missing or is not the cartoon_activity tag that
   * DataBinderMapperImpl.getDataBinder compares against.
   */
  public static CartoonActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CartoonActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (CartoonActivityBinding)bind(component, view, R.layout.cartoon_activity);
  }
}
