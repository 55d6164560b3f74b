/*
 * Declares the typed fields of phone_login_activity's back icon, login button and two text inputs,
 * plus the view-model property that the Impl binds them to. Unlike the main and pay bindings, it
 * has no static inflate or bind of its own.
 */
package cn.melmemex.magicamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.ui.login.PhoneLoginViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

/**
 * Binding for phone_login_activity: phone and password two-way with the view model, the login
 * button enabled by viewModel.loginEnabled and calling viewModel.login().
 */
public abstract class PhoneLoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final RoundTextView loginButton;

  @NonNull
  public final AppCompatEditText passwordInput;

  @NonNull
  public final AppCompatEditText phoneInput;

  /**
   * Written only by the Impl's setViewModel; the inverse listeners and the click callback read it
   * at the moment of each event, so after a swap all later input goes to the new model.
   */
  @Bindable
  protected PhoneLoginViewModel mViewModel;

  protected PhoneLoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backButton, RoundTextView loginButton, AppCompatEditText passwordInput,
      AppCompatEditText phoneInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.loginButton = loginButton;
    this.passwordInput = passwordInput;
    this.phoneInput = phoneInput;
  }

  /**
   * Implementations must mark the binding dirty so the inputs and the button are refreshed from
   * the new model.
   */
  public abstract void setViewModel(@Nullable PhoneLoginViewModel viewModel);

  @Nullable
  public PhoneLoginViewModel getViewModel() {
    return mViewModel;
  }
}
