/*
 * Stand-in for cn.wandersnail.widget.dialog.BaseDialog (wandersnail widget-generic, not served by
 * any registry): a title-less dialog around a view, with size, gravity and window animation.
 */
package cn.wandersnail.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window

@Suppress("UNCHECKED_CAST")
open class BaseDialog<T : BaseDialog<T>>(val activity: Activity, view: View) {
    private val dialog = Dialog(activity).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setSize(width: Int, height: Int): T {
        dialog.window!!.setLayout(width, height)
        return this as T
    }

    fun setGravity(gravity: Int): T {
        dialog.window!!.setGravity(gravity)
        return this as T
    }

    fun setAnimation(styleRes: Int): T {
        dialog.window!!.setWindowAnimations(styleRes)
        return this as T
    }

    fun setCancelable(cancelable: Boolean): T {
        dialog.setCancelable(cancelable)
        return this as T
    }

    open fun show() {
        if (!activity.isFinishing) dialog.show()
    }

    open fun dismiss() {
        dialog.dismiss()
    }

    fun isShowing(): Boolean = dialog.isShowing
}
