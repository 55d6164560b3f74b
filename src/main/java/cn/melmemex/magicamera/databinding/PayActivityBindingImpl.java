/*
 * Feeds pay_activity's goods list from the view model. A new model or a changed goodsList sets a
 * dirty bit. executeBindings then re-registers on the current LiveData and passes its value,
 * together with rvGoods, to the static updateAdapter. The dirty bits are read and cleared under
 * the lock before any view is touched, so a change that lands mid-pass schedules another pass
 * instead of being dropped.
 */
package cn.melmemex.magicamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.melmemex.magicamera.Resources;

/**
 * Observes viewModel.goodsList (local field 0) and hands each new list to the "goods" binding
 * adapter, PayActivity.updateAdapter. Dirty bits: 0x1 list changed, 0x2 view model replaced, 0x4
 * full invalidation.
 */
public class PayActivityBindingImpl extends PayActivityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 4 are found by id, and tvPay's slot 3 becomes btnPay; the goods list in slot
        // 1 is bound, so it is found by its tag.
        sViewsWithIds.put(Resources.Id.ivClose, 2);
        sViewsWithIds.put(Resources.Id.tvPay, 3);
        sViewsWithIds.put(Resources.Id.webView, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PayActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, rvGoods and the three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public PayActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the goodsList LiveData at index 0.
        super(bindingComponent, root, 1
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.webkit.WebView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // rvGoods was located by its tag; the tag is cleared once the view is held in its field.
        this.rvGoods.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation; bit 0x4 lies inside the 0x7 masks, so the first pass fills
                // the list.
                mDirtyFlags = 0x4L;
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
        // 10 is BR.viewModel; other ids return false.
        if (10 == variableId) {
            setViewModel((cn.melmemex.magicamera.ui.pay.PayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melmemex.magicamera.ui.pay.PayViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes the next pass read goodsList from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGoodsList((androidx.lifecycle.MutableLiveData<java.util.List<galbedex.lib.entity.AppGoods>>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelGoodsList(androidx.lifecycle.MutableLiveData<java.util.List<galbedex.lib.entity.AppGoods>> ViewModelGoodsList, int fieldId) {
        // Only fieldId 0, a new value in the LiveData, dirties the list.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.melmemex.magicamera.ui.pay.PayViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.util.List<galbedex.lib.entity.AppGoods>> viewModelGoodsList = null;
        java.util.List<galbedex.lib.entity.AppGoods> viewModelGoodsListGetValue = null;

        // Any of the three bits makes the pass re-read the list.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.goodsList
                    viewModelGoodsList = viewModel.getGoodsList();
                }
                // Moves observation to the current model's goodsList, or drops it when there is no
                // model, so values posted to a replaced model's list no longer reach rvGoods.
                updateLiveDataRegistration(0, viewModelGoodsList);
                if (viewModelGoodsList != null) {
                    // The value stays null for a null model or LiveData, and also when the
                    // LiveData holds no value yet.
                    viewModelGoodsListGetValue = viewModelGoodsList.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on every pass that has a dirty bit, so updateAdapter receives null whenever
            // there is no model or no value yet and must accept it.
            cn.melmemex.magicamera.ui.pay.PayActivity.updateAdapter(this.rvGoods, viewModelGoodsListGetValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
