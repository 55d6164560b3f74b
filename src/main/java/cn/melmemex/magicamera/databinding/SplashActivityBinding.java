/*
 * Gives typed access to the splash screen's views: two frame containers, a rounded image and two
 * text views, each held in a final field. A caller gets an instance in one of two ways: by
 * inflating the splash_activity layout through an inflate overload, or by attaching to a view that
 * is already inflated through bind. The short overloads fill in the default binding component and
 * delegate to the longer ones, which hand the work to ViewDataBinding.
 */
package cn.melmemex.magicamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.Resources;
import cn.wandersnail.widget.RoundImageView;

public abstract class SplashActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout customSplashContainer;

  @NonNull
  public final RoundImageView iv;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvVersion;

  /**
   * Receives views that a subclass has already located and keeps them. The superclass takes the
   * component, the root and the count of observed fields.
   */
  public SplashActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, FrameLayout customSplashContainer, RoundImageView iv,
      AppCompatTextView tvAppName, AppCompatTextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.customSplashContainer = customSplashContainer;
    this.iv = iv;
    this.tvAppName = tvAppName;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the two-argument overload below, which inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout and returns the binding created for it. When
    // attachToRoot is true, the new view is added to root.
    return ViewDataBinding.<SplashActivityBinding>inflateInternal(inflater, Resources.Layout.splash_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SplashActivityBinding>inflateInternal(inflater, Resources.Layout.splash_activity, null, false, component);
  }

  public static SplashActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SplashActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view that already holds the splash_activity layout.
    // The cast relies on that layout id selecting this binding type.
    return (SplashActivityBinding)bind(component, view, Resources.Layout.splash_activity);
  }
}
