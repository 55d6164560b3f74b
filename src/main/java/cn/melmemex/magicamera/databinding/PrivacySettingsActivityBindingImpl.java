/*
 * Binds the privacy settings screen to a PrivacySettingsViewModel and keeps the ivToggle image in
 * step with the view model's isPersonalAdsEnabled LiveData, showing an on or an off toggle
 * drawable. Construction maps the inflated view tree into a slot array, hands the slots to the
 * parent binding and marks everything dirty. setViewModel and the LiveData callback only set bits
 * in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * object lock, re-registers the LiveData observer, reads its value and applies the matching
 * drawable.
 */
package cn.melmemex.magicamera.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.Resources;

public class PrivacySettingsActivityBindingImpl extends PrivacySettingsActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id fill slots 2 to 8 of the array that mapBindings builds. Slots 0 and 1,
        // the root and the toggle image, are located by the library rather than by this map, and
        // the constructor clears their tags afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(Resources.Id.topView, 2);
        sViewsWithIds.put(Resources.Id.ivBack, 3);
        sViewsWithIds.put(Resources.Id.tvTitle, 4);
        sViewsWithIds.put(Resources.Id.tvPerMgrTip, 5);
        sViewsWithIds.put(Resources.Id.container, 6);
        sViewsWithIds.put(Resources.Id.tvAdTip, 7);
        sViewsWithIds.put(Resources.Id.tvPersonalAds, 8);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PrivacySettingsActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 to 8: the root, the toggle image and the seven ids mapped
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public PrivacySettingsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Field 0 is the isPersonalAdsEnabled
        // LiveData registered in executeBindings. Slot 1 is what the parent stores as ivToggle.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.ivToggle.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets flag 0x4 so the first pass evaluates the drawable expression. With no view model
        // yet, the value reads as false and the off drawable is shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x4 alone satisfies the 0x7 mask that
                // executeBindings tests.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the only variable id this binding accepts; any other id returns false and changes
        // nothing.
        if (10 == variableId) {
            setViewModel((cn.melmemex.magicamera.ui.settings.PrivacySettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melmemex.magicamera.ui.settings.PrivacySettingsViewModel ViewModel) {
        // A null view model is accepted. The next pass then passes null to the LiveData
        // registration and shows the off drawable.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only observed field, so every other localFieldId returns
                // false.
                return onEnabledChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onEnabledChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        // Only fieldId 0 dirties flag 0x1, and returning true lets the framework request the
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock before anything is read. A change
            // that arrives during this pass therefore sets fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelEnabledGetValue = null;
        cn.melmemex.magicamera.ui.settings.PrivacySettingsViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEnabled = null;
        Drawable viewModelEnabledIc_toggle_onViewModelEnabledIc_toggle_off = null;

        // Any of the three input bits forces a full re-read, because the single output depends on
        // all of them. These are 0x1 for the LiveData value, 0x2 for the view model and 0x4 for
        // full invalidation.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isPersonalAdsEnabled
                    viewModelEnabled = viewModel.isPersonalAdsEnabled;
                }
                // Re-registering on every pass moves the observer to the current view model's
                // LiveData. When there is no view model, null is passed and the earlier
                // registration is dropped.
                updateLiveDataRegistration(0, viewModelEnabled);


                if (viewModelEnabled != null) {
                    // read viewModel.isPersonalAdsEnabled.getValue()
                    viewModelEnabledGetValue = viewModelEnabled.getValue();
                }

                // safeUnbox turns a null Boolean into false, so an unset LiveData gives
                // ic_toggle_off; only true gives ic_toggle_on.
                boolean androidDbDataBinderSafeUnboxViewModelEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabledGetValue);
                if((dirtyFlags & 0x7L) != 0) {
                    if(androidDbDataBinderSafeUnboxViewModelEnabledGetValue) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    viewModelEnabledIc_toggle_onViewModelEnabledIc_toggle_off = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivToggle.getContext(), androidDbDataBinderSafeUnboxViewModelEnabledGetValue ? cn.melmemex.magicamera.Resources.Drawable2.ic_toggle_on : cn.melmemex.magicamera.Resources.Drawable2.ic_toggle_off);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivToggle, viewModelEnabledIc_toggle_onViewModelEnabledIc_toggle_off);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isPersonalAdsEnabled
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.isPersonalAdsEnabled.getValue() ? ic_toggle_on : ic_toggle_off (false)
        flag 4 (0x10L): viewModel.isPersonalAdsEnabled.getValue() ? ic_toggle_on : ic_toggle_off (true)
    flag mapping end*/
}
