/*
 * Keeps the reset-password screen and its view model in step through Android data binding. Four
 * LiveData values (phone, confirm password, code-button text, new password) each set one dirty bit
 * when they change. setViewModel sets a fifth bit and invalidateAll a sixth. A requested rebind
 * later runs executeBindings, which reads only the values those bits select, pushes them into the
 * views and recomputes whether submit is enabled. Typing in the three edit texts flows the other
 * way through the inverse listeners, which write into the same LiveData, while clicks on submit
 * and get-code reach the view model by callback id.
 */
package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cn.torvevan.animcamera.ui.login.ResetPasswordViewModel;
import cn.melmemex.magicamera.R;

import com.github.user.login.LoginByPasswordViewModel;
import com.github.user.login.ResetPhonePasswordViewModel;

/**
 * Binds the reset-password layout to its view model. It covers three two-way text fields, the
 * get-code button label and the enabled state of submit. Clicks go through OnClickListener ids 1 and
 * 2.
 */
public class ResetPasswordActivityBindingImpl extends ResetPasswordActivityBinding implements cn.torvevan.animcamera.generated.callback.OnClickListener.Listener {

    /**
     * No layouts are included, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, each mapped to its slot in the bindings
     * array (6, 7, 8); slots 0 to 5 are the tagged views that carry expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.ivLogo, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Both click listeners are built once in the constructor and attached in the first
     * executeBindings, when bit 0x20 is set; mCallback1 goes to tvSubmit and mCallback2 to
     * tvGetCode.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // listeners
    private InverseBindingListener phoneChangeListener = new InverseBindingListener() {
        // Copies the phone field's text into viewModel.getPhone() after each edit; with no view
        // model, or a null LiveData, the edit stays only in the view and nothing is written.
        @Override
        public void onChange() {
            // Inverse of viewModel.getPhone()
            //         is viewModel.getPhone().setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // viewModel
            ResetPhonePasswordViewModel viewModel = ResetPasswordActivityBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getPhone()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
            // viewModel.getPhone() != null
            boolean viewModelPhoneNotNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPhone = viewModel.getPhone();

                viewModelPhoneNotNull = (viewModelPhone) != (null);
                if (viewModelPhoneNotNull) {




                    // LiveData.setValue must run on the main thread, which is where text-change
                    // callbacks are delivered.
                    viewModelPhone.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as the phone listener, for the new-password field; it writes to
     * getNewPassword(), which is tracked as local field 3 and dirty bit 0x8.
     */
    private InverseBindingListener newPasswordChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getNewPassword()
            //         is viewModel.getNewPassword().setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etNewPassword);
            // localize variables for thread safety
            // viewModel
            LoginByPasswordViewModel viewModel = ResetPasswordActivityBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getNewPassword()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNewPassword = null;
            // viewModel.getNewPassword() != null
            boolean viewModelNewPasswordNotNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelNewPassword = viewModel.getNewPassword();

