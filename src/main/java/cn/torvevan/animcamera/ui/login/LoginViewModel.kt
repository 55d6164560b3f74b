/*
 * Holds the login form state and runs the login flow. The phone, password and code values feed
 * updateSubmitEnabled, and a per-number server lookup decides whether an SMS code is needed.
 * submitLogin either logs in with the password directly or first submits the code to SMSSDK;
 * eventHandler then calls doLogin on success. The last SMS send time is kept in MMKV, which gates
 * sendVerifyCode for 60 seconds and sets the send button text. The timer and handler are started
 * in onCreate and released in onDestroy, so those lifecycle calls must reach this model.
 */
package cn.torvevan.animcamera.ui.login

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.torvevan.animcamera.util.Utils
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.github.commons.base.entity.a_2
import com.github.commons.util.j0_2
import com.github.commons.util.m_2
import com.github.user.login.e_2
import com.mob.MobSDK
import com.tencent.mmkv.MMKV
import io.reactivex.android.schedulers.AndroidSchedulers
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils
import org.json.JSONObject

class LoginViewModel : BaseViewModel() {

    val sendButtonText = MutableLiveData<String>()

    /**
     * Starts false and is written only by d(), so sendVerifyCode does nothing until the first tick
     * has run.
     */
    private var canSend = false

    private val countDownTimer: a_2<Unit> = object : a_2<Unit>(true) {
        // Recomputed from the stored time on each call. Example: last send 45 s ago gives elapsed
        // 45, canSend false and text "15"; at 60 s or more the label goes back to the request
        // text. With no stored time, MMKV returns 0, so elapsed is huge and sending is allowed.
        override fun d() {
            val smsLastSendTime = MMKV.defaultMMKV().decodeLong("sms_last_send_time")
            val elapsed = (System.currentTimeMillis() - smsLastSendTime) / 1000

            canSend = elapsed >= 60
            sendButtonText.value = if (elapsed >= 60) "获取验证码" else (60 - elapsed).toString()
        }
    }

    private val sendingData = MutableLiveData<Boolean>()
    val sending: MutableLiveData<Boolean>
        get() = sendingData

    private val phoneData = MutableLiveData<String>()
    val phone: MutableLiveData<String>
        get() = phoneData

    private val passwordData = MutableLiveData<String>()
    val password: MutableLiveData<String>
        get() = passwordData

    private val codeData = MutableLiveData<String>()
    val code: MutableLiveData<String>
        get() = codeData

    private val loggingInData = MutableLiveData<Boolean>()
    val loggingIn: MutableLiveData<Boolean>
        get() = loggingInData

    private val eventData = MutableLiveData<Event<Unit>>()
    val event: MutableLiveData<Event<Unit>>
        get() = eventData

    val verifyCodeRequired = MutableLiveData<Boolean>().apply { value = false }
    val submitEnabled = MutableLiveData<Boolean>().apply { value = false }
    val verifying = MutableLiveData<Boolean>().apply { value = false }

    override fun onCreate(owner: LifecycleOwner) {
        countDownTimer.e(0, 1000)
        SMSSDK.registerEventHandler(eventHandler)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        countDownTimer.f()
        SMSSDK.unregisterEventHandler(eventHandler)
    }

