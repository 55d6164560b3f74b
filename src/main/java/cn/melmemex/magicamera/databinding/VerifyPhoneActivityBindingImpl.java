/*
 * Connects the phone verification screen to a VerifyPhoneViewModel in both directions. Assigning
 * the model, a LiveData change or invalidateAll sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then re-reads and re-observes only the LiveData whose bits are set. Typed text
 * flows back through the two inverse listeners, and taps reach the model through
 * _internalCallbackOnClick. Bits: 0x1 code, 0x2 sendButtonText, 0x4 phone, 0x8 submitEnabled, 0x10
 * model replaced, 0x20 full invalidation.
 */
package cn.melmemex.magicamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cn.melmemex.magicamera.generated.callback.OnClickListener;

import cn.melmemex.magicamera.ui.login.VerifyPhoneViewModel;

/**
 * Implementing OnClickListener.Listener lets both click listeners forward to one callback that is
 * told apart by a source id.
 */
public class VerifyPhoneActivityBindingImpl extends VerifyPhoneActivityBinding implements OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sVerifyIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sVerifyViewsWithIds;
    static {
        // Only the back button and title are found by resource ID, in slots 5 and 6. Slots 1 to 4
        // are not in this map, and their views have their tags reset in the constructor.
        sVerifyViewsWithIds = new android.util.SparseIntArray();
        sVerifyViewsWithIds.put(cn.melmemex.magicamera.Resources.Id.ivBack, 5);
        sVerifyViewsWithIds.put(cn.melmemex.magicamera.Resources.Id.tvTitle, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView hintView;
    /**
     * Created in the constructor with source ids 1 and 2, and attached only when the full
     * invalidation bit is set.
     */
    @Nullable
    public final android.view.View.OnClickListener hintClickListener;
    @Nullable
    public final android.view.View.OnClickListener submitClickListener;
    // Inverse Binding Event Handlers
    public InverseBindingListener phoneEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the typed phone number back to viewModel.phone
            String phoneText = TextViewBindingAdapter.getTextString(VerifyPhoneActivityBindingImpl.this.phoneEdit);
            VerifyPhoneViewModel currentViewModel = VerifyPhoneActivityBindingImpl.this.viewModel;
            if (currentViewModel != null) {
                MutableLiveData<String> viewModelPhone = currentViewModel.phone;
                if (viewModelPhone != null) {
                    // Runs on the main thread, as setValue needs. The phone observer then sets bit
                    // 0x4 and schedules a rebind that writes this same text back into phoneEdit.
                    viewModelPhone.setValue(phoneText);
                }
            }
        }
    };
    /**
     * Mirrors the phone listener for codeEdit and viewModel.code.
     */
    public InverseBindingListener codeEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the typed code back to viewModel.code
            String codeText = TextViewBindingAdapter.getTextString(VerifyPhoneActivityBindingImpl.this.codeEdit);
            VerifyPhoneViewModel currentViewModel = VerifyPhoneActivityBindingImpl.this.viewModel;
            if (currentViewModel != null) {
                MutableLiveData<String> viewModelCode = currentViewModel.code;
                if (viewModelCode != null) {
                    viewModelCode.setValue(codeText);
                }
            }
        }
    };

    public VerifyPhoneActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 root, 1 codeEdit, 2 phoneEdit, 3 hintView, 4 submitButton, 5 back button,
        // 6 title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sVerifyIncludes, sVerifyViewsWithIds));
    }
    public VerifyPhoneActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData observation slots, matching localFieldId 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[4]
            );
        this.phoneEdit.setTag(null);
        this.codeEdit.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hintView = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.hintView.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        hintClickListener = new OnClickListener(this, 1);
        submitClickListener = new OnClickListener(this, 2);
        // Runs after the field initializer, so the first pass sees only bit 0x20. It then reads
        // all four values and attaches the watchers and click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every per-field mask includes 0x20, so a full invalidation re-reads all four
                // LiveData as well as reattaching listeners.
                mDirtyFlags = 0x20L;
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
        // variable id of viewModel
        if (10 == variableId) {
            setViewModel((cn.melmemex.magicamera.ui.login.VerifyPhoneViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melmemex.magicamera.ui.login.VerifyPhoneViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 lies in all four per-field masks (0x31, 0x32, 0x34, 0x38). A new model, or
            // null, therefore re-reads and re-registers every value, but the listeners stay as
            // they are because 0x20 remains clear.
            mDirtyFlags |= 0x10L;
        }
        // 10 is the same id that setVariable checks for the viewModel variable.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 code, 1 sendButtonText,
        // 2 phone, 3 submitEnabled. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onCodeChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onHintChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onPhoneChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onSubmitEnabledChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onCodeChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCode, int fieldId) {
        // Only fieldId 0 counts. Returning true lets the base class schedule a rebind, and bit 0x1
        // limits that pass to the code field.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Tracks viewModel.sendButtonText, which is shown in hintView, not in submitButton.
     */
    public final boolean onHintChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSendButtonText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onPhoneChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onSubmitEnabledChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSubmitEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing the flags under the lock means a change arriving while this runs
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCodeGet = null;
        boolean viewModelSubmitEnabledGet = false;
        java.lang.String viewModelPhoneGet = null;
        java.lang.String viewModelSendButtonTextGet = null;
        cn.melmemex.magicamera.ui.login.VerifyPhoneViewModel viewModel = this.viewModel;

        // 0x3f covers all six bits. With none set, every local keeps its null or false default,
        // and the write blocks below skip too.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: after setViewModel only 0x10 is set, and 0x10 & 0x31 is nonzero, so code is
            // re-read. The same holds for the other three masks.
            if ((dirtyFlags & 0x31L) != 0) {
                    // read viewModel.code
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
                    if (viewModel != null) {
                        viewModelCode = viewModel.code;
                    }
                    // Registers even when the LiveData is null, which drops observation of any
                    // earlier LiveData held in slot 0, such as the one from a replaced model.
                    updateLiveDataRegistration(0, viewModelCode);


                    if (viewModelCode != null) {
                        // read viewModel.code.getValue()
                        viewModelCodeGet = viewModelCode.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    // read viewModel.sendButtonText
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSendButtonText = null;
                    if (viewModel != null) {
                        viewModelSendButtonText = viewModel.sendButtonText;
                    }
                    updateLiveDataRegistration(1, viewModelSendButtonText);


                    if (viewModelSendButtonText != null) {
                        // read viewModel.sendButtonText.getValue()
                        viewModelSendButtonTextGet = viewModelSendButtonText.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    // read viewModel.phone
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
                    if (viewModel != null) {
                        viewModelPhone = viewModel.phone;
                    }
                    updateLiveDataRegistration(2, viewModelPhone);


                    if (viewModelPhone != null) {
                        // read viewModel.phone.getValue()
                        viewModelPhoneGet = viewModelPhone.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    // read viewModel.submitEnabled
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSubmitEnabled = null;
                    java.lang.Boolean viewModelSubmitEnabledValue = null;
                    if (viewModel != null) {
                        viewModelSubmitEnabled = viewModel.submitEnabled;
                    }
                    updateLiveDataRegistration(3, viewModelSubmitEnabled);


                    if (viewModelSubmitEnabled != null) {
                        // read viewModel.submitEnabled.getValue()
                        viewModelSubmitEnabledValue = viewModelSubmitEnabled.getValue();
                    }


                    // safeUnbox turns a null Boolean into false, so the submit button ends up
                    // disabled when the model, its submitEnabled LiveData or its value is null.
                    viewModelSubmitEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmitEnabledValue);
            }
        }
        // Writes use the same masks as the reads, so a view is touched only when its own bit, the
        // model bit or the full bit is set.
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, viewModelPhoneGet);
        }
        // The watchers and click handlers read this.viewModel when they fire, so swapping the
        // model later needs no reattachment.
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneEditandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeEditandroidTextAttrChanged);
            this.hintView.setOnClickListener(hintClickListener);
            this.submitButton.setOnClickListener(submitClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeEdit, viewModelCodeGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintView, viewModelSendButtonTextGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Example: submitEnabled holding TRUE enables the button, while a null value disables
            // it.
            this.submitButton.setEnabled(viewModelSubmitEnabledGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        cn.melmemex.magicamera.ui.login.VerifyPhoneViewModel viewModel = this.viewModel;

        // Reads this.viewModel at click time, so taps do nothing while no model is set; unknown
        // source ids are ignored.
        switch(sourceId) {
            case 1:
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Reached from a tap on hintView, source id 1.
                    viewModel.sendCode();
                }
                break;
            case 2:
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Reached from a tap on submitButton, source id 2.
                    viewModel.submitCode();
                }
                break;
            default:
                break;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
