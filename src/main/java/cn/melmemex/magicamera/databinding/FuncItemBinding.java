/*
 * Abstract binding for the func_item layout that exposes its image view and a bindable position.
 * Its inflate and bind factories go through ViewDataBinding, and the overloads without a component
 * use DataBindingUtil's default component.
 */
package cn.melmemex.magicamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.R;

public abstract class FuncItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  /**
   * Written by the subclass's setPosition; getPosition only returns it.
   */
  @Bindable
  public Integer mPosition;

  public FuncItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static FuncItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FuncItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.func_item, and attachToRoot decides whether the new view is added to root.
    return (FuncItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.func_item, root, attachToRoot, component);
  }

  @NonNull
  public static FuncItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FuncItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is never attached.
    return (FuncItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.func_item, null, false, component);
  }

  public static FuncItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FuncItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from func_item.
    return (FuncItemBinding) ViewDataBinding.bind(component, view, R.layout.func_item);
  }
}
