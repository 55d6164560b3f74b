/*
 * Concrete splash binding with no variables and no observed data. Its static table gives slot
 * numbers to five views that have ids. mapBindings walks the inflated tree and fills a six-slot
 * array, with slot 0 being the root ConstraintLayout, and the constructor hands the slots to the
 * parent's fields. Because nothing is bound, a rebind merely clears the dirty flag.
 */
package cn.melmemex.magicamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.Resources;

public class SplashActivityBindingImpl extends SplashActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Keys are view ids and values are slot indexes. The constructor's casts depend on slot 5
        // being container, 4 customSplashContainer, 1 iv, 2 tvAppName and 3 tvVersion.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(Resources.Id.iv, 1);
        sViewsWithIds.put(Resources.Id.tvAppName, 2);
        sViewsWithIds.put(Resources.Id.tvVersion, 3);
        sViewsWithIds.put(Resources.Id.customSplashContainer, 4);
        sViewsWithIds.put(Resources.Id.container, 5);
    }

    public SplashActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five ids listed in the static table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public SplashActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (cn.wandersnail.widget.RoundImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Once the views are located, the root's tag is cleared. setRootTag then stores this
        // binding on the root so that later lookups by view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first rebind; with nothing bound, it only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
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
        // Reports true for every id without storing anything, since this binding holds no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
