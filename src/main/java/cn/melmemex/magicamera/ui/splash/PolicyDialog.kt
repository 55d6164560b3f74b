/*
 * Builds a fixed-size consent dialog whose body text carries tappable links to the agreement and
 * policy pages, and reports accept or decline through listener. tvContent is filled only by
 * setContent, which falls back to a built-in text when given an empty string. Each link opens
 * WebViewActivity through JumpUtils.goWebView.
 */
package cn.melmemex.magicamera.ui.splash

import android.app.Activity
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import cn.melmemex.magicamera.databinding.PolicyDialogBinding
import cn.melmemex.magicamera.util.JumpUtils
import util.DisplayUtil
import cn.wandersnail.widget.dialog.BaseDialog
import galbedex.lib.ui.text.NoUnderLineClickableSpan
import galbedex.lib.utils.AppUtils

/**
 * listener gets true from tvPositive and false from tvNegative. Both dismiss the dialog first.
 */
class PolicyDialog(activity: Activity, private val binding: PolicyDialogBinding = PolicyDialogBinding.inflate(activity.layoutInflater)) :
    BaseDialog<PolicyDialog>(activity, binding.root) {
    /**
     * The default is a no-op, so a click made before a listener is assigned only dismisses the
     * dialog.
     */
    var listener : (Boolean) -> Unit = {}

    init {
        // The size is 85% of screen width and 70% of screen height, truncated. For example, a 1080
        // x 2340 screen gives 918 x 1638 pixels.
        setSize((DisplayUtil.getScreenWidth() * 0.85).toInt(), (DisplayUtil.getScreenHeight() * 0.7).toInt())
        binding.tvNegative.setOnClickListener {
            dismiss()
            listener(false)
        }
        binding.tvPositive.setOnClickListener {
            dismiss()
            listener(true)
        }
    }

    fun setContent(content: String) {
        val ssb = SpannableStringBuilder()
        // The built-in text contains both 《用户协议》 and 《隐私政策》, so both links are applied when
        // content is empty.
        val text = if (content.isEmpty()) "为向您提供更好的服务，我们可能会收集您的个人信息，并承诺将根据您的意愿和相关法律，" +
                "严格保管并谨慎使用您的个人信息。我们使用的一些第三方SDK会在静默或后台情况下获取您的设备信息，如设备标识符（IMEI、IDFA、Android ID、MAC、OAID、IMSI等相关信息）、" +
                "应用信息（应用崩溃信息、通知开关状态、软件列表等相关信息）、设备参数及系统信息（设备类型、设备型号、操作系统及硬件相关信息）。" +
                "获取这些信息的SDK名称和其具体使用目的，以及其他隐私相关信息使用情况我们已在《隐私政策》和《用户协议》中说明，" +
                "请在使用本应用前认真阅读。\n" +
                "阅读后如果同意我们的政策，请点击下方“同意”按钮开始我们的服务；否则点击“不同意”退出应用，我们不会收集任何您的信息。" else content
        ssb.append(text)
        val agreementClickSpan = object : NoUnderLineClickableSpan() {
            override fun onClick(widget: View) {
                JumpUtils.goWebView(activity, AppUtils.getAgreementUrl(), "用户协议")
            }
        }
        val policyClickSpan = object : NoUnderLineClickableSpan() {
            override fun onClick(widget: View) {
                JumpUtils.goWebView(activity, AppUtils.getPolicyUrl(), "隐私政策")
            }
        }
        // Only the first occurrence of each marker is linked. The 6-character span covers the
        // marker with its brackets, and custom content that lacks a marker gets no link for it.
        var index = text.indexOf("《用户协议》")
        if (index >= 0) {
            ssb.setSpan(agreementClickSpan, index, index + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        index = text.indexOf("《隐私政策》")
        if (index >= 0) {
            ssb.setSpan(policyClickSpan, index, index + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        binding.tvContent.text = ssb
        // Without LinkMovementMethod the clickable spans would not respond to taps in the
        // TextView.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
    }
}
