/*
 * Holds direct references to the views of the select_login_type_dialog layout: a root
 * LinearLayout, two item rows and two text views. inflate creates the layout and passes it to
 * bind. bind looks up each required child by id and builds the holder, or throws an exception
 * naming the first id it could not find.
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

/**
 * A view binding class for the layout "select_login_type_dialog.xml".
 */
public final class SelectLoginTypeDialogBinding implements ViewBinding {
    /**
     * The root view of this binding.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout itemDouYin;

    @NonNull
    public final LinearLayout itemQq;

    @NonNull
    public final AppCompatTextView tvCancel;

    @NonNull
    public final AppCompatTextView tvTest;

    public SelectLoginTypeDialogBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout itemDouYin, @NonNull LinearLayout itemQq,
            @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvTest) {
        this.rootView = rootView;
        this.itemDouYin = itemDouYin;
        this.itemQq = itemQq;
        this.tvCancel = tvCancel;
        this.tvTest = tvTest;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectLoginTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectLoginTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout parameters. The
        // view is then added explicitly only when attachToParent is true.
        View root = inflater.inflate(Resources.Layout.select_login_type_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectLoginTypeDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so when a break leaves the block, id
        // names the view that was missing. Lookups run in field order and stop at the first miss.
        missingId: {
            id = Resources.Id.itemDouYin;
            LinearLayout itemDouYin = ViewBindings.findChildViewById(rootView, id);
            if (itemDouYin == null) {
                break missingId;
            }

            id = Resources.Id.itemQQ;
            LinearLayout itemQQ = ViewBindings.findChildViewById(rootView, id);
            if (itemQQ == null) {
                break missingId;
            }

            id = Resources.Id.tvCancel;
            AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = Resources.Id.tvTest;
            AppCompatTextView tvTest = ViewBindings.findChildViewById(rootView, id);
            if (tvTest == null) {
                break missingId;
            }

            // The cast requires the layout's root view to be a LinearLayout.
            return new SelectLoginTypeDialogBinding((LinearLayout) rootView, itemDouYin, itemQQ,
                    tvCancel, tvTest);
        }
        // getResourceName turns the numeric id into its resource name, so the message reads
        // Missing required view with ID: followed by that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
