package cn.melmemex.magicamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;

/**
 * Binding for login_activity: btnWXLogin the WeChat button, chkAgree the agreement check box,
 * tvAgreeText the agreement text, tvAppName the app name, tvSelectOtherType the other login types.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundTextView btnWXLogin;

  @NonNull
  public final AppCompatCheckBox chkAgree;

  @NonNull
  public final AppCompatTextView tvAgreeText;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvSelectOtherType;

  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundTextView btnWXLogin, AppCompatCheckBox chkAgree, AppCompatTextView tvAgreeText,
      AppCompatTextView tvAppName, AppCompatTextView tvSelectOtherType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWXLogin = btnWXLogin;
    this.chkAgree = chkAgree;
    this.tvAgreeText = tvAgreeText;
    this.tvAppName = tvAppName;
    this.tvSelectOtherType = tvSelectOtherType;
  }
}
