/*
 * Holds the views of the time screen: a root ConstraintLayout plus six child views found by
 * resource ID and passed up to TimeActivityBinding. mapBindings fills the view array once, and the
 * second constructor reads it and then marks everything dirty. No binding here reads a variable,
 * so executeBindings only clears mDirtyFlags and the stored TimeViewModel is never read in this
 * class.
 */
package cn.melmemex.magicamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TimeActivityBindingImpl extends TimeActivityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sTimeIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sTimeViewsWithIds;
    static {
        // Maps each view's resource ID to its index in the bindings array, with index 0 left for
        // the root. For example topView lands in bindings[1] and reaches the superclass as a plain
        // View, and iv lands in bindings[4].
        sTimeViewsWithIds = new android.util.SparseIntArray();
        sTimeViewsWithIds.put(cn.melmemex.magicamera.Resources.Id.topView, 1);
        sTimeViewsWithIds.put(cn.melmemex.magicamera.Resources.Id.ivBack, 2);
        sTimeViewsWithIds.put(cn.melmemex.magicamera.Resources.Id.tvTitle, 3);
        sTimeViewsWithIds.put(cn.melmemex.magicamera.Resources.Id.iv, 4);
        sTimeViewsWithIds.put(cn.melmemex.magicamera.Resources.Id.recyclerView, 5);
        sTimeViewsWithIds.put(cn.melmemex.magicamera.Resources.Id.tvSave, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TimeActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root plus the six mapped IDs, and the null includes value means no
        // included layouts are resolved.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sTimeIncludes, sTimeViewsWithIds));
    }
    public TimeActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.view.View) bindings[1]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting value of mDirtyFlags is
        // replaced by the single bit 0x2 and the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // variable id of viewModel
        if (10 == variableId) {
            setViewModel((cn.melmemex.magicamera.ui.time.TimeViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melmemex.magicamera.ui.time.TimeViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, and
        // executeBindings reads nothing from it.
        this.mViewModel = ViewModel;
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