    /**
     * Property initializers run at construction, so this is set before onCreate registers it.
     */
    private val eventHandler: EventHandler = object : EventHandler() {

        override fun afterEvent(event: Int, result: Int, data: Any?) {
            // LiveData values may only be set on the main thread, so the SDK result is moved there
            // first.
            AndroidSchedulers.mainThread().scheduleDirect {
                // Any failure clears both progress flags, whichever event it came from. A null
                // message stops here; otherwise the message is parsed as JSON and its status picks
                // the message passed to j0_2.L.
                if (data is Throwable) {
                    sending.value = false
                    loggingIn.value = false

                    val error = data.message ?: return@scheduleDirect

                    try {
                        val json = JSONObject(error)
                        m_2.f("LoginViewModel", "mob error: $json")
                        val status = json.getInt("status")
                        when (status) {
                            457 -> {
                                j0_2.L("手机号格式错误")
                            }
                            603 -> {
                                j0_2.L("手机号格式错误")
                            }
                            468 -> {
                                j0_2.L("验证码错误")
                            }
                            467 -> {
                                j0_2.L("验证码已过期，请重新获取")
                            }
                            477 -> {
                                j0_2.L("验证码发送失败，此号码每天发送次数超限")
                            }
                            478 -> {
                                j0_2.L("验证码发送失败，此号码发送次数超限")
                            }
                            472 -> {
                                j0_2.L("验证码发送失败，验证码发送过于频繁")
                            }
                            464 -> {
                                // This status is treated like a successful send: it stores the
                                // send time, which restarts the 60-second gate.
                                recordSmsSendTime()
                            }
                            463, 465 -> {
                                j0_2.L("验证码发送失败，此号码每天发送次数超限")
                            }
                            else -> {
                                m_2.f("LoginViewModel", "Mob平台受限了")
                                j0_2.L("验证码发送失败，发送次数超限")
                            }
                        }
                    } catch (jsonException: Exception) {
                        jsonException.printStackTrace()
                    }
                    return@scheduleDirect
                }
                // Reached only when data is not a Throwable.
                when (event) {
                    SMSSDK.EVENT_GET_VERIFICATION_CODE -> { // 获取验证码结果

                        sending.value = false
                        recordSmsSendTime()
                    }
                    SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE -> { // 提交验证码结果
                        // Only RESULT_COMPLETE (-1) counts as a passed check; the password login
                        // must then still succeed.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            doLogin()
                        } else {
                            // 验证错误
                            loggingIn.value = false
                            j0_2.L("验证码错误")
                        }
                    }
                }
            }
        }
    }

    private fun doLogin() {
        // The !! relies on submitLogin having checked that phone and password are not empty.
        MKMP.getInstance().api().loginByPassword(phone.value!!, password.value!!, true, object : RespDataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, respCode: Int, respMsg: String, respData: LoginRespData?) {
                // Cleared before branching so the loading dialog closes on both success and
                // failure.
                loggingIn.value = false

                if (success) {
                    MMKV.defaultMMKV().encode("auto_login", true)
                    // The login event is posted only from the config-load callback, so navigation
                    // waits until loading finishes.
                    Utils.loadAppConfig {
                        event.value = Event(Unit)
                    }
                } else {
                    j0_2.L(respMsg)
                }
            }
        })
    }

    private fun recordSmsSendTime() {
        // The next d() tick then computes elapsed 0, setting canSend false and the text to "60".
        MMKV.defaultMMKV().encode("sms_last_send_time", System.currentTimeMillis())
        j0_2.L("验证码已发送")
    }

    /**
     * Submit is off while the lookup runs; otherwise it needs a valid phone and a non-empty
     * password. A code is needed too when one is required. Example: required true with an empty
     * code gives false. verifyCodeRequired starts as false, so its !! finds a value unless it is
     * later set to null.
     */
    fun updateSubmitEnabled() {
        var enabled = false

        if (verifying.value == true) {
            enabled = false
        } else if (AppUtils.isPhoneNumRight(phone.value) && !TextUtils.isEmpty(password.value)) {
            if (!verifyCodeRequired.value!! || !TextUtils.isEmpty(code.value)) {
                enabled = true
            }
        }

        submitEnabled.value = enabled
    }

    /**
     * Keyed by phone number and filled only by successful lookups, so a failed lookup is retried
     * on the next edit.
     */
    private val verifyCodeCache = hashMapOf<String, Boolean>()

    fun checkVerifyCodeRequired() {
        val phoneNumber = phone.value!!
        val result = verifyCodeCache[phoneNumber]
        if (result != null) {
            verifyCodeRequired.value = result
        } else {
            // Reset to false while the lookup runs; submission is still blocked because verifying
            // is true.
            verifyCodeRequired.value = false
            verifying.value = true
            MKMP.getInstance().api().isVerifyCodeRequired(phoneNumber, object : RespDataCallback<Boolean> {
                override fun onResponse(success: Boolean, respCode: Int, respMsg: String, respData: Boolean?) {
                    verifying.value = false
                    // On failure the requirement stays false, so a password-only login is allowed.
                    if (success && respData != null) {
                        verifyCodeRequired.value = respData
                        verifyCodeCache[phoneNumber] = respData
                    }
                }
            })
        }
    }

    fun submitLogin() {

        if (TextUtils.isEmpty(phone.value)) {
            j0_2.L("请输入手机号")
            return
        }
        if (TextUtils.isEmpty(password.value)) {
            j0_2.L("请输入密码")
            return
        }
        // The code is checked only when one is required, after the phone and password checks.
        if (verifyCodeRequired.value == true && TextUtils.isEmpty(code.value)) {
            j0_2.L("请输入验证码")
            return
        }

        loggingIn.value = true

        // On the code path, the login result arrives later through eventHandler, which calls
        // doLogin only on RESULT_COMPLETE.
        if (verifyCodeRequired.value == true) {
            SMSSDK.submitVerificationCode("86", phone.value!!, code.value!!)
        } else {
            doLogin()
        }
    }

    fun sendVerifyCode() {
        // Returns silently while the 60-second gate is closed.
        if (!canSend) return
        if (AppUtils.isPhoneNumRight(phone.value)) {
            sending.value = true
            val appCode = e_2.a(MobSDK.getAppkey())
            // An empty appCode selects the SDK overload that takes no appCode argument.
            if (TextUtils.isEmpty(appCode)) {
                SMSSDK.getVerificationCode("86", phone.value)
            } else {
                SMSSDK.getVerificationCode(appCode, "86", phone.value)
            }
        } else {
            j0_2.L("手机号格式错误")
        }
    }
}
