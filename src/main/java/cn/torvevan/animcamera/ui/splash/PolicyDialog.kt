/*
 * Builds the consent dialog shown before first use. It sizes itself to the screen and shows either
 * the given text or a built-in notice. The agreement and policy titles in that text become links
 * that open the matching web page, and the user's choice is reported through listener.
 */
package cn.torvevan.animcamera.ui.splash

import android.app.Activity
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import cn.melmemex.magicamera.R

import cn.torvevan.animcamera.util.Navigator

import com.github.commons.util.ScreenUtils
import com.github.widget.dialog.BaseDialog

import galbedex.lib.utils.AppUtils

class PolicyDialog(activity: Activity, content: String)
    : BaseDialog<PolicyDialog>(activity, R.layout.policy_dialog, 0) {

    /**
     * Receives true for agree and false for decline once the dialog has been dismissed; the
     * default does nothing.
     */
    var listener: (Boolean) -> Unit = {}

    init {
        // Uses 85% of the screen width and 70% of its height; a 1080×2340 screen gives 918×1638.
        setSize((ScreenUtils.getScreenWidth() * 0.85).toInt(), (ScreenUtils.getScreenHeight() * 0.7).toInt())
        view.findViewById<View>(R.id.tvNegative).setOnClickListener(this::onNegativeClick)
        view.findViewById<View>(R.id.tvPositive).setOnClickListener(this::onPositiveClick)

        val tvContent = view.findViewById<TextView>(R.id.tvContent)
        val sb = SpannableStringBuilder()
        var msg = content
        // An empty content string falls back to this built-in notice, which contains both link
        // titles.
        if (msg.isEmpty()) msg = "为向您提供更好的服务，我们可能会收集您的个人信息，并承诺将根据您的意愿和相关法律，严格保管并谨慎使用您的个人信息。我们使用的一些第三方SDK会在静默或后台情况下获取您的设备信息，如设备标识符（IMEI、IDFA、Android ID、MAC、OAID、IMSI等相关信息）、应用信息（应用崩溃信息、通知开关状态、软件列表等相关信息）、设备参数及系统信息（设备类型、设备型号、操作系统及硬件相关信息）。获取这些信息的SDK名称和其具体使用目的，以及其他隐私相关信息使用情况我们已在《隐私政策》和《用户协议》中说明，请在使用本应用前认真阅读。\n阅读后如果同意我们的政策，请点击下方“同意”按钮开始我们的服务；否则点击“不同意”退出应用，我们不会收集任何您的信息。"
        sb.append(msg)

        val agreementSpan = UserAgreementSpan(activity)
        val policySpan = PrivacyPolicySpan(activity)
        // Each title is 6 characters including its book-title marks, so the span runs from index
        // to index+6. Only the first occurrence is linked, and a missing title (index -1) is
        // skipped.
        var index = msg.indexOf("《用户协议》")
        if (index >= 0) sb.setSpan(agreementSpan, index, index + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        index = msg.indexOf("《隐私政策》")
        if (index >= 0) sb.setSpan(policySpan, index, index + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        tvContent.text = sb
        // Without LinkMovementMethod the ClickableSpans would still be drawn, but taps would not
        // reach onClick.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The dialog is dismissed before the listener runs, so the callback is free to show other UI
     * or finish the activity.
     */
    private fun onNegativeClick(v: View) {
        dismiss()
        listener(false)
    }

    private fun onPositiveClick(v: View) {
        dismiss()
        listener(true)
    }


    /**
     * Both spans keep the activity to open the page from it, and they read the URL from AppUtils
     * at click time.
     */
    class UserAgreementSpan(private val activity: Activity) : ClickableSpan() {

        override fun onClick(widget: View) {
            Navigator.openWeb(activity, AppUtils.getAgreementUrl(), "用户协议")
        }
    }

    class PrivacyPolicySpan(private val activity: Activity) : ClickableSpan() {

        override fun onClick(widget: View) {
            Navigator.openWeb(activity, AppUtils.getPolicyUrl(), "隐私政策")
        }
    }
}
