/*
 * Exposes the views of the login_activity layout as typed fields and carries the LoginViewModel
 * variable that layout binds. The public inflate and bind overloads route through ViewDataBinding
 * with R.layout.login_activity and the default component. The object they return is the concrete
 * subclass for that layout, which implements setViewModel. The view fields are final and filled
 * once in the constructor, while the view model stays null until it is set.
 */
package cn.torvevan.animcamera.databinding;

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

import cn.torvevan.animcamera.ui.login.LoginViewModel;
import cn.melmemex.magicamera.R;

import com.github.widget.textview.RoundTextView;

public abstract class LoginActivityBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatEditText editTextOne;
    @NonNull
    public final AppCompatEditText editTextThree;
    @NonNull
    public final AppCompatEditText editTextTwo;
    @NonNull
    public final AppCompatImageView ivImage;
    @NonNull
    public final RoundTextView roundTextView;
    @NonNull
    public final AppCompatTextView textViewOne;
    @NonNull
    public final AppCompatTextView textViewThree;
    @NonNull
    public final AppCompatTextView textViewTwo;
    /**
     * Exposed through getViewModel and written only by the subclass's setViewModel.
     */
    @Bindable
    protected LoginViewModel viewModel;

    /**
     * Parameter order differs from the field order above. Callers supply the views by position, so
     * this order and the subclass's super call must stay in step.
     */
    protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatEditText editTextOne, AppCompatEditText editTextTwo,
            AppCompatEditText editTextThree, AppCompatImageView ivImage,
            AppCompatTextView textViewOne, AppCompatTextView textViewTwo,
            RoundTextView roundTextView, AppCompatTextView textViewThree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editTextOne = editTextOne;
        this.editTextTwo = editTextTwo;
        this.editTextThree = editTextThree;
        this.ivImage = ivImage;
        this.textViewOne = textViewOne;
        this.textViewTwo = textViewTwo;
        this.roundTextView = roundTextView;
        this.textViewThree = textViewThree;
    }

    public abstract void setViewModel(@Nullable LoginViewModel viewModel);

    @Nullable
    public LoginViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which stays null unless the app registers one with
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, like passing null and false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates login_activity and returns the binding created for it, cast to
        // this type.
        return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the inflated root is not attached and gets no layout params from a
        // parent.
        return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, null, false, component);
    }

    public static LoginActivityBinding bind(@NonNull View view) {
        // Maps an existing login_activity view tree instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for login_activity and casts it to this type.
        return (LoginActivityBinding)bind(component, view, R.layout.login_activity);
    }
}
