/*
 * Binds ColoringViewModel's resultReady LiveData to the visibility of two buttons in
 * coloring_activity. setViewModel and LiveData changes set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears the flags under the lock, re-reads the value,
 * moves the LiveData registration in slot 0 and applies both visibilities. mDirtyFlags is shared
 * by the methods that mark changes and by executeBindings, and each method touches it only inside
 * synchronized(this).
 */
package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.R;

/**
 * Keeps exactly one of tvPrimary and tvSecondary visible, following the Boolean in
 * viewModel.getResultReady().
 */
public class ColoringActivityBindingImpl extends ColoringActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // tvPrimary and tvSecondary are not listed here because they carry bindings; mapBindings
        // gives them slots 1 and 2. The four ids listed fill slots 3 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topView, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.iv, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ColoringActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has seven slots: the root at 0, the two bound buttons at 1 and 2, and the four
        // views from sViewsWithIds at 3 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ColoringActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot (0), registered for the resultReady LiveData in executeBindings.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.view.View) bindings[3]
            , (com.github.widget.textview.RoundTextView) bindings[1]
            , (com.github.widget.textview.RoundTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the two buttons' plain tags once they are mapped, the same way as the root's.
        this.tvPrimary.setTag(null);
        this.tvSecondary.setTag(null);
        setRootTag(root);
        // Dirty bit 0x4 makes the first executeBindings read the view model and set both
        // visibilities, even if no view model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Dirty bits: 0x1 means the resultReady value changed, 0x2 means viewModel was
                // replaced, and 0x4 means everything. Bits 0x8 to 0x40 are only ever set on a
                // local copy in executeBindings.
                mDirtyFlags = 4L;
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
        // 5 is the id of the "viewModel" variable
        if (5 == variableId) {
            // A variable of the wrong type for id 5 throws ClassCastException at this cast; any
            // other id returns false.
            setViewModel((cn.torvevan.animcamera.ui.coloring.ColoringViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torvevan.animcamera.ui.coloring.ColoringViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners on property 5. The views themselves change only later, when the
        // requested rebind runs executeBindings.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast holds because slot 0 is only ever registered with the resultReady
                // LiveData.
                return onViewModelResultReadyChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelResultReadyChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelResultReady, int fieldId) {
        switch (fieldId) {
            // Field id 0 is _all in BrIdMap. Any other field id is ignored and returns false, so
            // no rebind follows.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step keeps any marks made during this
            // run for the next run instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelResultReadyGetValue = null;
        cn.torvevan.animcamera.ui.coloring.ColoringViewModel viewModel = mViewModel;
        int viewModelResultReadyTvPrimaryVisibility = 0;
        int viewModelResultReadyTvSecondaryVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelResultReady = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelResultReadyGetValue = false;

        // The mask 0x7 covers all three dirty sources. Each leads to the same full recompute,
        // because both visibilities depend on the one Boolean.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.resultReady
                    viewModelResultReady = viewModel.getResultReady();
                }

                // Moves slot 0 to the current LiveData, or releases it when viewModel or
                // resultReady is null. A view model that has been replaced therefore stops driving
                // these views.
                updateLiveDataRegistration(0, viewModelResultReady);


                if (viewModelResultReady != null) {
                    // read viewModel.resultReady.getValue()
                    viewModelResultReadyGetValue = viewModelResultReady.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.resultReady.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelResultReadyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelResultReadyGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelResultReadyGetValue) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.resultReady.getValue()) ? View.INVISIBLE : View.VISIBLE
                viewModelResultReadyTvPrimaryVisibility = ((androidxDatabindingViewDataBindingSafeUnboxViewModelResultReadyGetValue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.resultReady.getValue()) ? View.VISIBLE : View.INVISIBLE
                viewModelResultReadyTvSecondaryVisibility = ((androidxDatabindingViewDataBindingSafeUnboxViewModelResultReadyGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Example: a value of true sets tvPrimary INVISIBLE and tvSecondary VISIBLE, and false or
        // null gives the reverse. INVISIBLE keeps each button's space in the layout when they
        // swap.
        if ((dirtyFlags & 0x7L) != 0) {

            this.tvPrimary.setVisibility(viewModelResultReadyTvPrimaryVisibility);
            this.tvSecondary.setVisibility(viewModelResultReadyTvSecondaryVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
