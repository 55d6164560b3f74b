/*
 * Binds login_activity's views to a binding object that carries no data. The static table tells
 * mapBindings which view id fills which slot of the bindings array, and the second constructor
 * casts those slots into the base class's fields. The dirty flag only records that a first pass is
 * still owed. setVariable and onFieldChange refuse every id, so nothing a caller hands in changes
 * what the views show.
 */
package cn.melmemex.magicamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.melmemex.magicamera.Resources;

/**
 * Holds the login views only; there is no variable, so executeBindings has nothing to apply.
 */
public class LoginActivityBindingImpl extends LoginActivityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root ConstraintLayout, found by its tag, so the five views found by id
        // take slots 1 to 5; the constructor's casts read them back at those same numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(Resources.Id.btnWXLogin, 1);
        sViewsWithIds.put(Resources.Id.chkAgree, 2);
        sViewsWithIds.put(Resources.Id.tvAgreeText, 3);
        sViewsWithIds.put(Resources.Id.tvAppName, 4);
        sViewsWithIds.put(Resources.Id.tvSelectOtherType, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public LoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the layout observes no LiveData or observable, which is why
        // onFieldChange can refuse every id.
        super(bindingComponent, root, 0
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tag served mapBindings to locate slot 0; it is cleared once the view is held in a
        // field.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings, which here only resets
        // the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough: with no variables there is nothing else to track.
                mDirtyFlags = 0x1L;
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

    /**
     * Refuses every id, so binding.setVariable(BR.viewModel, x) returns false and x is dropped.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag makes hasPendingBindings return false after the first pass; no view is
        // touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
