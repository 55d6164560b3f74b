/*
 * Binds the login screen to a LoginViewModel in both directions. Seven LiveData fields of the view
 * model are observed as local fields 0 to 6, and each change sets one bit in mDirtyFlags.
 * executeBindings later reads those flags, re-reads only the affected LiveData and pushes the
 * values into the views. The three edit texts write typed text back into the code, password and
 * phone LiveData through inverse listeners, and two click callbacks route taps to sendVerifyCode
 * and submitLogin. Bit 0x80 marks a new view model and 0x100 a full rebind; every read block also
 * runs when either is set.
 */
package cn.torvevan.animcamera.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import cn.torvevan.animcamera.ui.login.LoginViewModel;
import cn.melmemex.magicamera.R;

import galbedex.lib.utils.AppUtils;

/**
 * Implements the callback Listener so that the two OnClickListener instances created with ids 1
 * and 2 call back into _internalCallbackOnClick.
 */
public class LoginActivityBindingImpl extends LoginActivityBinding implements cn.torvevan.animcamera.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression get slots 9 to 11, after the slots of the
     * bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final AppCompatTextView tvWelcome;
    @NonNull
    private final View view;
    @NonNull
    private final ProgressBar progressBar;
    // listeners
    private InverseBindingListener codeListener =
            new InverseBindingListener() {
                // Runs when editTextOne's text changes, once the watcher is installed on a full
                // rebind; if the view model or its code LiveData is null, the edit is stored
                // nowhere.
                @Override
                public void onChange() {
                    // Inverse of viewModel.getCode().getValue()
                    String codeValue = TextViewBindingAdapter.getTextString(editTextOne);
                    // viewModel.getCode() is not null
                    boolean viewModelCodeNotNull = false;
                    // viewModel
                    cn.torvevan.animcamera.ui.login.LoginViewModel viewModel = LoginActivityBindingImpl.this.viewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel.getCode()
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;

                    // The view model is read when the change happens, not captured earlier, so a
                    // later setViewModel takes effect without installing the watcher again.
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        viewModelCode = viewModel.getCode();

                        viewModelCodeNotNull = (viewModelCode) != (null);
                        if (viewModelCodeNotNull) {

                            // The resulting onCodeChanged sets bit 0x2 and schedules a rebind,
                            // which writes this value back into editTextOne.
                            viewModelCode.setValue(((java.lang.String) (codeValue)));
                        }
                    }
                }
            };
    private InverseBindingListener passwordListener =
            new InverseBindingListener() {
                // Same pattern as codeListener, copying editTextTwo's text into getPassword().
                @Override
                public void onChange() {
                    // Inverse of viewModel.password.getValue()
                    String passwordValue = TextViewBindingAdapter.getTextString(editTextTwo);
                    // viewModel.password is not null
                    boolean viewModelPasswordNotNull = false;
                    // viewModel
                    cn.torvevan.animcamera.ui.login.LoginViewModel viewModel = LoginActivityBindingImpl.this.viewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel.password
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        viewModelPassword = viewModel.getPassword();

                        viewModelPasswordNotNull = (viewModelPassword) != (null);
                        if (viewModelPasswordNotNull) {

                            viewModelPassword.setValue(((java.lang.String) (passwordValue)));
                        }
                    }
                }
            };
    private InverseBindingListener phoneListener =
            new InverseBindingListener() {
                // Same pattern as codeListener, copying editTextThree's text into getPhone().
                @Override
                public void onChange() {
                    // Inverse of viewModel.getPhone().getValue()
                    String phoneValue = TextViewBindingAdapter.getTextString(editTextThree);
                    // viewModel.getPhone() is not null
                    boolean viewModelPhoneNotNull = false;
                    // viewModel
                    cn.torvevan.animcamera.ui.login.LoginViewModel viewModel = LoginActivityBindingImpl.this.viewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel.getPhone()
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        viewModelPhone = viewModel.getPhone();

                        viewModelPhoneNotNull = (viewModelPhone) != (null);
                        if (viewModelPhoneNotNull) {

                            viewModelPhone.setValue(((java.lang.String) (phoneValue)));
                        }
                    }
                }
            };
    // Callback
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * mCallback1 (source id 1) goes on textViewThree and mCallback2 (id 2) on roundTextView during
     * a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Starts with every bit set, so hasPendingBindings is true from the start. Bits: 0x1 loading,
     * 0x2 code, 0x4 phone, 0x8 send button text, 0x10 password, 0x20 submit enabled, 0x40 verify
     * code required, 0x80 view model, 0x100 full rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivLogo, 9);
        sViewsWithIds.put(R.id.tvHello, 10);
        sViewsWithIds.put(R.id.tvForget, 11);
    }

    public LoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills twelve slots: 0 to 8 for the views this class touches and 9 to 11 for
        // the id-only views in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private LoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the local field count, one per observed LiveData, matching the seven cases of
        // onFieldChange; the other arguments hand the typed views to the superclass fields.
        super(bindingComponent, root, 7
                , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (com.github.widget.textview.RoundTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        );
        // Clears each bound view's tag once it has been mapped into a field.
        this.editTextOne.setTag(null);
        this.editTextTwo.setTag(null);
        this.editTextThree.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvWelcome = (AppCompatTextView) bindings[1];
        this.tvWelcome.setTag(null);
        this.view = (View) bindings[6];
        this.view.setTag(null);
        this.progressBar = (ProgressBar) bindings[8];
        this.progressBar.setTag(null);
        this.roundTextView.setTag(null);
        this.textViewThree.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new cn.torvevan.animcamera.generated.callback.OnClickListener(this, 2);
        // The int passed here is the source id that _internalCallbackOnClick switches on.
        mCallback1 = new cn.torvevan.animcamera.generated.callback.OnClickListener(this, 1);
        // Schedules the first executeBindings with only the full-rebind bit set, which installs
        // the watchers, the click listeners and the welcome text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops other pending bits, but 0x100 is part of every
            // mask in executeBindings, so every block still runs.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings takes and clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5 is the same id that setViewModel passes to notifyPropertyChanged; any other id returns
        // false so the caller knows nothing was set.
        if (5 == variableId) {
            setViewModel((cn.torvevan.animcamera.ui.login.LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torvevan.animcamera.ui.login.LoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x80 is in every read mask, so the next pass re-reads all seven LiveData from
            // the new view model and moves each observer registration to it.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, and
        // slot n maps to dirty bit 1 << n; for example, slot 3 (send button text) maps to 0x8.
        // Unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onCodeChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onPhoneChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3:
                return onHintChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4:
                return onPasswordChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5:
                return onEnabledChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6:
                return onVisibilityChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Only fieldId 0 sets the bit and returns true, and that true return is what lets the base
        // class schedule a rebind; other ids are ignored. The six handlers below follow the same
        // rule for their own bits.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onCodeChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onPhoneChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onHintChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onPasswordChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onEnabledChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onVisibilityChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a change that arrives while the views are
        // being updated sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once per pass; a null view model leaves every LiveData null, so strings bind as
        // null, booleans unbox to false and both visibilities become GONE.
        LoginViewModel viewModel = this.viewModel;
        // the welcome text is only rebuilt on a full rebind
        java.lang.String welcomeText = (dirtyFlags & 0x100L) != 0 ? "欢迎使用" + AppUtils.INSTANCE.getAppName() : null;
        // These defaults are used when a read block is skipped; the view updates below run under
        // the same masks, so a skipped default is never written to a view.
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        java.lang.String viewModelLoadingSubmitText = null;
        java.lang.String viewModelCodeGetValue = null;
        java.lang.String viewModelPhoneGetValue = null;
        java.lang.String viewModelSendHintGetValue = null;
        java.lang.String viewModelPasswordGetValue = null;
        boolean viewModelEnabledUnboxed = false;
        int viewModelVisibilityViewVISIBLEViewGONE = 0;

        // 0x1ff covers all nine tracked bits, so reading is skipped only when no bit is set.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // Example: loading turns from false to true and sets 0x1; since 0x1 & 0x181 is
            // nonzero, this block reads true, which gives VISIBLE for the progress bar and an
            // empty submit label.
            if ((dirtyFlags & 0x181L) != 0) {
                LiveData<Boolean> viewModelLoading = null;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Registers this LiveData as local field 0 so that later changes reach
                // onLoadingChanged.
                updateLiveDataRegistration(0, viewModelLoading);

                // safeUnbox turns a null value, or a missing LiveData, into false.
                boolean viewModelLoadingUnboxed = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);

                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelLoadingUnboxed) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                    }
                }
                viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // While loading, the submit button shows no text and the progress bar shows
                // instead.
                viewModelLoadingSubmitText = ((viewModelLoadingUnboxed) ? ("") : ("登录"));
            }
            // Local field 1, getCode(), feeds editTextOne, matching codeListener.
            if ((dirtyFlags & 0x182L) != 0) {
                LiveData<String> viewModelCode = null;
                if (viewModel != null) {
                    viewModelCode = viewModel.getCode();
                }
                updateLiveDataRegistration(1, viewModelCode);

                if (viewModelCode != null) {
                    viewModelCodeGetValue = viewModelCode.getValue();
                }
            }
            // Local field 2, getPhone(), feeds editTextThree, matching phoneListener.
            if ((dirtyFlags & 0x184L) != 0) {
                LiveData<String> viewModelPhone = null;
                if (viewModel != null) {
                    viewModelPhone = viewModel.getPhone();
                }
                updateLiveDataRegistration(2, viewModelPhone);

                if (viewModelPhone != null) {
                    viewModelPhoneGetValue = viewModelPhone.getValue();
                }
            }
            // Local field 3, getSendButtonText(), supplies textViewThree's label.
            if ((dirtyFlags & 0x188L) != 0) {
                LiveData<String> viewModelSendHint = null;
                if (viewModel != null) {
                    viewModelSendHint = viewModel.getSendButtonText();
                }
                updateLiveDataRegistration(3, viewModelSendHint);

                if (viewModelSendHint != null) {
                    viewModelSendHintGetValue = viewModelSendHint.getValue();
                }
            }
            // Local field 4, getPassword(), feeds editTextTwo, matching passwordListener.
            if ((dirtyFlags & 0x190L) != 0) {
                LiveData<String> viewModelPassword = null;
                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
                updateLiveDataRegistration(4, viewModelPassword);

                if (viewModelPassword != null) {
                    viewModelPasswordGetValue = viewModelPassword.getValue();
                }
            }
            // Local field 5, getSubmitEnabled(), enables roundTextView; a null value unboxes to
            // false and leaves it disabled.
            if ((dirtyFlags & 0x1a0L) != 0) {
                LiveData<Boolean> viewModelEnabled = null;
                if (viewModel != null) {
                    viewModelEnabled = viewModel.getSubmitEnabled();
                }
                updateLiveDataRegistration(5, viewModelEnabled);

                viewModelEnabledUnboxed = ViewDataBinding.safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : null);
            }
            // Local field 6, getVerifyCodeRequired(), decides whether the verification code row is
            // shown.
            if ((dirtyFlags & 0x1c0L) != 0) {
                LiveData<Boolean> viewModelVisibility = null;
                if (viewModel != null) {
                    viewModelVisibility = viewModel.getVerifyCodeRequired();
                }
                updateLiveDataRegistration(6, viewModelVisibility);

                boolean viewModelVisibilityUnboxed = ViewDataBinding.safeUnbox(viewModelVisibility != null ? viewModelVisibility.getValue() : null);

                if((dirtyFlags & 0x1c0L) != 0) {
                    if(viewModelVisibilityUnboxed) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
                viewModelVisibilityViewVISIBLEViewGONE = ((viewModelVisibilityUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // editTextOne, view and textViewThree are shown or hidden together.
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.editTextOne.setVisibility(viewModelVisibilityViewVISIBLEViewGONE);
            this.view.setVisibility(viewModelVisibilityViewVISIBLEViewGONE);
            this.textViewThree.setVisibility(viewModelVisibilityViewVISIBLEViewGONE);
        }
        // Example: typing in editTextOne triggers codeListener, whose setValue sets 0x2; the next
        // pass re-reads only the code, and of the view blocks only this one matches 0x2.
        if ((dirtyFlags & 0x182L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextOne, viewModelCodeGetValue);
        }
        // Runs only on a full rebind. The watchers and click listeners are installed once and keep
        // working after setViewModel, because they read the viewModel field when each event
        // happens.
        if ((dirtyFlags & 0x100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextOne, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextTwo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextThree, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWelcome, welcomeText);
            // roundTextView submits the login and textViewThree requests a code, through callbacks
            // 2 and 1.
            this.roundTextView.setOnClickListener(mCallback2);
            this.textViewThree.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextTwo, viewModelPasswordGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextThree, viewModelPhoneGetValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // Progress bar visibility and the submit label both follow loading.
            this.progressBar.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roundTextView, viewModelLoadingSubmitText);
        }
        // Driven by getSubmitEnabled() through bit 0x20.
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.roundTextView.setEnabled(viewModelEnabledUnboxed);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewThree, viewModelSendHintGetValue);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor; with a null view
        // model, a tap does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                cn.torvevan.animcamera.ui.login.LoginViewModel viewModel = LoginActivityBindingImpl.this.viewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Reached from a tap on textViewThree.
                    viewModel.sendVerifyCode();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                cn.torvevan.animcamera.ui.login.LoginViewModel viewModel = LoginActivityBindingImpl.this.viewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Reached from a tap on roundTextView.
                    viewModel.submitLogin();
                }
                break;
            }
        }
    }
}
