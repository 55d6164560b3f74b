/*
 * Declares the typed binding for the reset-password layout. It holds public final references to
 * the three text inputs, the back image, the reset button, the send-code text and the title, plus
 * a bindable view-model slot. Every static inflate and bind factory ends in ViewDataBinding's
 * internal inflate or bind with R.layout.reset_password_activity, and the shorter overloads pass
 * DataBindingUtil's default component. setViewModel is abstract, so a concrete subclass supplies
 * how a new model is applied.
 */
package cn.melmemex.magicamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.R;
import cn.melmemex.magicamera.ui.login.ResetPasswordViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

/**
 * The base class for the auto-generated binding classes.
 */
public abstract class ResetPasswordActivityBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatEditText codeInput;
    @NonNull
    public final AppCompatEditText passwordInput;
    @NonNull
    public final AppCompatEditText phoneInput;
    @NonNull
    public final AppCompatImageView backImage;
    @NonNull
    public final RoundTextView resetButton;
    @NonNull
    public final AppCompatTextView sendCodeText;
    @NonNull
    public final AppCompatTextView titleText;
    /**
     * Read by getViewModel; the implementing subclass writes it in setViewModel and then requests
     * a rebind.
     */
    @Bindable
    protected ResetPasswordViewModel mViewModel;

    /**
     * Receives view references already located by the subclass; _localFieldCount is the number of
     * observable slots the base class tracks for this binding.
     */
    protected ResetPasswordActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatEditText codeInput, AppCompatEditText passwordInput, AppCompatEditText phoneInput,
        AppCompatImageView backImage, RoundTextView resetButton, AppCompatTextView sendCodeText,
        AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeInput = codeInput;
        this.passwordInput = passwordInput;
        this.phoneInput = phoneInput;
        this.backImage = backImage;
        this.resetButton = resetButton;
        this.sendCodeText = sendCodeText;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable ResetPasswordViewModel viewModel);

    @Nullable
    public ResetPasswordViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so callers need not pass one; with attachToRoot true the
        // inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ResetPasswordActivityBinding bind(@NonNull View view) {
        // Binds a view that is already inflated; it must come from reset_password_activity,
        // because the layout id is fixed in the overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ResetPasswordActivityBinding>inflateInternal(inflater, R.layout.reset_password_activity, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ResetPasswordActivityBinding>inflateInternal(inflater, R.layout.reset_password_activity, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ResetPasswordActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the binding built for this layout id is a subclass of this type.
        return (ResetPasswordActivityBinding)bind(component, view, R.layout.reset_password_activity);
    }
}
