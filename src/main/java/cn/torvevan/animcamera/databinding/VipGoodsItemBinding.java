/*
 * Exposes the name and price text views of the vip_goods_item layout plus a bindable Goods slot,
 * which the subclass turns into view state. Rows are created with the inflate overloads or wrapped
 * with bind. Each overload resolves to R.layout.vip_goods_item and uses DataBindingUtil's default
 * component when none is given. Callers set a Goods with setGoods and read it back with getGoods,
 * which returns null until one is set.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.R;

import galbedex.lib.entity.Goods;

public abstract class VipGoodsItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView nameTextView;

  @NonNull
  public final AppCompatTextView priceTextView;

  /**
   * Written by the subclass's setGoods and read by its executeBindings to fill the views.
   */
  @Bindable
  protected Goods mGoods;

  /**
   * Only two of the layout's views are public fields; the subclass keeps the others private.
   */
  protected VipGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView nameTextView, AppCompatTextView priceTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameTextView = nameTextView;
    this.priceTextView = priceTextView;
  }

  public abstract void setGoods(@Nullable Goods goods);

  @Nullable
  public Goods getGoods() {
    return mGoods;
  }

  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, parent only supplies layout parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<VipGoodsItemBinding>inflateInternal(inflater, R.layout.vip_goods_item, parent, attachToParent, component);
  }

  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VipGoodsItemBinding>inflateInternal(inflater, R.layout.vip_goods_item, null, false, component);
  }

  public static VipGoodsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipGoodsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from vip_goods_item.
    return (VipGoodsItemBinding)bind(component, view, R.layout.vip_goods_item);
  }
}
