/*
 * Stand-in for the permission requester of wandersnail commons-android (not served by any registry):
 * asks for runtime permissions through the activity's result registry, shows the explainer's text
 * on top of the screen while the system asks, and reports the refused ones.
 */
package permission

import android.app.Activity
import android.content.pm.PackageManager
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

class PermissionsRequester(private val activity: Activity) {
    val explainer = Explainer()
    private var callback: Callback? = null
    private val launcher = (activity as ComponentActivity).activityResultRegistry
        .register("PermissionsRequester", ActivityResultContracts.RequestMultiplePermissions()) { result ->
            explainer.hide()
            callback?.onRequestResult(result.filterValues { !it }.keys.toList())
        }

    fun interface Callback {
        fun onRequestResult(refusedPermissions: List<String>)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun hasPermissions(permissions: List<String>): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    fun request(permissions: List<String>) {
        explainer.show()
        launcher.launch(permissions.toTypedArray())
    }

    inner class Explainer {
        private var description = ""
        private var view: TextView? = null

        fun setDescription(description: String) {
            this.description = description
        }

        internal fun show() {
            if (description.isEmpty() || view != null) return
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            view = TextView(activity).apply {
                text = description
                setBackgroundColor(0xEE333333.toInt())
                setTextColor(0xFFFFFFFF.toInt())
                setPadding(32, 32, 32, 32)
                content.addView(this, FrameLayout.LayoutParams(-1, -2, Gravity.TOP))
            }
        }

        internal fun hide() {
            view?.let { (it.parent as? ViewGroup)?.removeView(it) }
            view = null
        }
    }
}
