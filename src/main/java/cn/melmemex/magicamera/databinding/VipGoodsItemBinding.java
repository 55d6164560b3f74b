/*
 * Base type for the vip_goods_item row binding: two text views plus an AppGoods variable.
 * Overloads without a component fetch DataBindingUtil's default component and forward to the
 * overloads that take one. Those call inflateInternal with the vip_goods_item layout id, while
 * bind wraps an existing view through ViewDataBinding.bind. Subclasses supply setGoods, and
 * getGoods returns the stored field.
 */
package cn.melmemex.magicamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class VipGoodsItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView priceView;

    // bindings
    @Bindable
    protected galbedex.lib.entity.AppGoods mGoods;

    /**
     * The two text views arrive already resolved by a subclass, title first and price second.
     */
    public VipGoodsItemBinding(
                final Object _bindingComponent,
                final View _root,
                final int _localFieldCount
                ,final AppCompatTextView titleView
                ,final AppCompatTextView priceView
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.priceView = priceView;

    }


    @NonNull
    public static VipGoodsItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, through the component overload.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static VipGoodsItemBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup root,
        final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static VipGoodsItemBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup root,
        final boolean attachToRoot,
        @Nullable final Object bindingComponent) {
        // root, when given, supplies the layout params, and attachToRoot decides whether the row
        // is added to it.
        return (VipGoodsItemBinding)inflateInternal(inflater, cn.melmemex.magicamera.Resources.Layout.vip_goods_item, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static VipGoodsItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object bindingComponent) {
        return (VipGoodsItemBinding)inflateInternal(inflater, cn.melmemex.magicamera.Resources.Layout.vip_goods_item, null, false, bindingComponent);
    }


    public static VipGoodsItemBinding bind(@NonNull final View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static VipGoodsItemBinding bind(@NonNull final View view, @Nullable final Object bindingComponent) {
        // Expects a view inflated from vip_goods_item; no new views are created.
        return (VipGoodsItemBinding)bind(bindingComponent, view, cn.melmemex.magicamera.Resources.Layout.vip_goods_item);
    }

    // getters
    @Nullable
    public galbedex.lib.entity.AppGoods getGoods() {
        // Null until a subclass stores an item.
        return mGoods;
    }
    // setters
    public abstract void setGoods(@Nullable galbedex.lib.entity.AppGoods goods);
}
