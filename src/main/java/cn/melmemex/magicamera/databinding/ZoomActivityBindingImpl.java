/*
 * Binds the zoom screen to a ZoomViewModel: a text view shows the model's messageData LiveData,
 * and the start and end buttons swap visibility according to its success LiveData. setViewModel
 * and LiveData changes only set bits in mDirtyFlags under the binding's lock and request a rebind.
 * executeBindings later takes a snapshot of the bits, reads the model, re-registers the two
 * LiveData observers and updates only the views whose inputs changed. onFieldChange routes
 * LiveData callbacks by local field slot, 0 for success and 1 for messageData, to the handler that
 * sets the matching bit.
 */
package cn.melmemex.magicamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.Resources;

public class ZoomActivityBindingImpl extends ZoomActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The four ids map to slots 4 to 7. Slots 1 to 3, the message text and both buttons, are
        // found through their binding tags instead, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(Resources.Id.topView, 4);
        sViewsWithIds.put(Resources.Id.ivBack, 5);
        sViewsWithIds.put(Resources.Id.tvTitle, 6);
        sViewsWithIds.put(Resources.Id.iv, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public ZoomActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots hold the root plus seven views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ZoomActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two local field slots for the LiveData observers registered in
        // executeBindings.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.view.View) bindings[4]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        // Clears the binding tags that mapBindings used to find these views.
        this.startButton.setTag(null);
        this.endButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x8 is the full-refresh bit. It lies in both masks that executeBindings tests, 0xd and 0xe,
     * so the text and the button visibility are both recomputed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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

    /**
     * Only id 10 is accepted. Other ids return false, and a value that is not a ZoomViewModel
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the binding id of the "viewModel" variable
        if (10 == variableId) {
            setViewModel((cn.melmemex.magicamera.ui.zoom.ZoomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 lies in both masks, so a new model makes the next pass read and re-register both of
     * its LiveData fields in place of the previous model's.
     */
    @Override
    public void setViewModel(@Nullable cn.melmemex.magicamera.ui.zoom.ZoomViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration. Returning true tells the
     * library that a rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onVisibleChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData callbacks arrive with fieldId 0, meaning the whole value changed. Setting 0x1
     * refreshes only the button visibility, because only the mask 0xd contains it.
     */
    public final boolean onVisibleChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSuccess, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Works like onVisibleChanged but sets 0x2, which only the text mask 0xe contains.
     */
    public final boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMessageData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: if only messageData changed, the flags are 0x2. 0x2 & 0xd is 0, so the buttons are
     * left alone, while 0x2 & 0xe is nonzero, so only the text is re-read and set.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessageData = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSuccess = null;
        cn.melmemex.magicamera.ui.zoom.ZoomViewModel viewModel = this.mViewModel;
        java.lang.Boolean viewModelSuccessGetValue = null;
        java.lang.String viewModelMessageDataGetValue = null;
        java.lang.String viewModelMessageDataGetValueMboundView1AndroidStringEmpty = null;
        int startButtonAndroidVisibilityViewModelSuccessGetValueViewVISIBLEViewINVISIBLE = 0;
        int endButtonAndroidVisibilityViewModelSuccessGetValueViewINVISIBLEViewVISIBLE = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines the success, viewModel and full-refresh bits.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.success
                        viewModelSuccess = viewModel.success;
                    }
                    // Registering before reading keeps slot 0 pointing at the current model's
                    // success, and null with no model drops the old observer. The library observes
                    // LiveData only while a lifecycle owner is set on the binding.
                    updateLiveDataRegistration(0, viewModelSuccess);


                // With no model or no value, viewModelSuccessGetValue stays null, and safeUnbox
                // below turns that null into false.
                if (viewModelSuccess != null) {
                    // read viewModel.success.getValue()
                    viewModelSuccessGetValue = viewModelSuccess.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.success.getValue())
                boolean viewModelSuccessGetValueJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSuccessGetValue);
            if((dirtyFlags & 0xdL) != 0) {
                // Example: success true gives start VISIBLE and end INVISIBLE. False, null or no
                // model gives the reverse, so exactly one button shows, and INVISIBLE keeps the
                // hidden button's space in the layout.
                if(viewModelSuccessGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read viewModel.success.getValue() ? View.VISIBLE : View.INVISIBLE
                startButtonAndroidVisibilityViewModelSuccessGetValueViewVISIBLEViewINVISIBLE = ((viewModelSuccessGetValueJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read viewModel.success.getValue() ? View.INVISIBLE : View.VISIBLE
                endButtonAndroidVisibilityViewModelSuccessGetValueViewINVISIBLEViewVISIBLE = ((viewModelSuccessGetValueJavaLangObjectNull) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            // 0xe combines the messageData, viewModel and full-refresh bits.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.messageData
                        viewModelMessageData = viewModel.messageData;
                    }
                    // Slot 1 is re-registered for messageData in the same way as slot 0.
                    updateLiveDataRegistration(1, viewModelMessageData);


                if (viewModelMessageData != null) {
                    // read viewModel.messageData.getValue()
                    viewModelMessageDataGetValue = viewModelMessageData.getValue();
                }


                // The concatenation converts the LiveData value to the String passed to the text
                // adapter.
                viewModelMessageDataGetValueMboundView1AndroidStringEmpty = "" + viewModelMessageDataGetValue;
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelMessageDataGetValueMboundView1AndroidStringEmpty);
        }
        // Visibility is set only when success, the model or a full refresh was marked, so a
        // text-only change leaves the buttons untouched.
        if ((dirtyFlags & 0xdL) != 0) {

            this.startButton.setVisibility(startButtonAndroidVisibilityViewModelSuccessGetValueViewVISIBLEViewINVISIBLE);
            this.endButton.setVisibility(endButtonAndroidVisibilityViewModelSuccessGetValueViewINVISIBLEViewVISIBLE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.success
        flag 1 (0x2L): viewModel.messageData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.success.getValue() is false
        flag 5 (0x20L): viewModel.success.getValue() is true
        flag 6 (0x40L): viewModel.success.getValue() is false
        flag 7 (0x80L): viewModel.success.getValue() is true
    flag mapping end*/
}
