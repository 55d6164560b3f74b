/*
 * Concrete binding for the reset-password screen that keeps the view model's code, phone, password
 * and send-text LiveData in step with the views, in both directions. Model-to-view changes arrive
 * through onFieldChange or setViewModel, which set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes those bits, re-reads only the affected values, moves observers onto
 * the current LiveData and pushes text and the reset button's enabled state to the views.
 * View-to-model changes go through three InverseBindingListeners that copy edited text into
 * LiveData. Clicks on the reset button and on the send-code text both reach
 * _internalCallbackOnClick, which dispatches by source id.
 */
package cn.melmemex.magicamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.melmemex.magicamera.R;
import cn.melmemex.magicamera.ui.login.ResetPasswordViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

import com.github.user.login.LoginByPasswordViewModel;
import com.github.user.login.ResetPhonePasswordViewModel;

public class ResetPasswordActivityBindingImpl extends ResetPasswordActivityBinding implements cn.melmemex.magicamera.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 and 7 go to the back image and the title, which have ids but no bindings, so
        // mapBindings can place them in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Both click callbacks are built once in the constructor and are only attached during a
     * full-invalidation pass of executeBindings.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    // listeners
    private InverseBindingListener codeinputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.code.getValue()
            //         is viewModel.code.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(codeInput);
            // localize variables for thread safety
            ResetPhonePasswordViewModel viewModel = mViewModel;
            // The null checks make an edit a no-op while no model is bound, or while the model
            // returns no code LiveData.
            if (viewModel != null) {
                MutableLiveData<String> viewModelCode = viewModel.getCode();
                if (viewModelCode != null) {
                    viewModelCode.setValue(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener passwordinputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.getValue()
            //         is viewModel.password.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
            // localize variables for thread safety
            LoginByPasswordViewModel viewModel = mViewModel;
            // Same guard as the code listener: edits are dropped until a model with password
            // LiveData is bound.
            if (viewModel != null) {
                MutableLiveData<String> viewModelPassword = viewModel.getPassword();
                if (viewModelPassword != null) {
                    viewModelPassword.setValue(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener phoneinputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.getValue()
            //         is viewModel.phone.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneInput);
            // localize variables for thread safety
            LoginByPasswordViewModel viewModel = mViewModel;
            // Phone edits likewise reach the model only when a model and its phone LiveData exist.
            if (viewModel != null) {
                MutableLiveData<String> viewModelPhone = viewModel.getPhone();
                if (viewModelPhone != null) {
                    viewModelPhone.setValue(callbackArg_0);
                }
            }
        }
    };
    // Bit set of pending binding updates
    private long mDirtyFlags = -1L;

    public ResetPasswordActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array: index 0 is the root ConstraintLayout, 6 and 7 come
        // from sViewsWithIds, and the others come from the layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ResetPasswordActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData observer slots: 0 code, 1 phone, 2 sendText, 3 password,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (AppCompatEditText) bindings[2]
            , (AppCompatEditText) bindings[4]
            , (AppCompatEditText) bindings[5]
            , (AppCompatImageView) bindings[6]
            , (RoundTextView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[7]
            );
        // Clears the lookup tags that mapBindings used, so these views no longer carry them.
        this.codeInput.setTag(null);
        this.passwordInput.setTag(null);
        this.phoneInput.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resetButton.setTag(null);
        this.sendCodeText.setTag(null);
        // Callback ids 1 and 2 created next are what _internalCallbackOnClick switches on: 1 for
        // resetButton and 2 for sendCodeText.
        setRootTag(root);
        // listeners
        mCallback2 = new cn.melmemex.magicamera.generated.callback.OnClickListener(this, 2);
        mCallback1 = new cn.melmemex.magicamera.generated.callback.OnClickListener(this, 1);
        // Every mask in executeBindings includes 0x20. Setting only this bit therefore makes the
        // first pass read all values and attach the watchers and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // The rebind is scheduled rather than run inline, so several changes made in a row can
        // share one executeBindings pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any stored bit, including a view-model change alone, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the variable id this binding uses for viewModel; any other id returns false, so
        // the caller can tell the value was not applied.
        if (10 == variableId) {
            setViewModel((ResetPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ResetPasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every value mask, so a new model causes all four LiveData to be
            // re-read and observers to be moved onto them.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners of the @Bindable viewModel property, then queues the rebind.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. An unknown slot returns
        // false, and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCode((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPhone((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelSendText((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelPassword((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCode(MutableLiveData<String> ViewModelCode, int fieldId) {
        // fieldId 0 means the whole value changed. Bit 0x1 feeds mask 0x31 (code text) and mask
        // 0x3b (reset enabled).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(MutableLiveData<String> ViewModelPhone, int fieldId) {
        // Bit 0x2 feeds mask 0x32 (phone text) and mask 0x3b (reset enabled).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSendText(MutableLiveData<String> ViewModelSendText, int fieldId) {
        // Bit 0x4 appears only in mask 0x34, so a send-text change updates the label and never
        // touches the reset button.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(MutableLiveData<String> ViewModelPassword, int fieldId) {
        // Bit 0x8 feeds mask 0x38 (password text) and mask 0x3b (reset enabled).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Stored bits are 0x1 code, 0x2 phone, 0x4 sendText, 0x8 password, 0x10 viewModel and 0x20
        // full invalidation. Copying and zeroing them under the lock means a change that lands
        // mid-pass sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so that a concurrent setViewModel cannot switch models partway through the
        // pass.
        ResetPasswordViewModel viewModel = mViewModel;
        // reset is enabled only when password, code and phone are all non-empty
        boolean viewModelIsEnableReset = false;
        LiveData<String> viewModelCode = null;
        LiveData<String> viewModelPhone = null;
        String viewModelPhoneGetValue = null;
        String viewModelCodeGetValue = null;
        String viewModelPasswordGetValue = null;
        String viewModelSendTextGetValue = null;
        boolean passwordNotNull = false;

        // 0x3f is the union of all stored bits. The higher bits set below, 0x40 to 0x8000, are
        // branch markers that live only in this local copy.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.code
                    viewModelCode = viewModel.getCode();
                }
                // Registers slot 0 on the current LiveData, or drops it when null, so observation
                // follows whichever model is bound.
                updateLiveDataRegistration(0, viewModelCode);
                if (viewModelCode != null) {
                    // read viewModel.code.getValue()
                    viewModelCodeGetValue = viewModelCode.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelPhone = viewModel.getPhone();
                }
                updateLiveDataRegistration(1, viewModelPhone);
                if (viewModelPhone != null) {
                    // read viewModel.phone.getValue()
                    viewModelPhoneGetValue = viewModelPhone.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<String> viewModelSendText = null;
                if (viewModel != null) {
                    // read viewModel.sendText
                    viewModelSendText = viewModel.getSendText();
                }
                updateLiveDataRegistration(2, viewModelSendText);
                if (viewModelSendText != null) {
                    // read viewModel.sendText.getValue()
                    viewModelSendTextGetValue = viewModelSendText.getValue();
                }
            }
            if ((dirtyFlags & 0x3bL) != 0) {
                LiveData<String> viewModelPassword = null;
                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
                updateLiveDataRegistration(3, viewModelPassword);
                if (viewModelPassword != null) {
                    // read viewModel.password.getValue()
                    viewModelPasswordGetValue = viewModelPassword.getValue();
                }
                // Markers: 0x8000 means the password is non-null and 0x4000 means it is null.
                passwordNotNull = viewModelPasswordGetValue != null;
                if ((dirtyFlags & 0x3bL) != 0) {
                    if (passwordNotNull) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            }
        }

        // viewModel.password.getValue() != null && !viewModel.password.getValue().isEmpty()
        boolean passwordValid = false;
        if ((dirtyFlags & 0x8000L) != 0) {
            // 0x8000 is set only for a non-null value, so this amounts to !isEmpty().
            passwordValid = !(viewModelPasswordGetValue != null && viewModelPasswordGetValue.isEmpty());
        }
        if ((dirtyFlags & 0x3bL) != 0) {
            // A null password forces false. 0x80 or 0x40 then records whether the code checks run.
            if (!passwordNotNull) {
                passwordValid = false;
            }
            if ((dirtyFlags & 0x3bL) != 0) {
                if (passwordValid) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            passwordValid = false;
        }

        // password valid && viewModel.code.getValue() != null
        boolean codeNotNull = false;
        // Runs only when the password passed. It repeats the code read and keeps slot 0
        // registered.
        if ((dirtyFlags & 0x80L) != 0) {
            if (viewModel != null) {
                viewModelCode = viewModel.getCode();
            }
            updateLiveDataRegistration(0, viewModelCode);
            if (viewModelCode != null) {
                viewModelCodeGetValue = viewModelCode.getValue();
            }
            // Markers 0x200 and 0x100 below record whether the code is non-null.
            codeNotNull = viewModelCodeGetValue != null;
        }
        if ((dirtyFlags & 0x3bL) != 0) {
            if (!passwordValid) {
                codeNotNull = false;
            }
            if ((dirtyFlags & 0x3bL) != 0) {
                if (codeNotNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            codeNotNull = false;
        }

        // password valid && code non-empty
        boolean codeValid = false;
        if ((dirtyFlags & 0x200L) != 0) {
            if (viewModel != null) {
                viewModelCode = viewModel.getCode();
            }
            updateLiveDataRegistration(0, viewModelCode);
            if (viewModelCode != null) {
                viewModelCodeGetValue = viewModelCode.getValue();
            }
            // Example: code "" gives codeValid false and marker 0x400, so the phone checks below
            // are skipped.
            codeValid = !(viewModelCodeGetValue != null && viewModelCodeGetValue.isEmpty());
        }
        if ((dirtyFlags & 0x3bL) != 0) {
            if (!codeNotNull) {
                codeValid = false;
            }
            if ((dirtyFlags & 0x3bL) != 0) {
                if (codeValid) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        } else {
            codeValid = false;
        }

        // password and code valid && viewModel.phone.getValue() != null
        boolean phoneNotNull = false;
        // The phone is checked only after password and code pass; 0x2000 means it is non-null and
        // 0x1000 means it is null.
        if ((dirtyFlags & 0x800L) != 0) {
            if (viewModel != null) {
                viewModelPhone = viewModel.getPhone();
            }
            updateLiveDataRegistration(1, viewModelPhone);
            if (viewModelPhone != null) {
                viewModelPhoneGetValue = viewModelPhone.getValue();
            }
            phoneNotNull = viewModelPhoneGetValue != null;
        }
        if ((dirtyFlags & 0x3bL) != 0) {
            if (!codeValid) {
                phoneNotNull = false;
            }
            if ((dirtyFlags & 0x3bL) != 0) {
                if (phoneNotNull) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        } else {
            phoneNotNull = false;
        }

        // !viewModel.phone.getValue().isEmpty()
        boolean phoneNotEmpty = false;
        if ((dirtyFlags & 0x2000L) != 0) {
            if (viewModel != null) {
                viewModelPhone = viewModel.getPhone();
            }
            updateLiveDataRegistration(1, viewModelPhone);
            if (viewModelPhone != null) {
                viewModelPhoneGetValue = viewModelPhone.getValue();
            }
            phoneNotEmpty = !(viewModelPhoneGetValue != null && viewModelPhoneGetValue.isEmpty());
        }
        // Example: password "abc", code "12" and phone "" set 0x8000, 0x80, 0x200, 0x800 and
        // 0x2000, but phoneNotEmpty is false, so the button stays disabled. A null or empty value
        // anywhere in the chain leaves viewModelIsEnableReset false.
        if ((dirtyFlags & 0x3bL) != 0 && phoneNotNull) {
            viewModelIsEnableReset = phoneNotEmpty;
        }

        // Each view update runs only when its own value changed, the model changed, or on full
        // invalidation.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.codeInput, viewModelCodeGetValue);
        }
        // Only on full invalidation, which the constructor triggers, are the text watchers and
        // click listeners attached, not on every value change.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.codeInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, codeinputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordinputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneinputandroidTextAttrChanged);
            this.resetButton.setOnClickListener(mCallback1);
            this.sendCodeText.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneGetValue);
        }
        if ((dirtyFlags & 0x3bL) != 0) {
            // Re-evaluated whenever any of the three inputs or the model changes; sendText is not
            // part of this mask.
            this.resetButton.setEnabled(viewModelIsEnableReset);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.sendCodeText, viewModelSendTextGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // Read once so the null check and the call use the same model; a click with no model bound
        // does nothing.
        ResetPhonePasswordViewModel viewModel = mViewModel;

        switch(sourceId) {
            // Source 2 is the callback attached to sendCodeText.
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.sendCode();
                }
                break;
            }
            // Source 1 is the callback attached to resetButton.
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.reset();
                }
                break;
            }
        }
    }
}
