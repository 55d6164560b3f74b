/*
 * Concrete binding for cartoon_activity. The constructor maps the inflated hierarchy into an array
 * indexed by slot, hands five views to the superclass and keeps the root ConstraintLayout itself.
 * No variable or observable is bound, so the dirty flag carries only one bit: invalidateAll sets
 * it and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it
 * is still set.
 */
package cn.melmemex.magicamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.Resources;
import cn.wandersnail.widget.textview.RoundTextView;

public class CartoonActivityBindingImpl extends CartoonActivityBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the array built by mapBindings; slot 0 is kept for the
    // root, so ids take slots 1 through 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(Resources.Id.topView, 1);
    sViewsWithIds.put(Resources.Id.ivBack, 2);
    sViewsWithIds.put(Resources.Id.tvTitle, 3);
    sViewsWithIds.put(Resources.Id.iv, 4);
    sViewsWithIds.put(Resources.Id.tvSave, 5);
  }
  @NonNull
  public final ConstraintLayout rootLayout;

  public CartoonActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root once and returns an array of 6 entries, slots 0 through 5, which the
    // other constructor reads by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public CartoonActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Indices follow sViewsWithIds, for example bindings[4] is the view with id Resources.Id.iv; 0
    // is the local field count because nothing in this layout is observed.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[4]
        , (AppCompatImageView) bindings[2]
        , (View) bindings[1]
        , (RoundTextView) bindings[5]
        , (AppCompatTextView) bindings[3]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Clearing the root's tag and then calling setRootTag leaves the root tagged with this
    // binding, so a later bind on the same view can find it.
    setRootTag(root);
    // Sets the single dirty bit so the first executeBindings pass runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit this binding uses, so any nonzero value means a rebind is pending.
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
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clears the flag under the same lock as invalidateAll so a concurrent invalidation is not
      // half seen.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
