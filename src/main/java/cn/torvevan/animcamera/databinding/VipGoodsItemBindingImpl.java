/*
 * Renders one Goods into a row. Its name and original price go into the two public text views, its
 * current price into a private text view, and its checked state into the visibility of a private
 * view. setGoods stores the item, raises dirty bit 0x1 and requests a rebind. executeBindings then
 * takes and clears the flags under the lock, reads the Goods fields and writes all four views.
 * Because the layout has no view ids, mapBindings finds views by their binding tags, which the
 * constructor clears afterwards.
 */
package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import galbedex.lib.entity.Goods;

public class VipGoodsItemBindingImpl extends VipGoodsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view has an id, so every slot is filled from a tagged view instead.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;

    public VipGoodsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 covers the root, the checked-state view and three text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VipGoodsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes nameTextView and slot 4 becomes priceTextView. Slot 3, the current-price
        // text, stays private as mboundView2.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each setTag(null) removes the binding tag that mapBindings used to find that view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView2.setTag(null);
        this.nameTextView.setTag(null);
        this.priceTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh flag. The 0x3 mask in executeBindings covers it as
                // well as the goods bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is routed to setGoods; any other id returns false.
        if (2 == variableId) {
            setGoods((Goods) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGoods(@Nullable Goods Goods) {
        this.mGoods = Goods;
        synchronized(this) {
            // The flag is raised under the same lock that executeBindings uses to read and clear
            // the flags, so a change made during a pass is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that property id 2 changed, then schedules the rebind that
        // writes the views.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means each flag raised before this
            // point is handled exactly once.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String goodsNowPrice = null;
        java.lang.String goodsOriginPrice = null;
        java.lang.String goodsOriginPriceText = null;
        java.lang.String goodsName = null;
        boolean goodsChecked = false;
        Goods goods = mGoods;
        int androidxDatabindingViewDataBindingSafeUnboxGoodsCheckedViewVISIBLEViewGONE = 0;

        // Mask 0x3 is goods (0x1) plus full refresh (0x2). After setGoods the flags are 0x1, and
        // 0x1 & 0x3 is nonzero, so the values are read.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null Goods every string stays null and checked stays false. The string
                // concatenation then makes the original-price text the literal word null.
                if (goods != null) {
                    // read goods.nowPrice
                    goodsNowPrice = goods.getNowPrice();
                    // read goods.originPrice
                    goodsOriginPrice = goods.getOriginPrice();
                    // read goods.name
                    goodsName = goods.getName();
                    // read goods.checked
                    goodsChecked = goods.getChecked();
                }

                // read "" + goods.originPrice
                goodsOriginPriceText = "" + goodsOriginPrice;
                // read goods.getChecked() ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxGoodsCheckedViewVISIBLEViewGONE = ((goodsChecked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // This uses the same mask as the block above, so views are written only in passes that
        // also computed the values.
        if ((dirtyFlags & 0x3L) != 0) {

            // For example, checked true gives View.VISIBLE, and false gives View.GONE, which also
            // removes the view from the layout.
            this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxGoodsCheckedViewVISIBLEViewGONE);
            // TextViewBindingAdapter.setText leaves a view untouched when the new text matches its
            // current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, goodsNowPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, goodsName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceTextView, goodsOriginPriceText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): goods
        flag 1 (0x2L): null
    flag mapping end*/
}
