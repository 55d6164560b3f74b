/*
 * Stand-in for androidx.viewbinding:viewbinding (no registry serves the data-binding runtime):
 * the interface every generated view binding implements.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
