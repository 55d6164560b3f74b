/*
 * Binds phone_login_activity in both directions. executeBindings pushes viewModel.phone, password
 * and loginEnabled into the inputs and the button, while the two inverse listeners write each edit
 * back into the same LiveData. The click stub forwards taps to viewModel.login(). LiveData changes
 * reach onFieldChange, setViewModel sets 0x8 and invalidateAll sets 0x10. The text watchers and
 * the click listener are installed only on the full pass, so they are attached once per
 * invalidation rather than on every text change.
 */
package cn.melmemex.magicamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cn.melmemex.magicamera.Resources;
import cn.melmemex.magicamera.generated.callback.OnClickListener;
import cn.melmemex.magicamera.ui.login.PhoneLoginViewModel;

/**
 * Local fields: 0 phone, 1 password, 2 loginEnabled. Dirty bits: 0x1 phone, 0x2 password, 0x4
 * loginEnabled, 0x8 view model replaced, 0x10 full invalidation (every mask holds 0x8 and 0x10).
 */
public class PhoneLoginActivityBindingImpl extends PhoneLoginActivityBinding implements OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the back icon is found by id, in slot 4; the inputs and the button are bound views
        // found by tag in slots 1 to 3.
        sViewsWithIds.put(Resources.Id.ivBack, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built once in the constructor and attached on the full pass; its id 1 is the sourceId later
     * passed to _internalCallbackOnClick.
     */
    @Nullable
    public final android.view.View.OnClickListener loginClickListener;
    // Inverse Binding Event Handlers
    public InverseBindingListener phoneInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the typed phone number back to viewModel.phone
            String text = TextViewBindingAdapter.getTextString(phoneInput);
            PhoneLoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelPhone = viewModel.getPhone();
                if (viewModelPhone != null) {
                    viewModelPhone.setValue(text);
                }
            }
        }
    };
    /**
     * Same as the phone listener, for the password field and viewModel.password.
     */
    public InverseBindingListener passwordInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the typed password back to viewModel.password
            String text = TextViewBindingAdapter.getTextString(passwordInput);
            PhoneLoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelPassword = viewModel.getPassword();
                if (viewModelPassword != null) {
                    viewModelPassword.setValue(text);
                }
            }
        }
    };

    public PhoneLoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, phone, password, button and back icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public PhoneLoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: the phone, password and loginEnabled LiveData at indexes 0, 1 and 2.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            );
        this.loginButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordInput.setTag(null);
        this.phoneInput.setTag(null);
        setRootTag(root);
        // listeners
        loginClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 makes the first pass fill all three values and attach the watchers and the
                // click listener.
                mDirtyFlags = 0x10L;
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
            setViewModel((cn.melmemex.magicamera.ui.login.PhoneLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melmemex.magicamera.ui.login.PhoneLoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in every mask, so the next pass re-reads all three LiveData from the new
            // model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Accepts only a whole-value change (fieldId 0) of the three registered LiveData, so the
        // shift below stays within bits 0x1 to 0x4 and never reaches 0x8 or 0x10; for example,
        // field 2 sets 0x4 for loginEnabled.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
            // local field n dirties bit 1 << n
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPhoneGetValue = null;
        java.lang.String viewModelPasswordGetValue = null;
        boolean viewModelLoginEnabledGetValue = false;
        PhoneLoginViewModel viewModel = mViewModel;

        // 0x19 = 0x10 | 0x8 | 0x1: phone is re-read on a full invalidation, a new model or a phone
        // change, but not when only the password changes.
        if ((dirtyFlags & 0x19L) != 0) {
                MutableLiveData<String> viewModelPhone = viewModel != null ? viewModel.getPhone() : null;
                updateLiveDataRegistration(0, viewModelPhone);
                if (viewModelPhone != null) {
                    viewModelPhoneGetValue = viewModelPhone.getValue();
                }
        }
        // 0x1a = 0x10 | 0x8 | 0x2: the password's own bit plus the two bits shared by every mask.
        if ((dirtyFlags & 0x1aL) != 0) {
                MutableLiveData<String> viewModelPassword = viewModel != null ? viewModel.getPassword() : null;
                updateLiveDataRegistration(1, viewModelPassword);
                if (viewModelPassword != null) {
                    viewModelPasswordGetValue = viewModelPassword.getValue();
                }
        }
        // 0x1c = 0x10 | 0x8 | 0x4; a null model, LiveData or value unboxes to false, which
        // disables the button.
        if ((dirtyFlags & 0x1cL) != 0) {
                MutableLiveData<Boolean> viewModelLoginEnabled = viewModel != null ? viewModel.getLoginEnabled() : null;
                updateLiveDataRegistration(2, viewModelLoginEnabled);
                viewModelLoginEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoginEnabled != null ? viewModelLoginEnabled.getValue() : null);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Typing updates viewModel.phone through the inverse listener, which sets 0x1 and
            // leads back here; TextViewBindingAdapter.setText skips text equal to what the field
            // already shows, so this round trip neither resets the cursor nor loops.
            TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.loginButton.setEnabled(viewModelLoginEnabledGetValue);
        }
        // Only the full-invalidation bit attaches the watchers and the listener; because they read
        // mViewModel on each event, a model swap needs no re-attach.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordInputandroidTextAttrChanged);
            this.loginButton.setOnClickListener(loginClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // the login button is the only source
        PhoneLoginViewModel viewModel = mViewModel;
        // Taps while no model is set do nothing.
        if (viewModel != null) {
            viewModel.login();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
