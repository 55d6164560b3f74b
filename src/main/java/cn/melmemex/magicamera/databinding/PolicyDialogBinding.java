/*
 * Holds the views of the policy dialog layout and builds itself from an inflated view tree. Both
 * inflate overloads lead into bind, which looks up the three required children by id and wraps
 * them with the root. A binding therefore exists only when every view was found.
 */
package cn.melmemex.magicamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.melmemex.magicamera.Resources;
import cn.wandersnail.widget.textview.RoundTextView;

/**
 * A view binding for the layout "policy_dialog.xml": tvContent the policy text, tvNegative the refuse
 * button, tvPositive the agree button.
 */
public final class PolicyDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final RoundTextView tvNegative;

  @NonNull
  public final RoundTextView tvPositive;

  public PolicyDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvContent,
      @NonNull RoundTextView tvNegative, @NonNull RoundTextView tvPositive) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take its layout params from parent;
    // attaching is then done by hand with addView.
    View root = inflater.inflate(Resources.Layout.policy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicyDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    // getResourceName turns it into a readable package:type/name for the exception message.
    int id;
    missingId: {
      id = Resources.Id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      id = Resources.Id.tvNegative;
      RoundTextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }
      id = Resources.Id.tvPositive;
      RoundTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new PolicyDialogBinding((LinearLayout) rootView, tvContent, tvNegative, tvPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
