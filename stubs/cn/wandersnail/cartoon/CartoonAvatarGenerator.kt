/*
 * Stand-in for the on-device cartoon avatar SDK (cn.wandersnail.cartoon, which can't be had here):
 * the "cartoon" is a posterized copy of the photo (4 levels per channel). Code 1 carries the
 * result, -1 means the bitmap could not be read. The answer comes on the main thread.
 */
package cn.wandersnail.cartoon

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper

class CartoonAvatarGenerator private constructor() {
    private val main = Handler(Looper.getMainLooper())

    fun convertToCartoonByRealistic(bitmap: Bitmap, callback: (code: Int, result: Bitmap?) -> Unit) {
        if (bitmap.isRecycled || bitmap.width == 0 || bitmap.height == 0) {
            main.post { callback(-1, null) }
            return
        }
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val pixels = IntArray(result.width * result.height)
        result.getPixels(pixels, 0, result.width, 0, 0, result.width, result.height)
        for (i in pixels.indices) {
            val p = pixels[i]
            pixels[i] = (p and 0xFF000000.toInt()) or (level(p shr 16) shl 16) or (level(p shr 8) shl 8) or level(p)
        }
        result.setPixels(pixels, 0, result.width, 0, 0, result.width, result.height)
        main.post { callback(1, result) }
    }

    private fun level(channel: Int): Int = ((channel and 0xFF) / 64) * 85

    companion object {
        private val instance = CartoonAvatarGenerator()

        @JvmStatic
        fun getInstance(): CartoonAvatarGenerator = instance
    }
}
