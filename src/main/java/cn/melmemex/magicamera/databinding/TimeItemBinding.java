/*
 * Base type for the time_item row binding: it holds the four views a row exposes and offers static
 * entry points to inflate the layout or wrap an already inflated view. Each overload without a
 * component argument fetches DataBindingUtil's default component and forwards to the overload that
 * takes one. Those overloads end in inflateInternal or ViewDataBinding.bind with the time_item
 * layout id and cast the result to this type.
 */
package cn.melmemex.magicamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.RoundImageView;
import cn.wandersnail.widget.textview.RoundTextView;

public abstract class TimeItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final cn.wandersnail.widget.RoundImageView roundImage;
    @NonNull
    public final cn.wandersnail.widget.textview.RoundTextView maskView;
    @NonNull
    public final android.view.View textBackground;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textView;

    /**
     * The view arguments arrive already resolved from a subclass, and _localFieldCount sizes the
     * observer slots that ViewDataBinding keeps.
     */
    public TimeItemBinding(
                final Object _bindingComponent,
                final View _root,
                final int _localFieldCount
                ,final RoundImageView roundImage
                ,final RoundTextView maskView
                ,final View textBackground
                ,final AppCompatTextView textView
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.roundImage = roundImage;
        this.maskView = maskView;
        this.textBackground = textBackground;
        this.textView = textView;

    }


    @NonNull
    public static TimeItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // Same as inflating with no parent and attachToRoot false, because the component overload
        // it calls passes null and false.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static TimeItemBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup root,
        final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static TimeItemBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup root,
        final boolean attachToRoot,
        @Nullable final Object bindingComponent) {
        // root, when given, supplies the layout params, and attachToRoot decides whether the
        // inflated row is added to it.
        return (TimeItemBinding)inflateInternal(inflater, cn.melmemex.magicamera.Resources.Layout.time_item, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static TimeItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object bindingComponent) {
        return (TimeItemBinding)inflateInternal(inflater, cn.melmemex.magicamera.Resources.Layout.time_item, null, false, bindingComponent);
    }


    public static TimeItemBinding bind(@NonNull final View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static TimeItemBinding bind(@NonNull final View view, @Nullable final Object bindingComponent) {
        // Wraps a view already inflated from time_item instead of creating a new tree; the cast
        // relies on the view coming from that layout.
        return (TimeItemBinding)bind(bindingComponent, view, cn.melmemex.magicamera.Resources.Layout.time_item);
    }
}
