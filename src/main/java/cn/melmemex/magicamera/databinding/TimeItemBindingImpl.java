/*
 * Concrete binding for the time_item row: it finds the root and four child views by ID, hands the
 * children to TimeItemBinding and keeps a dirty-flag word. The layout observes nothing and binds
 * no values, so a rebind only resets that word.
 */
package cn.melmemex.magicamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TimeItemBindingImpl extends TimeItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sItemIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sItemViewsWithIds;
    static {
        // These indices must match the ones the constructor reads. For example mask sits in
        // bindings[4] and becomes maskView, even though it is the second view argument.
        sItemViewsWithIds = new android.util.SparseIntArray();
        sItemViewsWithIds.put(cn.melmemex.magicamera.Resources.Id.iv, 1);
        sItemViewsWithIds.put(cn.melmemex.magicamera.Resources.Id.textBg, 2);
        sItemViewsWithIds.put(cn.melmemex.magicamera.Resources.Id.tv, 3);
        sItemViewsWithIds.put(cn.melmemex.magicamera.Resources.Id.mask, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TimeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: index 0 for the root layout and 1 to 4 for the mapped children.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sItemIncludes, sItemViewsWithIds));
    }
    public TimeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (cn.wandersnail.widget.RoundImageView) bindings[1]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[4]
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used here; any nonzero value keeps hasPendingBindings true
                // until executeBindings resets it.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports success for every id without keeping a value, so a caller gets true even for
            // an id this layout never reads.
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
