/*
 * Base type for the verify_phone_activity binding: it exposes five views and a
 * VerifyPhoneViewModel field, and offers static ways to inflate the layout or wrap an existing
 * view. Overloads that lack a component fetch DataBindingUtil's default component and forward to
 * the overloads that take one. Those call inflateInternal or ViewDataBinding.bind with this
 * layout's id and cast the result. Subclasses supply setViewModel, and getViewModel only returns
 * the stored field.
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
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;

public abstract class VerifyPhoneActivityBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText phoneEdit;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText codeEdit;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView backButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    @NonNull
    public final cn.wandersnail.widget.textview.RoundTextView submitButton;

    // bindings
    @Bindable
    public cn.melmemex.magicamera.ui.login.VerifyPhoneViewModel viewModel;

    /**
     * The five views arrive already resolved by a subclass, in the order phone field, code field,
     * back button, title, submit button.
     */
    public VerifyPhoneActivityBinding(
                final Object _bindingComponent,
                final View _root,
                final int _localFieldCount
                ,final AppCompatEditText phoneEdit
                ,final AppCompatEditText codeEdit
                ,final AppCompatImageView backButton
                ,final AppCompatTextView titleView
                ,final RoundTextView submitButton
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneEdit = phoneEdit;
        this.codeEdit = codeEdit;
        this.backButton = backButton;
        this.titleView = titleView;
        this.submitButton = submitButton;

    }


    @NonNull
    public static VerifyPhoneActivityBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates without a parent, because the component overload it calls passes null and
        // false.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static VerifyPhoneActivityBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup root,
        final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static VerifyPhoneActivityBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup root,
        final boolean attachToRoot,
        @Nullable final Object bindingComponent) {
        // root, when given, supplies the layout params, and attachToRoot decides whether the
        // inflated tree is added to it.
        return (VerifyPhoneActivityBinding)inflateInternal(inflater, cn.melmemex.magicamera.Resources.Layout.verify_phone_activity, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static VerifyPhoneActivityBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object bindingComponent) {
        return (VerifyPhoneActivityBinding)inflateInternal(inflater, cn.melmemex.magicamera.Resources.Layout.verify_phone_activity, null, false, bindingComponent);
    }


    public static VerifyPhoneActivityBinding bind(@NonNull final View view) {
        // Wraps a view already inflated from verify_phone_activity instead of creating new views.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static VerifyPhoneActivityBinding bind(@NonNull final View view, @Nullable final Object bindingComponent) {
        return (VerifyPhoneActivityBinding)bind(bindingComponent, view, cn.melmemex.magicamera.Resources.Layout.verify_phone_activity);
    }

    // getters
    @Nullable
    public cn.melmemex.magicamera.ui.login.VerifyPhoneViewModel getViewModel() {
        // Null until a view model has been assigned.
        return viewModel;
    }
    // setters
    public abstract void setViewModel(@Nullable cn.melmemex.magicamera.ui.login.VerifyPhoneViewModel viewModel);
}
