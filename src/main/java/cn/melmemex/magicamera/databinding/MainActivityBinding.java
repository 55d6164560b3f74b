/*
 * Declares the typed view fields and the view-model property of main_activity that the Impl fills.
 * It gives callers two ways to get a binding: inflate builds the layout from an inflater, and bind
 * wraps a view already inflated from main_activity. Both pass the default DataBindingComponent, so
 * any component set through DataBindingUtil applies.
 */
package cn.melmemex.magicamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.melmemex.magicamera.Resources;
import cn.melmemex.magicamera.ui.main.MainViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

/**
 * Binding for main_activity: the function grid, the time and camera buttons, and the VIP expiry
 * line with its postpone button, which are shown while viewModel.vip is true.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final RoundTextView btnPostpone;

  @NonNull
  public final RoundTextView btnTakePhoto;

  @NonNull
  public final RoundTextView btnTime;

  @NonNull
  public final AppCompatImageView ivSettings;

  @NonNull
  public final RecyclerView rvFunctions;

  @NonNull
  public final AppCompatTextView tvVipExpires;

  /**
   * Held here so getViewModel works on any subclass; setViewModel in the Impl writes it and then
   * schedules a rebind.
   */
  @Bindable
  protected MainViewModel mViewModel;

  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, RoundTextView btnPostpone, RoundTextView btnTakePhoto,
      RoundTextView btnTime, AppCompatImageView ivSettings, RecyclerView rvFunctions,
      AppCompatTextView tvVipExpires) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.btnPostpone = btnPostpone;
    this.btnTakePhoto = btnTakePhoto;
    this.btnTime = btnTime;
    this.ivSettings = ivSettings;
    this.rvFunctions = rvFunctions;
    this.tvVipExpires = tvVipExpires;
  }

  /**
   * Implementations must also mark the binding dirty, or the VIP line's visibility would keep
   * reflecting the old model's value.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false and a non-null root, the view gets root's layout params but is not
    // added; the caller then adds binding.getRoot() itself.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, Resources.Layout.main_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static MainActivityBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of a main_activity layout; bind looks up the
    // mapper by that layout id.
    return (MainActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, Resources.Layout.main_activity);
  }
}
