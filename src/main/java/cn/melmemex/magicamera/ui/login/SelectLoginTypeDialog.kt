/*
 * Shows a full-width login-type picker at the bottom of the screen and reports the chosen entry as
 * an integer through onItemClick. showQq and showDouYin only set whether those rows are visible.
 * Every entry, including cancel, dismisses the dialog first, so the callback runs after the dialog
 * has closed.
 */
package cn.melmemex.magicamera.ui.login

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.isVisible
import cn.melmemex.magicamera.R
import cn.melmemex.magicamera.databinding.SelectLoginTypeDialogBinding
import cn.wandersnail.widget.dialog.BaseDialog

class SelectLoginTypeDialog(activity: Activity, showQq: Boolean, showDouYin: Boolean, val onItemClick: (Int) -> Unit,
                            val binding: SelectLoginTypeDialogBinding = SelectLoginTypeDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<SelectLoginTypeDialog>(activity, binding.root) {

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setAnimation(R.style.DialogAnimFromBottom)
        setGravity(Gravity.BOTTOM)
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.itemQq.isVisible = showQq
        binding.itemQq.setOnClickListener {
            dismiss()
            // Codes sent to onItemClick are 0 for itemQq, 1 for itemDouYin and 2 for tvTest.
            // tvCancel sends no code.
            onItemClick(0)
        }
        binding.itemDouYin.isVisible = showDouYin
        binding.itemDouYin.setOnClickListener {
            dismiss()
            onItemClick(1)
        }
        binding.tvTest.setOnClickListener {
            dismiss()
            onItemClick(2)
        }
    }
}
