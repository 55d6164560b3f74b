package cn.melmemex.magicamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;

/**
 * Binding for login_activity, under the field names LoginActivity uses: b the WeChat button, c the
 * agreement check box, f the agreement text, g the app name, h the other login types.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundTextView b;

  @NonNull
  public final AppCompatCheckBox c;

  @NonNull
  public final AppCompatTextView f;

  @NonNull
  public final AppCompatTextView g;

  @NonNull
  public final AppCompatTextView h;

  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundTextView b, AppCompatCheckBox c, AppCompatTextView f, AppCompatTextView g,
      AppCompatTextView h) {
    super(_bindingComponent, _root, _localFieldCount);
    this.b = b;
    this.c = c;
    this.f = f;
    this.g = g;
    this.h = h;
  }
}
