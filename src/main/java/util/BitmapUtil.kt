package util

import android.graphics.Bitmap
import kotlin.math.roundToInt

object BitmapUtil {
    /** A filtered copy of bitmap at width x height (rounded to whole pixels). */
    fun scale(bitmap: Bitmap, width: Float, height: Float): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width.roundToInt(), height.roundToInt(), true)
}
