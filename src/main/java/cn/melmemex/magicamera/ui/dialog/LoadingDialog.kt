package cn.melmemex.magicamera.ui.dialog

import android.app.Activity
import b.LoadDialog
import org.nordaren.easyads.LoadingMask

/**
 * Adapts LoadDialog to the LoadingMask interface by forwarding show and dismiss unchanged.
 */
class LoadingDialog(activity: Activity) : LoadingMask {
    private val loadDialog = LoadDialog(activity)

    override fun dismiss() {
        loadDialog.dismiss()
    }

    override fun show() {
        loadDialog.show()
    }
}
