/*
 * Declares the views of the privacy settings screen's data-bound layout and the view-model
 * variable its expressions read. The constructor hands the root and the tracked-field count to
 * ViewDataBinding, then stores each view. An implementing binding supplies setViewModel.
 */
package cn.melmemex.magicamera.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.ui.settings.PrivacySettingsViewModel;

/**
 * Binding for privacy_settings_activity: the permission list goes into container, and ivToggle
 * shows the personalised-ads switch of the view model.
 */
public abstract class PrivacySettingsActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivToggle;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvAdTip;

  @NonNull
  public final AppCompatTextView tvPerMgrTip;

  @NonNull
  public final AppCompatTextView tvPersonalAds;

  @NonNull
  public final AppCompatTextView tvTitle;

  @Bindable
  protected PrivacySettingsViewModel mViewModel;

  protected PrivacySettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, AppCompatImageView ivBack, AppCompatImageView ivToggle, View topView,
      AppCompatTextView tvAdTip, AppCompatTextView tvPerMgrTip, AppCompatTextView tvPersonalAds,
      AppCompatTextView tvTitle) {
    // ViewDataBinding uses _localFieldCount to size the listener slots for the observable values
    // the layout reads.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivBack = ivBack;
    this.ivToggle = ivToggle;
    this.topView = topView;
    this.tvAdTip = tvAdTip;
    this.tvPerMgrTip = tvPerMgrTip;
    this.tvPersonalAds = tvPersonalAds;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable PrivacySettingsViewModel viewModel);

  /**
   * This only reads mViewModel, so it returns null until an implementation stores a model there.
   */
  @Nullable
  public PrivacySettingsViewModel getViewModel() {
    return mViewModel;
  }
}
