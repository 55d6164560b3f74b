package sms

import android.os.Handler
import android.os.Looper
import cn.melmemex.magicamera.BuildConfig
import org.json.JSONObject
import util.Logger
import util.ToastUtil

/** Turns the SMS SDK's events into a screen's SmsEventListener calls and messages. */
object SmsHelper {
    private val main = Handler(Looper.getMainLooper())

    /** The SMS template code to send with for appKey; null without a key. */
    fun getSmsAppKey(appKey: String?): String? = if (appKey.isNullOrEmpty()) null else BuildConfig.MOB_TEMP_CODE

    /**
     * The SDK may call back on any thread, so the listener is called on the main thread. An error
     * comes as a Throwable whose message is JSON with a "status"; status 464 counts as sent.
     */
    fun dispatchSmsEvent(event: Int, result: Int, data: Any?, listener: SmsEventListener) {
        main.post {
            if (data is Throwable) {
                listener.onSendCodeFinished()
                listener.onVerifyFinished()
                val status = try {
                    JSONObject(data.message ?: return@post).getInt("status")
                } catch (e: Exception) {
                    Logger.error("SmsHelper", "mob error: ${data.message}")
                    return@post
                }
                when (status) {
                    457, 603 -> ToastUtil.show("手机号格式错误")
                    468 -> ToastUtil.show("验证码错误")
                    467 -> ToastUtil.show("验证码已过期，请重新获取")
                    477, 463, 465 -> ToastUtil.show("验证码发送失败，此号码每天发送次数超限")
                    478 -> ToastUtil.show("验证码发送失败，此号码发送次数超限")
                    472 -> ToastUtil.show("验证码发送失败，验证码发送过于频繁")
                    464 -> listener.onCodeSent()
                    else -> ToastUtil.show("验证码发送失败，发送次数超限")
                }
                return@post
            }
            when (event) {
                listener.getCodeEventType() -> {
                    listener.onSendCodeFinished()
                    listener.onCodeSent()
                }
                listener.submitEventType() -> {
                    listener.onVerifyFinished()
                    if (result == -1) listener.onVerifySucceeded() else ToastUtil.show("验证码错误")
                }
            }
        }
    }
}
