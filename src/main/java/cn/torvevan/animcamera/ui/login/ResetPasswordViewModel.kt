/*
 * Connects the reset flow to SMSSDK: one EventHandler forwards every SDK callback to v, x
 * registers that handler and A unregisters it, and u requests a verification code.
 */
package cn.torvevan.animcamera.ui.login

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.github.user.login.ResetPhonePasswordViewModel
import com.github.user.login.e_2
import com.mob.MobSDK

class ResetPasswordViewModel : ResetPhonePasswordViewModel() {

    val codeButtonText = MutableLiveData<String>()

    /**
     * Held in a field so the same object given to registerEventHandler can later be removed by
     * unregisterEventHandler.
     */
    private val smsHandler = object: EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            this@ResetPasswordViewModel.v(event, result, data)
        }
    }

    override fun A() {
        SMSSDK.unregisterEventHandler(smsHandler)
    }

    override fun u(phoneNum: String) {
        val appKey = e_2.a.a(MobSDK.getAppkey())

        // An empty derived key selects the overload without a key; both calls use region code
        // "86".
        if (TextUtils.isEmpty(appKey)) {
            SMSSDK.getVerificationCode("86", f().value as String?)
        } else {
            SMSSDK.getVerificationCode(appKey, "86", f().value as String?)
        }
    }

    override fun x() {
        SMSSDK.registerEventHandler(smsHandler)
    }
}
