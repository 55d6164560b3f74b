/*
 * Keeps a feedback form in step with a FeedbackViewModel in both directions. executeBindings reads
 * the view model's typeFlag, loading and content LiveData and pushes them into two radio buttons,
 * the edit text, the submit button, the screenshot views and a progress bar. Three inverse
 * listeners write the radio states and the typed text back into those LiveData. Setters and
 * LiveData callbacks only OR bits into mDirtyFlags and request a rebind; executeBindings then
 * takes and clears those bits and refreshes just the views whose inputs changed. The inverse
 * listeners are attached only during a full invalidation, which the constructor triggers.
 */
package cn.melmemex.magicamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.melmemex.magicamera.R;

/**
 * Binds FeedbackViewModel's typeFlag, loading and content to the form. The dirty bits are 0x1
 * for typeFlag, 0x2 for loading, 0x4 for content, 0x8 when the view model is replaced and 0x10
 * for a full invalidation. Higher bits record which side of a conditional was taken during one
 * pass.
 */
public class FeedbackActivityBindingImpl extends FeedbackActivityBinding  {

    /**
     * No included layouts, so mapBindings is given null here.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expression to their slot in the bindings array;
     * the constructor reads slots 8 to 12 from these entries.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topView, 8);
        sViewsWithIds.put(R.id.ivBack, 9);
        sViewsWithIds.put(R.id.tvTitle, 10);
        sViewsWithIds.put(R.id.rgType, 11);
        sViewsWithIds.put(R.id.content, 12);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Its checked state mirrors typeFlag exactly.
     */
    @NonNull
    public final android.widget.RadioButton mboundView1;
    /**
     * Checked exactly when typeFlag is false, so the two buttons always show opposite states after
     * a bind.
     */
    @NonNull
    public final android.widget.RadioButton mboundView2;
    /**
     * Bound both ways to viewModel.content; its hint is chosen from typeFlag.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText mboundView3;
    /**
     * Shown only while loading is true.
     */
    @NonNull
    public final android.widget.ProgressBar mboundView7;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener radioType1androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // viewModel.typeFlag follows the first radio button
            boolean radioType1IsChecked = mboundView1.isChecked();
            // Nothing is written while no view model or no typeFlag LiveData is set, so early
            // clicks are not kept.
            cn.melmemex.magicamera.ui.settings.FeedbackViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTypeFlag1 = viewModel.typeFlag;
                if(viewModelTypeFlag1 != null) {
                    viewModelTypeFlag1.setValue(((boolean) radioType1IsChecked));
                }
            }
        }
    };
    /**
     * Checking this button sets typeFlag to false, and unchecking it sets true.
     */
    public androidx.databinding.InverseBindingListener radioType2androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // viewModel.typeFlag is the inverse of the second radio button
            boolean radioButtonIsChecked = mboundView2.isChecked();
            cn.melmemex.magicamera.ui.settings.FeedbackViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTypeFlag1 = viewModel.typeFlag;
                if(viewModelTypeFlag1 != null) {
                    viewModelTypeFlag1.setValue(((boolean) (!radioButtonIsChecked)));
                }
            }
        }
    };
    /**
     * Reads the text through TextViewBindingAdapter.getTextString and stores it in content; that
     * LiveData change then marks bit 0x4 and rebinds the editor and the submit button.
     */
    public androidx.databinding.InverseBindingListener contentandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.content
            java.lang.String contentGetTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            cn.melmemex.magicamera.ui.settings.FeedbackViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContent1 = viewModel.content;
                if(viewModelContent1 != null) {
                    viewModelContent1.setValue(((java.lang.String) (contentGetTextToString)));
                }
            }
        }
    };

    /**
     * mapBindings fills a 13-slot array from the view tree under root, and the main constructor
     * then takes the views from it.
     */
    public FeedbackActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public FeedbackActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 sizes the observer slots that updateLiveDataRegistration uses
        // for typeFlag, loading and content (ids 0 to 2). Each array index must match the slot the
        // view was given in the layout or in sViewsWithIds.
        super(bindingComponent, root, 3
            , (cn.wandersnail.widget.textview.RoundButton) bindings[6]
            , (android.widget.ScrollView) bindings[12]
            , (cn.wandersnail.widget.RoundImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.RadioGroup) bindings[11]
            , (android.view.View) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        // Views held in fields no longer need their binding tags, so the tags are cleared.
        this.btnSubmit.setTag(null);
        this.ivScreenshot.setTag(null);
        this.tvLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RadioButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RadioButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.ProgressBar) bindings[7];
        this.mboundView7.setTag(null);
        // Links the root view to this binding so that DataBindingUtil can find the binding from
        // the view later.
        setRootTag(root);
        // Sets bit 0x10 only, so the first executeBindings evaluates every expression and attaches
        // the inverse listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone already enters every branch of
                // executeBindings, because each mask there includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until an executeBindings pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is known, and it is routed to setViewModel; any other id leaves the
        // binding untouched and returns false.
        if (10 == variableId) {
            setViewModel((cn.melmemex.magicamera.ui.settings.FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melmemex.magicamera.ui.settings.FeedbackViewModel ViewModel) {
        // Bit 0x8 is in every mask of executeBindings, so all three LiveData are re-read and
        // re-registered from the new view model. With a null view model the values bind as false
        // or null: radio two checked, screenshot shown, progress GONE, submit disabled.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for typeFlag, 1 for
        // loading, 2 for content; returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTypeFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelOtherFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0x1; any other id is ignored, and the false result requests no
     * rebind.
     */
    public final boolean onChangeViewModelTypeFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTypeFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Handles slot 1, which executeBindings fills with viewModel.loading, and marks bit 0x2.
     */
    public final boolean onChangeViewModelOtherFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOtherFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Handles slot 2 (viewModel.content) and marks bit 0x4.
     */
    public final boolean onChangeViewModelContent(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are read and zeroed under the lock, so a change that arrives during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.melmemex.magicamera.ui.settings.FeedbackViewModel viewModel = mViewModel;
        boolean viewModelTypeFlag2;
        int screenshotVisibility;
        boolean viewModelTypeFlag2Not;
        java.lang.String btnSubmitViewModelOtherFlag1;
        java.lang.String viewModelContentGetValue;
        boolean viewModelContentGetValueNotNull;
        java.lang.String contentHint;
        int progressBarVisibility;

        // 0x1f covers all five dirty bits; when none is set, the values keep their defaults and no
        // view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {
            progressBarVisibility = android.view.View.GONE;

            // 0x19 is typeFlag, view model or full invalidation. For example, setViewModel sets
            // 0x8, and 0x8 & 0x19 is nonzero, so typeFlag is re-read.
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTypeFlag1 = null;
                if (viewModel != null) {
                    // read viewModel.typeFlag
                    viewModelTypeFlag1 = viewModel.typeFlag;
                }
                // Moves the slot 0 observer to the current typeFlag instance and drops any
                // observer on a previous one.
                updateLiveDataRegistration(0, viewModelTypeFlag1);

                // safeUnbox turns a null value or a missing LiveData into false.
                viewModelTypeFlag2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTypeFlag1 != null ? viewModelTypeFlag1.getValue() : null);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelTypeFlag2) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x800L;
                    }
                }

                // typeFlag true hides the screenshot views and picks the first hint string; false
                // shows them and picks the second.
                screenshotVisibility = ((viewModelTypeFlag2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                contentHint = ((viewModelTypeFlag2) ? ("\u8bf7\u8f93\u5165\u60a8\u7684\u610f\u89c1\u6216\u53cd\u9988") : ("\u8bf7\u8f93\u5165\u4e3e\u62a5\u5185\u5bb9"));
                // Always the negation of typeFlag; it drives the second radio button.
                viewModelTypeFlag2Not = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!viewModelTypeFlag2));
            }
            else {
                contentHint = null;
                screenshotVisibility = 0;
                viewModelTypeFlag2 = false;
                viewModelTypeFlag2Not = false;
            }

            // 0x1a is loading, view model or full invalidation.
            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOtherFlag1 = null;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelOtherFlag1 = viewModel.loading;
                }
                updateLiveDataRegistration(1, viewModelOtherFlag1);

                // A null loading value counts as false, so the progress bar stays GONE.
                boolean viewModelOtherFlag2_1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOtherFlag1 != null ? viewModelOtherFlag1.getValue() : null);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelOtherFlag2_1) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }

                // While loading is true, the progress bar is visible and the submit text is
                // empty.
                if (viewModelOtherFlag2_1) {
                    progressBarVisibility = android.view.View.VISIBLE;
                }
                btnSubmitViewModelOtherFlag1 = ((viewModelOtherFlag2_1) ? ("") : ("\u63d0\u4ea4"));
            }
            else {
                btnSubmitViewModelOtherFlag1 = null;
                progressBarVisibility = android.view.View.VISIBLE;
            }

            // 0x1c is content, view model or full invalidation.
            if ((dirtyFlags & 0x1cL) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContent = null;
                if (viewModel != null) {
                    // read viewModel.content
                    viewModelContent = viewModel.content;
                }
                updateLiveDataRegistration(2, viewModelContent);

                if (viewModelContent != null) {
                    // read viewModel.content.getValue()
                    viewModelContentGetValue = viewModelContent.getValue();
                }
                else {
                    viewModelContentGetValue = null;
                }

                // The null check is kept apart so that bit 0x4000 below only lets the emptiness
                // test run on a non-null value.
                viewModelContentGetValueNotNull = (viewModelContentGetValue) != (null);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelContentGetValueNotNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            else {
                viewModelContentGetValue = null;
                viewModelContentGetValueNotNull = false;
            }
        }
        else {
            viewModelContentGetValue = null;
            btnSubmitViewModelOtherFlag1 = null;
            screenshotVisibility = 0;
            viewModelTypeFlag2 = false;
            viewModelTypeFlag2Not = false;
            viewModelContentGetValueNotNull = false;
            progressBarVisibility = 0;
            contentHint = null;
        }
        // submit is enabled only for non-empty content
        boolean viewModelContentGetValueNotEmpty = ((dirtyFlags & 0x4000L) != 0) ? !(viewModelContentGetValue != null ? viewModelContentGetValue.isEmpty() : false) : false;
        // Example: content "" gives notNull true and notEmpty false, so the button is disabled;
        // "a" enables it; null disables it through the 0x2000 branch.
        boolean btnSubmitEnabled = ((dirtyFlags & 0x1cL) != 0) ? (viewModelContentGetValueNotNull ? viewModelContentGetValueNotEmpty : false) : false;

        // Each view group is written only when its own mask hit, so a loading change, for example,
        // leaves the editor text and the radio buttons untouched.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.btnSubmit.setEnabled(btnSubmitEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelContentGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The submit text and the progress bar are both driven by loading.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSubmit, btnSubmitViewModelOtherFlag1);
            this.mboundView7.setVisibility(progressBarVisibility);
        }
        // The screenshot image and its label share one visibility.
        if ((dirtyFlags & 0x19L) != 0) {
            this.ivScreenshot.setVisibility(screenshotVisibility);
            this.tvLabel.setVisibility(screenshotVisibility);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, viewModelTypeFlag2);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, viewModelTypeFlag2Not);
            this.mboundView3.setHint(contentHint);
        }
        // Listeners are attached only on a full invalidation and stay in place through later
        // partial passes.
        if ((dirtyFlags & 0x10L) != 0) {
            // With null as the ordinary listener, only the inverse listener reports changes of the
            // checked state.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, (android.widget.CompoundButton.OnCheckedChangeListener)null, radioType1androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, (android.widget.CompoundButton.OnCheckedChangeListener)null, radioType2androidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, contentandroidTextAttrChanged);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
