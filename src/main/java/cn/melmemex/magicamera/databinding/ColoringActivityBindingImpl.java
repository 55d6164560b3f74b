/*
 * Drives the visibility of tvPrimary and tvSecondary from the view model's saveSuccess LiveData.
 * Three dirty bits record why a rebind is needed: 0x1 when the observed LiveData changes via
 * onFieldChange, 0x2 when setViewModel stores a model, directly or through setVariable with id 10,
 * and 0x4 from invalidateAll. executeBindings takes and clears those bits under the lock. It then
 * observes the current model's saveSuccess in local slot 0 and shows exactly one of the two views
 * according to its value.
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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.melmemex.magicamera.Resources;
import cn.melmemex.magicamera.ui.coloring.ColoringViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

public class ColoringActivityBindingImpl extends ColoringActivityBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only four views are looked up by id; slots 1 and 2 are tvPrimary and tvSecondary, whose tags
    // the constructor clears after mapping.
    sViewsWithIds.put(Resources.Id.topView, 3);
    sViewsWithIds.put(Resources.Id.ivBack, 4);
    sViewsWithIds.put(Resources.Id.tvTitle, 5);
    sViewsWithIds.put(Resources.Id.iv, 6);
  }
  @NonNull
  public final ConstraintLayout rootLayout;

  public ColoringActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 7 entries, slots 0 through 6, matching the indices read in the other
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public ColoringActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1 reserves one observable slot, index 0, later used for saveSuccess.
    super(bindingComponent, root, 1
        , (AppCompatImageView) bindings[6]
        , (AppCompatImageView) bindings[4]
        , (View) bindings[3]
        , (RoundTextView) bindings[1]
        , (RoundTextView) bindings[2]
        , (AppCompatTextView) bindings[5]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvPrimary.setTag(null);
    // Tags on the two visibility-bound views are cleared once the bindings array is built.
    this.tvSecondary.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the invalidate-all bit; together with 0x1 and 0x2 it falls inside the 0x7 mask
        // checked in executeBindings.
        mDirtyFlags = 0x4L;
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
    // 10 is the binding variable id of viewModel
    if (10 == variableId) {
      // A variable that is not a ColoringViewModel causes a ClassCastException here; other ids
      // return false without effect.
      setViewModel((ColoringViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ColoringViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x2 marks a model change so the next pass re-reads saveSuccess from the new model.
      mDirtyFlags |= 0x2L;
    }
    // Notifies property listeners on this binding that the viewModel property changed.
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the one registered with saveSuccess in executeBindings, which is why the
        // object is cast to MutableLiveData<Boolean>.
        return onChangeViewModelSaveSuccess((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeViewModelSaveSuccess(MutableLiveData<Boolean> ViewModelSaveSuccess, int fieldId) {
    // Only field id 0 sets bit 0x1 and returns true, which lets the base class schedule a rebind;
    // any other id is ignored.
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
      // Copying and clearing under the lock means a change arriving during this pass sets fresh
      // bits and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<Boolean> viewModelSaveSuccess = null;
    boolean viewModelSaveSuccessGetValue = false;
    ColoringViewModel viewModel = mViewModel;
    int viewModelSaveSuccessViewVISIBLEViewINVISIBLE = 0;
    int viewModelSaveSuccessViewINVISIBLEViewVISIBLE = 0;

    if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                  // read viewModel.saveSuccess
                  viewModelSaveSuccess = viewModel.saveSuccess;
                }
                // Runs even when the model or its LiveData is null, so a previously observed
                // LiveData stops being observed and slot 0 follows the current model.
                updateLiveDataRegistration(0, viewModelSaveSuccess);

                // safeUnbox turns a null model, null LiveData or null value into false.
                viewModelSaveSuccessGetValue = ViewDataBinding.safeUnbox(
                    viewModelSaveSuccess != null ? viewModelSaveSuccess.getValue() : null);

                if((dirtyFlags & 0x7L) != 0) {
                  // These extra bits only record, in the local copy, which visibility branch was
                  // taken.
                  if(viewModelSaveSuccessGetValue) {
                          dirtyFlags |= 0x10L;
                          dirtyFlags |= 0x40L;
                  }
                  else {
                          dirtyFlags |= 0x8L;
                          dirtyFlags |= 0x20L;
                  }
                }

            // Example: saveSuccess true gives tvSecondary VISIBLE and tvPrimary INVISIBLE; false
            // or missing gives the reverse. INVISIBLE keeps the hidden view's space in the layout.
            viewModelSaveSuccessViewVISIBLEViewINVISIBLE = ((viewModelSaveSuccessGetValue) ? (View.VISIBLE) : (View.INVISIBLE));
        viewModelSaveSuccessViewINVISIBLEViewVISIBLE = ((viewModelSaveSuccessGetValue) ? (View.INVISIBLE) : (View.VISIBLE));
    }
    // Visibility is applied only when at least one of bits 0x1, 0x2 or 0x4 was set.
    if ((dirtyFlags & 0x7L) != 0) {
      this.tvPrimary.setVisibility(viewModelSaveSuccessViewINVISIBLEViewVISIBLE);
      this.tvSecondary.setVisibility(viewModelSaveSuccessViewVISIBLEViewINVISIBLE);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
