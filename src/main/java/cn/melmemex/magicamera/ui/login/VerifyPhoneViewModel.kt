/*
 * Runs phone verification by SMS: sendCode and submitCode hand requests to SMSSDK. The results
 * come back asynchronously through smsEventHandler, SmsHelper.dispatchSmsEvent and a fresh
 * SmsEventCallback, which clears the busy flags, records the send time or calls bindPhone. A
 * successful bind emits verifySuccess for the activity. A repeating countdown reads the stored
 * send time to set the button text and canResend. onCreate and onDestroy must stay paired so that
 * the timer and the SDK handler are both started and released.
 */
package cn.melmemex.magicamera.ui.login

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.melmemex.magicamera.MyApplication
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.mob.MobSDK
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils
import sms.SmsHelper
import sms.SmsEventListener
import timer.CountdownTimer
import util.ToastUtil

class VerifyPhoneViewModel : BaseViewModel() {

    /**
     * Bridges SDK results back into the view model; it keeps no state, so a new instance per event
     * is enough.
     */
    class SmsEventCallback(private val viewModel: VerifyPhoneViewModel) : SmsEventListener {
        override fun onVerifySucceeded() {
            viewModel.bindPhone()
        }

        override fun onVerifyFinished() {
            viewModel.verifying.value = false
        }

        override fun onSendCodeFinished() {
            viewModel.sendingCode.value = false
        }

        /**
         * The stored time is read on every tick, and because MMKV keeps it, the 60-second wait
         * carries over to a new view model.
         */
        override fun onCodeSent() {
            MyApplication.mmkv().encode("sms_last_send_time", System.currentTimeMillis())
        }

        override fun submitEventType(): Int {
            return 3
        }

        override fun getCodeEventType(): Int {
            return 2
        }

        override fun anyEventType(): Int {
            return -1
        }
    }

    /**
     * Starts false and only a timer tick can set it, so sendCode does nothing until the first tick
     * has run.
     */
    var canResend: Boolean = false
    @JvmField
    val sendButtonText = MutableLiveData<String>()
    @JvmField
    val code = MutableLiveData<String>()

    private val countdownTimer = object : CountdownTimer(true) {
        override fun onTick() {
            // Seconds since the last code was sent; a new code may be requested after 60
            val lastSendTime = MyApplication.mmkv().decodeLong("sms_last_send_time")
            // Example: sent 45.3 s ago gives elapsedMillis = 45300, elapsedSeconds = 45; the button
            // shows "15" and resend stays blocked. With no stored time, decodeLong gives 0, so
            // elapsedSeconds is large and resend is allowed.
            val elapsedMillis = System.currentTimeMillis() - lastSendTime
            val elapsedSeconds = elapsedMillis / 1000
            canResend = elapsedSeconds >= 60
            sendButtonText.value = if (elapsedSeconds < 60) (60 - elapsedSeconds).toString() else "获取验证码"
        }
    }
    val sendingCode = MutableLiveData<Boolean>()
    val verifying = MutableLiveData<Boolean>()
    @JvmField
    val phone = MutableLiveData<String>()
    @JvmField
    val submitEnabled = MutableLiveData(false)

    val verifySuccess = MutableLiveData<Event<Unit>>()

    /**
     * Holds the SDK registration; the same instance is passed to register and to unregister.
     */
    private val smsEventHandler: EventHandler = object : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any) {
            SmsHelper.dispatchSmsEvent(event, result, data, SmsEventCallback(this@VerifyPhoneViewModel))
        }
    }

    fun updateSubmitEnabled() {
        // Example: a valid phone and code "1234" still give false while sendingCode is true, so
        // the button cannot submit during a pending send.
        submitEnabled.value = if (verifying.value == true || sendingCode.value == true) {
            false
        } else {
            AppUtils.isPhoneNumRight(phone.value, true) && !TextUtils.isEmpty(code.value)
        }
    }

    fun bindPhone() {
        // Called from onVerifySucceeded in this file, after submitCode checked that phone is
        // non-empty; a failure only toasts msg, and onVerifyFinished clears verifying separately.
        MKMP.getInstance().api().bindPhone(phone.value!!, null,
            object : RespCallback {
                override fun onResponse(success: Boolean, code: Int, msg: String) {
                    if (success) {
                        verifySuccess.value = Event(Unit)
                    } else {
                        ToastUtil.show(msg)
                    }
                }
            })
    }

    fun sendCode() {
        if (!canResend) return
        if (AppUtils.isPhoneNumRight(phone.value, true)) {
            // sendingCode stays true until onSendCodeFinished clears it; when SmsHelper returns no
            // app key, the overload without a key is used.
            sendingCode.value = true
            val appKey = SmsHelper.getSmsAppKey(MobSDK.getAppkey())
            if (TextUtils.isEmpty(appKey)) {
                SMSSDK.getVerificationCode("86", phone.value)
            } else {
                SMSSDK.getVerificationCode(appKey, "86", phone.value)
            }
        } else {
            ToastUtil.show("手机号格式错误")
        }
    }

    fun submitCode() {
        if (TextUtils.isEmpty(phone.value)) {
            ToastUtil.show("请输入手机号")
            return
        }
        if (TextUtils.isEmpty(code.value)) {
            ToastUtil.show("请输入验证码")
            return
        }
        // The outcome arrives later through smsEventHandler, not from this call.
        verifying.value = true
        SMSSDK.submitVerificationCode("86", phone.value!!, code.value!!)
    }

    override fun onCreate(owner: LifecycleOwner) {
        countdownTimer.start(0, 1000)
        SMSSDK.registerEventHandler(smsEventHandler)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        countdownTimer.stop()
        SMSSDK.unregisterEventHandler(smsEventHandler)
    }

}
