/*
 * Drives the settings screen from its view model. The status message sets the title text, the vip
 * flag picks the open-vip button label, the logged-in flag shows or hides the vip block, and the
 * username fills the hint, falling back to a fixed default when it is empty. Each of the four
 * LiveData sets one dirty bit when it changes, while setViewModel and invalidateAll set the shared
 * bits 0x10 and 0x20. executeBindings then reads and applies only what those bits select.
 */
package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cn.torvevan.animcamera.ui.settings.SettingsViewModel;
import cn.melmemex.magicamera.R;

public class SettingsActivityBindingImpl extends SettingsActivityBinding {

    /**
     * No layouts are included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 5 to 11 of the bindings array are views found only by id; slots 0 to 4 are the tagged
     * views that carry bindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivTop, 5);
        sViewsWithIds.put(R.id.ivBack, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.ivHead, 8);
        sViewsWithIds.put(R.id.ivVipSmall, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.tvLogout, 11);
    }
    // views
    @NonNull
    private final com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout scrollerLayout;
    /**
     * Slot 1; shows getStatusMessage().
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView titleText;
    /**
     * Slot 2; visible only while getLoggedIn() is true.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout vipLayout;
    /**
     * Slot 3; shows the username or the default hint.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView vipHintText;

    /**
     * Bits: 0x1 vip, 0x2 status message, 0x4 logged in, 0x8 username, 0x10 view model, 0x20 full
     * rebind. Bits 0x40 to 0x800 are added only to executeBindings' local copy. The field starts
     * at -1, and the constructor's invalidateAll replaces that with 0x20.
     */
    private long mDirtyFlags = -1L;

    public SettingsActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: five bound views, the root among them, and seven views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SettingsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 LiveData fields are observed; openVipButton is slot 4 and is handed to the base class
        // rather than kept here.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (com.github.widget.textview.RoundTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        this.scrollerLayout = (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) bindings[0];
        this.scrollerLayout.setTag(null);
        this.titleText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.titleText.setTag(null);
        this.vipLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.vipLayout.setTag(null);
        this.vipHintText = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.vipHintText.setTag(null);
        this.openVipButton.setTag(null);
        setRootTag(root);
        // invalidate flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies in every mask in executeBindings, so this bit alone rebinds all four
                // views.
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

    private boolean onVipFlagDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VipFlagData, int fieldId) {
        // Only fieldId 0, a change of the LiveData value, is handled; returning true asks the base
        // class to rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onTitleDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> TitleData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onVisibilityDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VisibilityData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onHintDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> HintData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match those passed to updateLiveDataRegistration in executeBindings, and each
        // handler sets bit 1 << slot.
        switch (localFieldId) {
            case 0 :
                return onVipFlagDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onTitleDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onVisibilityDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onHintDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is viewModel's variable id; any other id returns false.
        if (5 == variableId) {
            setViewModel((cn.torvevan.animcamera.ui.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torvevan.animcamera.ui.settings.SettingsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 lies in all four masks, so every LiveData is re-read and re-registered from the
            // new model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so that changes arriving during binding schedule another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        SettingsViewModel viewModel = this.viewModel;
        // viewModel.getVip().getValue() ? "续费" : "立即开通"
        String openVipButtonText = null;
        // viewModel.getStatusMessage().getValue()
        String viewModelStatusMessageGetValue = null;
        // viewModel.getLoggedIn().getValue() ? View.VISIBLE : View.GONE
        int vipLayoutVisibility = 0;
        // viewModel.getUsername().getValue()
        String viewModelUsernameGetValue = null;
        // viewModel.getUsername().getValue().isEmpty()
        boolean viewModelUsernameGetValueIsEmpty = false;

        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 means the vip flag, the view model or a full rebind changed.
            if ((dirtyFlags & 0x31L) != 0) {
                MutableLiveData<Boolean> viewModelVipFlag = null;
                if (viewModel != null) {
                    // read viewModel.getVip()
                    viewModelVipFlag = viewModel.getVip();
                }
                updateLiveDataRegistration(0, viewModelVipFlag);
                // safeUnbox turns a null Boolean, or a missing view model, into false, so the
                // second label shows until vip becomes true.
                boolean vipFlag = ViewDataBinding.safeUnbox(viewModelVipFlag != null ? viewModelVipFlag.getValue() : null);
                if ((dirtyFlags & 0x31L) != 0) {
                    if (vipFlag) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                openVipButtonText = vipFlag ? "续费" : "立即开通";
            }
            if ((dirtyFlags & 0x32L) != 0) {
                MutableLiveData<String> viewModelStatusMessage = null;
                if (viewModel != null) {
                    // read viewModel.getStatusMessage()
                    viewModelStatusMessage = viewModel.getStatusMessage();
                }
                updateLiveDataRegistration(1, viewModelStatusMessage);
                if (viewModelStatusMessage != null) {
                    // read viewModel.getStatusMessage().getValue()
                    viewModelStatusMessageGetValue = viewModelStatusMessage.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                MutableLiveData<Boolean> viewModelLoggedIn = null;
                if (viewModel != null) {
                    // read viewModel.getLoggedIn()
                    viewModelLoggedIn = viewModel.getLoggedIn();
                }
                updateLiveDataRegistration(2, viewModelLoggedIn);
                // A null value or a missing view model hides the vip block as GONE, which also
                // removes it from the layout.
                boolean loggedIn = ViewDataBinding.safeUnbox(viewModelLoggedIn != null ? viewModelLoggedIn.getValue() : null);
                if ((dirtyFlags & 0x34L) != 0) {
                    if (loggedIn) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                vipLayoutVisibility = loggedIn ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                MutableLiveData<String> viewModelUsername = null;
                if (viewModel != null) {
                    // read viewModel.getUsername()
                    viewModelUsername = viewModel.getUsername();
                }
                updateLiveDataRegistration(3, viewModelUsername);
                if (viewModelUsername != null) {
                    // read viewModel.getUsername().getValue()
                    viewModelUsernameGetValue = viewModelUsername.getValue();
                }
                // A null username leaves isEmpty false, so the hint becomes null and the view
                // shows no text; only an empty string brings up the default hint. For example, ""
                // gives the default text and "abc" gives "abc".
                if (viewModelUsernameGetValue != null) {
                    viewModelUsernameGetValueIsEmpty = viewModelUsernameGetValue.isEmpty();
                }
                if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModelUsernameGetValueIsEmpty) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
        }
        // an empty value falls back to the default hint
        String vipHintTextText = (dirtyFlags & 0x38L) != 0 ? (viewModelUsernameGetValueIsEmpty ? "开通会员畅享全部功能" : viewModelUsernameGetValue) : null;
        // Each view is written only when its own bit, 0x10 or 0x20 is set.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelStatusMessageGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.vipLayout.setVisibility(vipLayoutVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.vipHintText, vipHintTextText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // openVipButton is a RoundTextView, so it is written through the TextView adapter.
            TextViewBindingAdapter.setText(this.openVipButton, openVipButtonText);
        }
    }
}
