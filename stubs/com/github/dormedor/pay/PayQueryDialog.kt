/*
 * Stand-in for the pay library's result dialog (com.github.dormedor.pay; billing can't be had
 * here): after the user comes back from paying, asks whether the payment is done.
 */
package com.github.dormedor.pay

import android.app.Activity
import androidx.appcompat.app.AlertDialog

class PayQueryDialog(private val activity: Activity) {
    var callback: Callback? = null

    interface Callback {
        fun onPaid()

        fun onRetry()

        fun onCancel()
    }

    fun showDialog() {
        AlertDialog.Builder(activity)
            .setTitle("支付结果")
            .setMessage("请确认微信支付是否已完成")
            .setPositiveButton("已支付") { _, _ -> callback?.onPaid() }
            .setNeutralButton("重新支付") { _, _ -> callback?.onRetry() }
            .setNegativeButton("取消") { _, _ -> callback?.onCancel() }
            .setCancelable(false)
            .show()
    }
}
