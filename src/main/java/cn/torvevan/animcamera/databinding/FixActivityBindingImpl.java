/*
 * Binds fix_activity and toggles its two RoundTextViews from a Boolean LiveData in FixViewModel.
 * The constructor maps the views into an array and schedules the first bind. setViewModel and the
 * LiveData callback set bits in mDirtyFlags and request a rebind. executeBindings later snapshots
 * and clears those bits, re-registers the LiveData observer and applies both visibilities. Bit 0x1
 * marks a LiveData change, 0x2 a new view model and 0x4 a full invalidation.
 */
package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.R;

public class FixActivityBindingImpl extends FixActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that have no binding expressions to their slot in the bindings array.
        // The two RoundTextViews in slots 1 and 2 are found through their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topView, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.iv, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FixActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, the two bound text views at 1 and 2, and the id-mapped views
        // at 3 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FixActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable slot, index 0, used for the success
        // LiveData.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.view.View) bindings[3]
            , (com.github.widget.textview.RoundTextView) bindings[1]
            , (com.github.widget.textview.RoundTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views.
        this.rootLayout.setTag(null);
        this.roundTextFirst.setTag(null);
        this.roundTextSecond.setTag(null);
        // Stores this binding on the root view so a later bind call on that view can find it.
        setRootTag(root);
        // Marks the whole layout dirty so the first executeBindings sets both visibilities, even
        // if no view model has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones initial value. 0x4 alone is
                // enough because executeBindings only tests the 0x7 mask.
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
        // Id 5 is the same id that setViewModel passes to notifyPropertyChanged; any other id
        // returns false and stores nothing.
        if (5 == variableId) {
            setViewModel((cn.torvevan.animcamera.ui.fix.FixViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torvevan.animcamera.ui.fix.FixViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered in executeBindings, which is what this
                // cast relies on.
                return onChangeViewModelSuccess((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSuccess(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSuccess, int fieldId) {
        // Returning true makes the base class schedule a rebind; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives while binding sets fresh
        // bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSuccess = null;
        int viewModelSuccessViewINVISIBLEViewVISIBLE = 0;
        int viewModelSuccessViewVISIBLEViewINVISIBLE = 0;
        java.lang.Boolean viewModelSuccessGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessGetValue = false;
        cn.torvevan.animcamera.ui.fix.FixViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.getSuccess()
                viewModelSuccess = viewModel.getSuccess();
            }
            // Runs even when the view model is null, which drops the observer on any LiveData
            // registered earlier.
            updateLiveDataRegistration(0, viewModelSuccess);


            if (viewModelSuccess != null) {
                // read viewModel.getSuccess().getValue()
                viewModelSuccessGetValue = viewModelSuccess.getValue();
            }

            // A null view model, null LiveData or null value all unbox to false.
            androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSuccessGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessGetValue) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSuccess().getValue()) ? View.INVISIBLE : View.VISIBLE
                viewModelSuccessViewINVISIBLEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessGetValue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSuccess().getValue()) ? View.VISIBLE : View.INVISIBLE
                viewModelSuccessViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The two views always get opposite visibilities. If the value is true, the first is
            // INVISIBLE and the second VISIBLE. If it is false or null, the first is VISIBLE and
            // the second INVISIBLE.
            this.roundTextFirst.setVisibility(viewModelSuccessViewINVISIBLEViewVISIBLE);
            this.roundTextSecond.setVisibility(viewModelSuccessViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
