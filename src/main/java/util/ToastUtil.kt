/*
 * Shows a short toast from any thread: off the main thread, show reposts itself to the main
 * looper, where the same call then shows it.
 */
package util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import cn.melmemex.magicamera.MyApplication

/** Short toasts from any thread. */
object ToastUtil {
    fun show(msg: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post { show(msg) }
        }
    }
}
