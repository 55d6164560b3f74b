/*
 * Drives the settings screen from a SettingsViewModel by observing five of its LiveData fields and
 * pushing their values into five views. It sets tvLoginType from icpNumber, the vipContainer
 * visibility from vipState, tvVipTip from vipExpiryText, tvNickname from username and the btnVip
 * label from vipInitial. Each LiveData is a numbered local field whose change callback only sets
 * one bit in mDirtyFlags, while setViewModel sets 0x20 and invalidateAll sets 0x40.
 * executeBindings takes and clears the bits under the lock. For each group whose mask hits, it
 * re-registers the observer, reads the value and derives the view value, and then it updates only
 * the views whose groups changed.
 */
package cn.melmemex.magicamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.Resources;

public class SettingsActivityBindingImpl extends SettingsActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id fill slots 6 to 12. Slot 0 is the root and slots 1 to 5 hold the five
        // views with bound values, whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(Resources.Id.ivTop, 6);
        sViewsWithIds.put(Resources.Id.ivBack, 7);
        sViewsWithIds.put(Resources.Id.tvTitle, 8);
        sViewsWithIds.put(Resources.Id.ivHead, 9);
        sViewsWithIds.put(Resources.Id.ivVipSmall, 10);
        sViewsWithIds.put(Resources.Id.recyclerView, 11);
        sViewsWithIds.put(Resources.Id.tvLogout, 12);
    }
    @NonNull
    public final com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout scrollerLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvLoginType;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout vipContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvVipTip;

    public SettingsActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover indices 0 to 12, as laid out for the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public SettingsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 local fields are the five LiveData observers numbered 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (cn.wandersnail.widget.RoundImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        this.scrollerLayout = (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) bindings[0];
        this.scrollerLayout.setTag(null);
        this.tvLoginType = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.tvLoginType.setTag(null);
        this.vipContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.vipContainer.setTag(null);
        this.tvVipTip = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.tvVipTip.setTag(null);
        // These two views, stored by the parent as tvNickname and btnVip, have their tags cleared
        // like the four slots above.
        this.tvNickname.setTag(null);
        this.btnVip.setTag(null);
        setRootTag(root);
        // Sets 0x40 so the first pass hits every mask. With no view model, every LiveData reads as
        // null. That gives a GONE vipContainer, the second of the two button labels, a null tip
        // and the text null for the nickname.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because 0x40 is part of every mask tested in executeBindings:
                // 0x61, 0x62, 0x64, 0x68, 0x70 and 0x7f.
                mDirtyFlags = 0x40L;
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
        // 10 is the only accepted variable id; anything else returns false without touching the
        // view model.
        if (10 == variableId) {
            setViewModel((cn.melmemex.magicamera.ui.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melmemex.magicamera.ui.settings.SettingsViewModel ViewModel) {
        // 0x20 is in every group mask. Changing the view model therefore re-reads all five
        // LiveData fields and moves each observer to the new object.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the number given to updateLiveDataRegistration in executeBindings, so
        // case n handles the same LiveData as registration n. Its handler sets bit 1 << n, for
        // example 0x8 for case 3.
        switch (localFieldId) {
            case 0 :
                return onVipFlagChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onLoginTypeChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onVipTipChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onVipVisibleChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onNicknameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onVipFlagChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVipFlag, int fieldId) {
        // Only fieldId 0 marks a change. Returning true lets the framework request the rebind, and
        // the four handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onLoginTypeChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLoginType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVipTipChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelVipTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVipVisibleChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVipVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onNicknameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNickname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared together under the lock. Changes posted while this
            // pass runs set new bits and are picked up by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLoginTypeGetValue = null;
        java.lang.String viewModelVipTipGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelVipVisible = null;
        java.lang.Boolean viewModelVipVisibleGetValue = null;
        int vipContainerVipVisibleVISIBLEVipContainerVipVisibleGONE = 0;
        java.lang.String tvVipTipText = null;
        java.lang.String stringValueOfViewModelNicknameGetValue = null;
        cn.melmemex.magicamera.ui.settings.SettingsViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLoginType = null;
        java.lang.String btnVipText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVipTip = null;
        java.lang.Boolean viewModelVipFlagGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelVipFlag = null;
        java.lang.String viewModelNicknameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNickname = null;
        boolean viewModelVipTipGetValueEmpty = false;

        // 0x7f covers the five LiveData bits plus the view model and full-invalidation bits. The
        // bits above 0x40 are only set inside this pass.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is vipInitial (0x1) plus the view model and full invalidation; the button label
            // depends on nothing else.
            if ((dirtyFlags & 0x61L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.vipInitial
                        viewModelVipFlag = viewModel.vipInitial;
                    }
                    // Registration 0 ties this LiveData to onVipFlagChanged. With no view model,
                    // it is given null, which drops the earlier observer.
                    updateLiveDataRegistration(0, viewModelVipFlag);


                    if (viewModelVipFlag != null) {
                        // read viewModel.vipInitial.getValue()
                        viewModelVipFlagGetValue = viewModelVipFlag.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.vipInitial.getValue())
                    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelVipFlagGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVipFlagGetValue);
                    if((dirtyFlags & 0x61L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelVipFlagGetValue) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                    // vipInitial true picks the first label; false or null, unboxed to false,
                    // picks the second.
                    btnVipText = androidxDatabindingViewDataBindingSafeUnboxViewModelVipFlagGetValue ? "续费" : "立即开通";
            }
            // Worked trace: a new icpNumber value sets 0x2 through onLoginTypeChanged. 0x2 hits
            // only this mask and 0x7f, so tvLoginType is the only view set in that pass.
            if ((dirtyFlags & 0x62L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.icpNumber
                        viewModelLoginType = viewModel.icpNumber;
                    }
                    // Registration 1 feeds onLoginTypeChanged, and the value, possibly null, goes
                    // to tvLoginType as it is.
                    updateLiveDataRegistration(1, viewModelLoginType);


                    if (viewModelLoginType != null) {
                        // read viewModel.icpNumber.getValue()
                        viewModelLoginTypeGetValue = viewModelLoginType.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.vipExpiryText
                        viewModelVipTip = viewModel.vipExpiryText;
                    }
                    // Registration 2 feeds onVipTipChanged, so an edited tip sets 0x4 and only
                    // tvVipTip is set again.
                    updateLiveDataRegistration(2, viewModelVipTip);


                    if (viewModelVipTip != null) {
                        // read viewModel.vipExpiryText.getValue()
                        viewModelVipTipGetValue = viewModelVipTip.getValue();
                    }


                    // A null tip leaves the empty flag false, so null rather than the default text
                    // reaches tvVipTip.
                    if (viewModelVipTipGetValue != null) {
                        // read viewModel.vipExpiryText.getValue().empty
                        viewModelVipTipGetValueEmpty = viewModelVipTipGetValue.isEmpty();
                    }


                    if((dirtyFlags & 0x64L) != 0) {
                        if(viewModelVipTipGetValueEmpty) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                    // an empty tip falls back to the default text
                    tvVipTipText = viewModelVipTipGetValueEmpty ? "\u5f00\u901a\u4f1a\u5458\u7545\u4eab\u5168\u90e8\u529f\u80fd" : viewModelVipTipGetValue;
            }
            // 0x68 groups vipState with the view model and full invalidation. A true value gives
            // View.VISIBLE, while false or null gives View.GONE, which also removes the container
            // from layout.
            if ((dirtyFlags & 0x68L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.vipState
                        viewModelVipVisible = viewModel.vipState;
                    }
                    // Registration 3 feeds onVipVisibleChanged.
                    updateLiveDataRegistration(3, viewModelVipVisible);


                    if (viewModelVipVisible != null) {
                        // read viewModel.vipState.getValue()
                        viewModelVipVisibleGetValue = viewModelVipVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.vipState.getValue())
                    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelVipVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVipVisibleGetValue);
                    if((dirtyFlags & 0x68L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelVipVisibleGetValue) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.vipState.getValue()) ? View.VISIBLE : View.GONE
                    vipContainerVipVisibleVISIBLEVipContainerVipVisibleGONE = (androidxDatabindingViewDataBindingSafeUnboxViewModelVipVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // 0x70 groups username with the view model and full invalidation. Concatenating with
            // empty strings turns the value into text, so a null username becomes the four letters
            // null rather than an empty string.
            if ((dirtyFlags & 0x70L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.username
                        viewModelNickname = viewModel.username;
                    }
                    // Registration 4 feeds onNicknameChanged.
                    updateLiveDataRegistration(4, viewModelNickname);


                    if (viewModelNickname != null) {
                        // read viewModel.username.getValue()
                        viewModelNicknameGetValue = viewModelNickname.getValue();
                    }


                    // read ("") + (viewModel.username.getValue())
                    stringValueOfViewModelNicknameGetValue = ("") + (viewModelNicknameGetValue);


                    // read ("") + (viewModel.username.getValue()) + ("")
                    stringValueOfViewModelNicknameGetValue = (stringValueOfViewModelNicknameGetValue) + ("");
            }
        }
        // A setter runs only when its group's mask hits, so an unchanged view is left alone. Their
        // order does not matter because each one writes a different view.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLoginType, viewModelLoginTypeGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.vipContainer.setVisibility(vipContainerVipVisibleVISIBLEVipContainerVipVisibleGONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVipTip, tvVipTipText);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickname, stringValueOfViewModelNicknameGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnVip, btnVipText);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.vipInitial
        flag 1 (0x2L): viewModel.icpNumber
        flag 2 (0x4L): viewModel.vipExpiryText
        flag 3 (0x8L): viewModel.vipState
        flag 4 (0x10L): viewModel.username
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.vipState.getValue() is false
        flag 8 (0x100L): viewModel.vipState.getValue() is true
        flag 9 (0x200L): viewModel.vipInitial.getValue() is false
        flag 10 (0x400L): viewModel.vipInitial.getValue() is true
        flag 11 (0x800L): viewModel.vipExpiryText.getValue() is not empty
        flag 12 (0x1000L): viewModel.vipExpiryText.getValue() is empty
    flag mapping end*/
}
