package cn.melmemex.magicamera.ui.dialog

import android.app.Activity
import android.app.Dialog
import cn.melmemex.magicamera.databinding.LoadDialogBinding
import org.nordaren.easyads.LoadingMask

/**
 * The app's loading dialog (layout load_dialog), with its text line. As a LoadingMask, show and
 * dismiss are forwarded to the dialog unchanged.
 */
class LoadingDialog(activity: Activity) : LoadingMask {
    private val binding = LoadDialogBinding.inflate(activity.layoutInflater)
    private val loadDialog = Dialog(activity).apply { setContentView(binding.root) }

    fun setText(text: String) {
        binding.textView.text = text
    }

    override fun dismiss() {
        loadDialog.dismiss()
    }

    override fun show() {
        loadDialog.show()
    }
}
