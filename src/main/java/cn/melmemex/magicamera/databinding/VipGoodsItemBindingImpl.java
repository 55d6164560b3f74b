/*
 * Binds one goods entry to a row layout, filling a title, an original price, a current price and a
 * check icon from an AppGoods value. setGoods stores the value and marks it dirty. The library
 * later calls executeBindings, which reads the getters once and pushes the results into the views.
 * A long bit mask, shared by every method and guarded by synchronizing on the binding, records
 * what needs refreshing between those two steps. Changes made inside an AppGoods after it is set
 * are not observed, so the row refreshes only when setGoods or invalidateAll is called again.
 */
package cn.melmemex.magicamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class VipGoodsItemBindingImpl extends VipGoodsItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.view.View checkIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView nowPriceText;

    /**
     * mapBindings fills a five-slot array with the root at slot 0 and the four child views at
     * slots 1 to 4. With no id map and no includes, every view is located through its binding tag
     * in the layout.
     */
    public VipGoodsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 2 and 4 go to the base class as titleView and priceView, and the others are kept here.
     * Each view's binding tag is cleared once the view has been found, and invalidateAll schedules
     * the first full bind.
     */
    public VipGoodsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.checkIcon = (android.view.View) bindings[1];
        this.checkIcon.setTag(null);
        this.nowPriceText = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.nowPriceText.setTag(null);
        this.titleView.setTag(null);
        this.priceView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces all flags with 0x2, the full-refresh bit. executeBindings tests the mask 0x3, so
     * this refreshes every view even when goods has not changed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Stays true from any setGoods or invalidateAll until executeBindings takes and clears the
     * flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 3 is accepted. Any other id returns false so callers can tell it was
     * ignored, and a value of the wrong type throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the binding id of the "goods" variable
        if (3 == variableId) {
            setGoods((galbedex.lib.entity.AppGoods) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The reference is stored before the flag is set under the lock, so a pass that runs after
     * requestRebind sees the new value. Null is accepted and empties the row.
     */
    @Override
    public void setGoods(@Nullable galbedex.lib.entity.AppGoods Goods) {
        this.mGoods = Goods;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * No observable fields are registered for this layout, so there is never a field change to
     * react to.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are copied and zeroed under the lock, so a setGoods arriving mid-pass sets fresh
     * bits and schedules another pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        galbedex.lib.entity.AppGoods goods = mGoods;
        java.lang.String nowPriceGoodsGetNowPrice = null;
        java.lang.String originPriceText = null;
        int checkIconAndroidVisibilityGoodsChecked = 0;
        java.lang.String goodsName = null;
        java.lang.String originPrice = null;
        boolean goodsChecked = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null goods every text stays null and checked stays false, so the check icon
                // ends up GONE.
                if (goods != null) {
                    // read goods.originPrice
                    originPrice = goods.getOriginPrice();
                    // read goods.name
                    goodsName = goods.getName();
                    // read goods.checked
                    goodsChecked = goods.getChecked();
                    // read goods.nowPrice
                    nowPriceGoodsGetNowPrice = goods.getNowPrice();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(goodsChecked) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // The concatenation turns originPrice into the String passed to the price view.
                originPriceText = "" + originPrice;


            // read goods.checked ? View.VISIBLE : View.GONE
            checkIconAndroidVisibilityGoodsChecked = ((goodsChecked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: goods with checked true gives VISIBLE. False, or null goods, gives GONE,
            // which removes the icon from the layout rather than only hiding it.
            this.checkIcon.setVisibility(checkIconAndroidVisibilityGoodsChecked);
            // TextViewBindingAdapter.setText compares with the current text and skips the update
            // when the contents are unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nowPriceText, nowPriceGoodsGetNowPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, goodsName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, originPriceText);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): goods
        flag 1 (0x2L): null
        flag 2 (0x4L): goods.checked ? View.VISIBLE : View.GONE
        flag 3 (0x8L): goods.checked ? View.VISIBLE : View.GONE
    flag mapping end*/
}
