/*
 * Stand-in for the data-binding runtime's adapters (androidx.databinding.adapters, not served by any
 * registry): android:src given a Drawable.
 */
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindingAdapter {
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
