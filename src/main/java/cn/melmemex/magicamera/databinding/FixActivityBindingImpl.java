/*
 * Binds a FixViewModel's success LiveData to the visibility of two buttons, so that exactly one of
 * them is visible after each pass. Setting the view model or a change in success ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings then re-reads success, re-registers its
 * observer in slot 0 and sets both visibilities. Views without expressions are located by
 * mapBindings through sViewsWithIds.
 */
package cn.melmemex.magicamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.melmemex.magicamera.R;

/**
 * Shows either firstButton or secondButton depending on success. The dirty bits are 0x1 for
 * success, 0x2 for a new view model and 0x4 for a full invalidation. Bits 0x8 to 0x40 record
 * which branch was taken.
 */
public class FixActivityBindingImpl extends FixActivityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These views take slots 3 to 6 of the 7-slot bindings array.
        sViewsWithIds.put(R.id.topView, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.iv, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FixActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FixActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because only success is observed, under id 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.view.View) bindings[3]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[1]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Slots 0 to 2 hold the bound views, which have their tags cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, so the first pass reads success and sets both visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, since the single mask in executeBindings, 0x7, includes it.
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
        // Variable id 10 is routed to setViewModel; any other id returns false.
        if (10 == variableId) {
            setViewModel((cn.melmemex.magicamera.ui.fix.FixViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melmemex.magicamera.ui.fix.FixViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read success from the new view model; with a null
            // view model, success reads as false.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSuccessFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelSuccessFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSuccessFlag, int fieldId) {
        // Only fieldId 0 marks success dirty; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set during the pass trigger another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelSuccessFlag = null;
        cn.melmemex.magicamera.ui.fix.FixViewModel viewModel = mViewModel;
        boolean viewModelSuccessFlag1 = false;
        int secondButtonViewModelSuccessFlagVISIBLEINVISIBLE = 0;
        int firstButtonViewModelSuccessFlagINVISIBLEVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSuccessFlag2 = null;

        // Any of the three bits causes a full re-read, since success is the only input.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.success
                        viewModelSuccessFlag2 = viewModel.success;
                    }
                    // Registering a null LiveData drops any observer left on a previous view
                    // model's success.
                    updateLiveDataRegistration(0, viewModelSuccessFlag2);


                    if (viewModelSuccessFlag2 != null) {
                        // read viewModel.success.getValue()
                        viewModelSuccessFlag = viewModelSuccessFlag2.getValue();
                    }

                    // A null value or a missing LiveData unboxes to false.
                    viewModelSuccessFlag1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSuccessFlag);
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelSuccessFlag1) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.success ? INVISIBLE : VISIBLE
                    firstButtonViewModelSuccessFlagINVISIBLEVISIBLE = ((viewModelSuccessFlag1) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    // read viewModel.success ? VISIBLE : INVISIBLE
                    secondButtonViewModelSuccessFlagVISIBLEINVISIBLE = ((viewModelSuccessFlag1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Example: success true makes firstButton INVISIBLE and secondButton VISIBLE, while false
        // or null reverses this. INVISIBLE keeps the hidden button's space in the layout.
        if ((dirtyFlags & 0x7L) != 0) {
            this.firstButton.setVisibility(firstButtonViewModelSuccessFlagINVISIBLEVISIBLE);
            this.secondButton.setVisibility(secondButtonViewModelSuccessFlagVISIBLEINVISIBLE);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
