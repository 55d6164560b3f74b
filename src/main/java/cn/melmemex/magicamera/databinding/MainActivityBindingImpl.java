/*
 * Keeps main_activity's VIP line in step with the view model. setViewModel and LiveData changes
 * set dirty bits, and requestRebind schedules executeBindings. executeBindings reads
 * viewModel.vip, registers for its changes and sets the two views' visibility. The dirty bits are
 * swapped to zero under the lock before any view is touched, so a change that arrives during a
 * pass sets a bit again and causes one more pass instead of being lost.
 */
package cn.melmemex.magicamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.melmemex.magicamera.Resources;

/**
 * Observes viewModel.vip (local field 0): tvVipExpires and btnPostpone are visible only while it
 * is true. Dirty bits: 0x1 vip changed, 0x2 view model replaced, 0x4 full invalidation.
 */
public class MainActivityBindingImpl extends MainActivityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 and 2 are the bound views, found by their tags; these are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 7 take the views found by id, and each slot number decides which constructor
        // argument the view becomes, so iv fills btnTime, cameraItem fills btnTakePhoto and
        // recyclerView fills rvFunctions.
        sViewsWithIds.put(Resources.Id.ivSettings, 3);
        sViewsWithIds.put(Resources.Id.iv, 4);
        sViewsWithIds.put(Resources.Id.cameraItem, 5);
        sViewsWithIds.put(Resources.Id.recyclerView, 6);
        sViewsWithIds.put(Resources.Id.adContainer, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root as 0, the two tagged views as 1 and 2, and the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the vip LiveData, watched as field 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[7]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[2]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[5]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // The bound views were found by their tags; the tags are cleared once the views are held
        // in fields.
        this.btnPostpone.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvVipExpires.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough: every test in executeBindings masks 0x7, which includes it,
                // so the first pass reads vip and sets visibility.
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
        // 10 is BR.viewModel; any other id is refused with false.
        if (10 == variableId) {
            setViewModel((cn.melmemex.magicamera.ui.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melmemex.magicamera.ui.main.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read vip from the new model and move the LiveData
            // registration to it.
            mDirtyFlags |= 0x2L;
        }
        // Lets anything observing this binding's viewModel property hear of the swap.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the vip LiveData registered in executeBindings; the cast holds
                // because only that object is registered at index 0.
                return onChangeViewModelVip((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelVip(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVip, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData reports; other ids are ignored and return
        // false.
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
        cn.melmemex.magicamera.ui.main.MainViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelVip = null;
        int vipVisibility = 0;

        // 0x7 covers all three bits, so any change, whether vip, the model or a full invalidation,
        // re-reads vip.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.vip
                    viewModelVip = viewModel.getVip();
                }
                // Moves observation to the current model's vip, or stops observing when the model
                // is null; without it, a replaced model's vip would keep driving these views.
                updateLiveDataRegistration(0, viewModelVip);
                // A null model, a null LiveData or a null value all unbox to false, so with no
                // model set the line becomes GONE.
                boolean vip = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVip != null ? viewModelVip.getValue() : null);
                vipVisibility = vip ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // GONE rather than INVISIBLE, so the hidden line frees its space in the layout.
            this.btnPostpone.setVisibility(vipVisibility);
            this.tvVipExpires.setVisibility(vipVisibility);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