                viewModelNewPasswordNotNull = (viewModelNewPassword) != (null);
                if (viewModelNewPasswordNotNull) {




                    viewModelNewPassword.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for the confirm-password field; it writes to getConfirmPassword(), which is
     * tracked as local field 1 and dirty bit 0x2.
     */
    private InverseBindingListener confirmPasswordChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getConfirmPassword()
            //         is viewModel.getConfirmPassword().setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etConfirmPassword);
            // localize variables for thread safety
            // viewModel
            LoginByPasswordViewModel viewModel = ResetPasswordActivityBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getConfirmPassword()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelConfirmPassword = null;
            // viewModel.getConfirmPassword() != null
            boolean viewModelConfirmPasswordNotNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelConfirmPassword = viewModel.getConfirmPassword();

                viewModelConfirmPasswordNotNull = (viewModelConfirmPassword) != (null);
                if (viewModelConfirmPasswordNotNull) {




                    viewModelConfirmPassword.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Bits of what must be rebound: 0x1 phone, 0x2 confirm password, 0x4 code-button text, 0x8 new
     * password, 0x10 view model and 0x20 full rebind. executeBindings adds bits from 0x40 up to
     * 0x8000 only to its local copy, to carry intermediate results. The field starts at -1 (all
     * bits set), but the constructor's invalidateAll replaces that with 0x20. Every access is
     * under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and fills a 9-slot array with the views it finds, either
     * by binding tag or by the ids in sViewsWithIds.
     */
    public ResetPasswordActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ResetPasswordActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData fields this binding can observe, matching local field ids 0
        // to 3 in onFieldChange; the array slots passed here become the base class's view fields.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.github.widget.textview.RoundTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // The binding tags that were used to find these views are cleared once the views are held
        // in fields.
        this.etPhone.setTag(null);
        this.etNewPassword.setTag(null);
        this.etConfirmPassword.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvSubmit.setTag(null);
        this.tvGetCode.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new cn.torvevan.animcamera.generated.callback.OnClickListener(this, 2);
        // The number given to each listener is the sourceId later passed to
        // _internalCallbackOnClick: 1 for submit, 2 for get-code.
        mCallback1 = new cn.torvevan.animcamera.generated.callback.OnClickListener(this, 1);
        // invalidate flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing instead of OR-ing loses nothing. 0x20 alone falls inside every mask
                // that executeBindings tests, so it rebinds every view and also attaches the
                // watchers and click listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * fieldId 0 means the LiveData value itself changed; any other id returns false. Returning
     * true is what makes the base class schedule a rebind.
     */
    private boolean onPhoneDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> PhoneData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onNewPasswordDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> NewPasswordData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onConfirmPasswordDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ConfirmPasswordData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onCodeButtonTextDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> CodeButtonTextData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot given to updateLiveDataRegistration: 0 phone, 1 confirm password,
        // 2 code-button text, 3 new password. Each handler sets bit 1 << slot, so slot 1 is 0x2
        // and slot 3 is 0x8. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onPhoneDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onConfirmPasswordDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onCodeButtonTextDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onNewPasswordDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the variable id this binding uses for viewModel; any other id returns false and
        // changes nothing.
        if (5 == variableId) {
            // A value of another type fails here with a ClassCastException.
            setViewModel((cn.torvevan.animcamera.ui.login.ResetPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torvevan.animcamera.ui.login.ResetPasswordViewModel ViewModel) {
        // Setting the view model does not rebind at once. It marks 0x10, which lies in every field
        // mask, so the next executeBindings re-reads and re-registers all four LiveData from the
        // new model, or drops the registrations when the model is null. The watchers are not
        // reattached, because they read this.viewModel only when an event arrives.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding's own property 5 before asking for the rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        ResetPasswordViewModel viewModel = this.viewModel;
        // viewModel.getPhone()
        MutableLiveData<String> viewModelPhone = null;
        // viewModel.getPhone().getValue()
        String viewModelPhoneGetValue = null;
        // viewModel.getConfirmPassword()
        MutableLiveData<String> viewModelConfirmPassword = null;
        // viewModel.getConfirmPassword().getValue()
        String viewModelConfirmPasswordGetValue = null;
        // viewModel.getCodeButtonText().getValue()
        String viewModelCodeButtonTextGetValue = null;
        // viewModel.getNewPassword().getValue()
        String viewModelNewPasswordGetValue = null;
        // viewModel.getNewPassword().getValue() != null
        boolean newPasswordNotNull = false;
        // all three inputs are filled in
        boolean submitEnabled = false;

        // With none of the six input bits set, no LiveData is read.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Phone is read only when its own bit, the view-model bit or the full-rebind bit is
            // set (0x31); registering slot 0 keeps the binding observing whichever LiveData the
            // current model returns.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getPhone()
                    viewModelPhone = viewModel.getPhone();
                }
                updateLiveDataRegistration(0, viewModelPhone);
                if (viewModelPhone != null) {
                    // read viewModel.getPhone().getValue()
                    viewModelPhoneGetValue = viewModelPhone.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getConfirmPassword()
                    viewModelConfirmPassword = viewModel.getConfirmPassword();
                }
                updateLiveDataRegistration(1, viewModelConfirmPassword);
                if (viewModelConfirmPassword != null) {
                    // read viewModel.getConfirmPassword().getValue()
                    viewModelConfirmPasswordGetValue = viewModelConfirmPassword.getValue();
                }
            }
            // The code-button text feeds only tvGetCode, so only its own mask 0x34 reads it.
            if ((dirtyFlags & 0x34L) != 0) {
                MutableLiveData<String> viewModelCodeButtonText = null;
                if (viewModel != null) {
                    // read viewModel.getCodeButtonText()
                    viewModelCodeButtonText = viewModel.getCodeButtonText();
                }
                updateLiveDataRegistration(2, viewModelCodeButtonText);
                if (viewModelCodeButtonText != null) {
                    // read viewModel.getCodeButtonText().getValue()
                    viewModelCodeButtonTextGetValue = viewModelCodeButtonText.getValue();
                }
            }
            // 0x3b is the set of inputs that affect the submit button: phone, confirm password,
            // new password, view model and full rebind. The new password is read whenever any of
            // these changed, because the enabled check starts from it.
            if ((dirtyFlags & 0x3bL) != 0) {
                MutableLiveData<String> viewModelNewPassword = null;
                if (viewModel != null) {
                    // read viewModel.getNewPassword()
                    viewModelNewPassword = viewModel.getNewPassword();
                }
                updateLiveDataRegistration(3, viewModelNewPassword);
                if (viewModelNewPassword != null) {
                    // read viewModel.getNewPassword().getValue()
                    viewModelNewPasswordGetValue = viewModelNewPassword.getValue();
                }
                // Bit 0x8000 records a non-null new password, so the emptiness test below runs
                // only in that case.
                newPasswordNotNull = (viewModelNewPasswordGetValue) != (null);
                if ((dirtyFlags & 0x3bL) != 0) {
                    if (newPasswordNotNull) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
        }

        boolean newPasswordNotEmpty = false;
        if ((dirtyFlags & 0x8000L) != 0) {
            // Here the value is known to be non-null, so this reduces to !isEmpty().
            newPasswordNotEmpty = !(viewModelNewPasswordGetValue != null ? viewModelNewPasswordGetValue.isEmpty() : false);
        }
        if ((dirtyFlags & 0x3bL) != 0) {
            // Chains the checks as a short-circuit AND: "not empty" counts only if the value was
            // also not null. A true result sets bit 0x80, which gates the phone step.
            newPasswordNotEmpty = newPasswordNotNull ? newPasswordNotEmpty : false;
            if ((dirtyFlags & 0x3bL) != 0) {
                if (newPasswordNotEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        else {
            newPasswordNotEmpty = false;
        }

        boolean phoneNotNull = false;
        // Phone is fetched again here because its own block (0x31) is skipped when only the new
        // password changed (bit 0x8). It is needed only once the new-password checks have passed.
        if ((dirtyFlags & 0x80L) != 0) {
            if (viewModel != null) {
                // read viewModel.getPhone()
                viewModelPhone = viewModel.getPhone();
            }
            updateLiveDataRegistration(0, viewModelPhone);
            if (viewModelPhone != null) {
                // read viewModel.getPhone().getValue()
                viewModelPhoneGetValue = viewModelPhone.getValue();
            }
            phoneNotNull = (viewModelPhoneGetValue) != (null);
        }
        if ((dirtyFlags & 0x3bL) != 0) {
            // A non-null phone counts only if the new password was non-empty; true sets 0x200,
            // which gates the phone emptiness test.
            phoneNotNull = newPasswordNotEmpty ? phoneNotNull : false;
            if ((dirtyFlags & 0x3bL) != 0) {
                if (phoneNotNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        else {
            phoneNotNull = false;
        }

        boolean phoneNotEmpty = false;
        if ((dirtyFlags & 0x200L) != 0) {
            if (viewModel != null) {
                // read viewModel.getPhone()
                viewModelPhone = viewModel.getPhone();
            }
            updateLiveDataRegistration(0, viewModelPhone);
            if (viewModelPhone != null) {
                // read viewModel.getPhone().getValue()
                viewModelPhoneGetValue = viewModelPhone.getValue();
            }
            // As with the new password, the value is non-null at this point, so this is
            // !isEmpty().
            phoneNotEmpty = !(viewModelPhoneGetValue != null ? viewModelPhoneGetValue.isEmpty() : false);
        }
        if ((dirtyFlags & 0x3bL) != 0) {
            phoneNotEmpty = phoneNotNull ? phoneNotEmpty : false;
            if ((dirtyFlags & 0x3bL) != 0) {
                if (phoneNotEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        else {
            phoneNotEmpty = false;
        }

        boolean confirmPasswordNotNull = false;
        // Confirm password is fetched again for the same reason as phone: its own block (0x32) may
        // not have run in this pass.
        if ((dirtyFlags & 0x800L) != 0) {
            if (viewModel != null) {
                // read viewModel.getConfirmPassword()
                viewModelConfirmPassword = viewModel.getConfirmPassword();
            }
            updateLiveDataRegistration(1, viewModelConfirmPassword);
            if (viewModelConfirmPassword != null) {
                // read viewModel.getConfirmPassword().getValue()
                viewModelConfirmPasswordGetValue = viewModelConfirmPassword.getValue();
            }
            confirmPasswordNotNull = (viewModelConfirmPasswordGetValue) != (null);
        }
        if ((dirtyFlags & 0x3bL) != 0) {
            // A non-null confirm password counts only after the phone passed both of its checks;
            // true sets 0x2000, which gates the last emptiness test.
            confirmPasswordNotNull = phoneNotEmpty ? confirmPasswordNotNull : false;
            if ((dirtyFlags & 0x3bL) != 0) {
                if (confirmPasswordNotNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        else {
            confirmPasswordNotNull = false;
        }

        boolean confirmPasswordNotEmpty = false;
        if ((dirtyFlags & 0x2000L) != 0) {
            if (viewModel != null) {
                // read viewModel.getConfirmPassword()
                viewModelConfirmPassword = viewModel.getConfirmPassword();
            }
            updateLiveDataRegistration(1, viewModelConfirmPassword);
            if (viewModelConfirmPassword != null) {
                // read viewModel.getConfirmPassword().getValue()
                viewModelConfirmPasswordGetValue = viewModelConfirmPassword.getValue();
            }
            confirmPasswordNotEmpty = !(viewModelConfirmPasswordGetValue != null ? viewModelConfirmPasswordGetValue.isEmpty() : false);
        }
        // submitEnabled ends true only when every check passes in order: new password non-null and
        // non-empty, then phone, then confirm password, each non-null and non-empty. For example,
        // phone "123", new password "abc" and confirm "" fail at the last step, so the result is
        // false. Any null or empty field leaves it false.
        if ((dirtyFlags & 0x3bL) != 0 && confirmPasswordNotNull) {
            submitEnabled = confirmPasswordNotEmpty;
        }

        if ((dirtyFlags & 0x31L) != 0) {
            // TextViewBindingAdapter.setText leaves the field alone when the text has not changed,
            // so writing back a value the user just typed does not disturb the cursor.
            TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneGetValue);
        }
        // Only a full rebind (0x20) attaches the text watchers and the click listeners.
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneChangeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNewPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPasswordChangeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etConfirmPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, confirmPasswordChangeListener);
            this.tvSubmit.setOnClickListener(mCallback1);
            this.tvGetCode.setOnClickListener(mCallback2);
        }
        // The new-password field is written only for its own bit, the view-model bit or the
        // full-rebind bit (0x38), not for the wider 0x3b mask used to read it.
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.etNewPassword, viewModelNewPasswordGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.etConfirmPassword, viewModelConfirmPasswordGetValue);
        }
        if ((dirtyFlags & 0x3bL) != 0) {
            // Recomputed whenever any of the three text fields or the view model changes.
            this.tvSubmit.setEnabled(submitEnabled);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Shows getCodeButtonText() as it is; a null value shows no text.
            TextViewBindingAdapter.setText(this.tvGetCode, viewModelCodeButtonTextGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor. With a null view
        // model, a click does nothing.
        switch(sourceId) {
            // Id 2 is the listener on tvGetCode.
            case 2: {
                // localize variables for thread safety
                // viewModel
                ResetPhonePasswordViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onGetCodeClick();
                }
                break;
            }
            // Id 1 is the listener on tvSubmit; while executeBindings keeps that view disabled, it
            // delivers no clicks.
            case 1: {
                // localize variables for thread safety
                // viewModel
                ResetPhonePasswordViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSubmitClick();
                }
                break;
            }
        }
    }
}
