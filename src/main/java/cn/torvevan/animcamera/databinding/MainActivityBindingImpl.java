/*
 * Binds the main_activity layout through a single expression: on a full rebind, tvTitle's text is
 * set to AppUtils.INSTANCE.getAppName(). No LiveData is observed, since there are zero local
 * fields and onFieldChange always returns false. executeBindings never reads the view model, so
 * the only bit it acts on is 0x2, which invalidateAll sets.
 */
package cn.torvevan.animcamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.melmemex.magicamera.R;

import galbedex.lib.utils.AppUtils;

public class MainActivityBindingImpl extends MainActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // The id-only views get slots 2 to 6; slot 0 is the root ScrollView and slot 1 is tvTitle,
        // seven slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivSettings, 2);
        sViewsWithIds.put(R.id.iv, 3);
        sViewsWithIds.put(R.id.ivHot, 4);
        sViewsWithIds.put(R.id.tv1, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }

    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields. The casts place slots 3, 4, 2, 6, 5 and 1 into iv, ivHot, ivSettings,
        // recyclerView, tv1 and tvTitle, matching the ids registered in sViewsWithIds.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which sets the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit that executeBindings checks.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only id 5; any other id returns false.
        if (5 == variableId) {
            setViewModel((cn.torvevan.animcamera.ui.main.MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torvevan.animcamera.ui.main.MainViewModel ViewModel) {
        // Only stores the field; no dirty bit is set and no rebind is requested, because no
        // expression here reads the view model.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no local fields, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence galbedexLibUtilsAppUtilsInstanceGetAppName = null;

        // Example: after construction mDirtyFlags is 0x2, so the app name is read once and written
        // to tvTitle; a later pass with no bits set skips both steps.
        if ((dirtyFlags & 0x2L) != 0) {
            galbedexLibUtilsAppUtilsInstanceGetAppName = AppUtils.INSTANCE.getAppName();
        }
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, galbedexLibUtilsAppUtilsInstanceGetAppName);
        }
    }
}
