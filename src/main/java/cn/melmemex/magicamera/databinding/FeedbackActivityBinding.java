/*
 * Gives typed access to eight views of the feedback_activity layout, including a submit button, a
 * scroll container, a screenshot image and a radio group, and holds a bindable FeedbackViewModel.
 * The static factories either inflate feedback_activity or wrap a view already inflated from it.
 * The overloads without a component hand DataBindingUtil's default component to the deprecated
 * overloads. Those call the ViewDataBinding helpers with the layout id and cast the result. Views
 * come in through the constructor, while storing the view model is left to the abstract
 * setViewModel.
 */
package cn.melmemex.magicamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.Resources;
import cn.melmemex.magicamera.ui.settings.FeedbackViewModel;
import cn.wandersnail.widget.RoundImageView;
import cn.wandersnail.widget.textview.RoundButton;

public abstract class FeedbackActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton btnSubmit;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final RoundImageView ivScreenshot;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvLabel;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final View vDivider;

  @NonNull
  public final AppCompatTextView tvHint;

  /**
   * Holds the model last passed to setViewModel; it is null until a model is set.
   */
  @Bindable
  public FeedbackViewModel mViewModel;

  /**
   * Each view reference is assigned once; _localFieldCount tells the base class how many
   * observable slots the concrete binding tracks.
   */
  public FeedbackActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton btnSubmit, ScrollView scrollContent, RoundImageView ivScreenshot,
      AppCompatImageView ivBack, AppCompatTextView tvLabel, RadioGroup rgType, View vDivider,
      AppCompatTextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.scrollContent = scrollContent;
    this.ivScreenshot = ivScreenshot;
    this.ivBack = ivBack;
    this.tvLabel = tvLabel;
    this.rgType = rgType;
    this.vDivider = vDivider;
    this.tvHint = tvHint;
  }

  public static FeedbackActivityBinding bind(@NonNull View view) {
    // Uses the default component; the view must come from feedback_activity so the cast in the
    // deprecated overload holds.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library match the view to this layout's binding; the result is cast
    // to FeedbackActivityBinding.
    return (FeedbackActivityBinding)bind(component, view, Resources.Layout.feedback_activity);
  }

  @Deprecated
  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates feedback_activity through the base helper; with attachToRoot true the new view is
    // added to root.
    return (FeedbackActivityBinding)inflateInternal(inflater, Resources.Layout.feedback_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must place the returned root in a hierarchy.
    return (FeedbackActivityBinding)inflateInternal(inflater, Resources.Layout.feedback_activity, null, false, component);
  }

  /**
   * Gets the viewModel.
   */
  @Nullable
  public FeedbackViewModel getViewModel() {
    // Returns the stored model, which may be null.
    return mViewModel;
  }

  /**
   * Sets the viewModel.
   * 
   * @param viewModel the viewModel
   */
  public abstract void setViewModel(@Nullable FeedbackViewModel viewModel);
}
