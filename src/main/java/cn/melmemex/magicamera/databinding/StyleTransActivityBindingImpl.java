/*
 * Binds the style-transfer layout to StyleTransViewModel and swaps which views are visible
 * according to its success LiveData. Changes never touch the views directly: setViewModel and
 * onFieldChange only set dirty bits and request a rebind. executeBindings then reads and clears
 * the bits, re-registers the observer on success, and applies visibility to four views. The
 * constructor fills nine view slots and calls invalidateAll so the first pass runs.
 */
package cn.melmemex.magicamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.Resources;
import cn.melmemex.magicamera.ui.styletrans.StyleTransViewModel;

public class StyleTransActivityBindingImpl extends StyleTransActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * Bit 0x1 marks a success change, 0x2 a new model, and 0x4 a full invalidation. The initial -1
     * keeps the binding pending until the constructor narrows it.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the views with ids appear here. textTwo, textOne, roundTextTwo and roundTextOne
        // fill slots 1 to 4 through their binding tags.
        sViewsWithIds.put(Resources.Id.topView, 5);
        sViewsWithIds.put(Resources.Id.ivBack, 6);
        sViewsWithIds.put(Resources.Id.tvTitle, 7);
        sViewsWithIds.put(Resources.Id.iv, 8);
    }

    public StyleTransActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0, the four bound views at 1 to 4, and the views with ids at 5
        // to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public StyleTransActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, slot 0, reserved for viewModel.success.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.view.View) bindings[5]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.roundTextOne.setTag(null);
        this.textOne.setTag(null);
        this.textTwo.setTag(null);
        this.roundTextTwo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Because executeBindings checks the mask 0x7, this single bit forces every
                // visibility to be recomputed.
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
        // 10 is the id setViewModel reports via notifyPropertyChanged. Any other id is rejected
        // with false.
        if (10 == variableId) {
            setViewModel((StyleTransViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StyleTransViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Records that the model changed. The actual view update waits for executeBindings,
            // which requestRebind schedules.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSuccess((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSuccess(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSuccess, int fieldId) {
        // fieldId 0 means the LiveData's value as a whole changed. Returning true makes
        // ViewDataBinding schedule a rebind.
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
            // Taking and zeroing the flags under the lock means a change arriving mid-update sets
            // new bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSuccess = null;
        cn.melmemex.magicamera.ui.styletrans.StyleTransViewModel viewModel = mViewModel;
        boolean boolean_ = false;
        java.lang.Boolean viewModelSuccessGetValue = null;
        int viewModelSuccessViewVISIBLEViewINVISIBLE = 0;
        int viewModelSuccessViewINVISIBLEViewVISIBLE = 0;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.success
                    viewModelSuccess = viewModel.success;
                }
                // Points the slot 0 observer at the current success LiveData, or removes it when
                // there is none. LiveData is observed only after a LifecycleOwner is set on the
                // binding.
                updateLiveDataRegistration(0, viewModelSuccess);


                // A null model, a null LiveData or a null value all unbox to false.
                if (viewModelSuccess != null) {
                    // read viewModel.success.getValue()
                    viewModelSuccessGetValue = viewModelSuccess.getValue();
                }
                // read safeUnbox(viewModel.success.getValue())
                boolean_ = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSuccessGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(boolean_) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read safeUnbox(viewModel.success.getValue()) ? View.VISIBLE : View.INVISIBLE
                viewModelSuccessViewVISIBLEViewINVISIBLE = ((boolean_) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read safeUnbox(viewModel.success.getValue()) ? View.INVISIBLE : View.VISIBLE
                viewModelSuccessViewINVISIBLEViewVISIBLE = ((boolean_) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Worked case: success true shows roundTextOne and hides textOne, textTwo and roundTextTwo
        // as INVISIBLE; false or null shows those three and hides roundTextOne.
        if ((dirtyFlags & 0x7L) != 0) {

            this.roundTextOne.setVisibility(viewModelSuccessViewVISIBLEViewINVISIBLE);
            this.textOne.setVisibility(viewModelSuccessViewINVISIBLEViewVISIBLE);
            this.textTwo.setVisibility(viewModelSuccessViewINVISIBLEViewVISIBLE);
            this.roundTextTwo.setVisibility(viewModelSuccessViewINVISIBLEViewVISIBLE);
        }
    }
}
