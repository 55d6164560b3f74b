/*
 * Holds the settings screen's display state and runs logout and account deletion. init seeds the
 * username, VIP and ICP values from AppUtils, and onResume refreshes the username and the VIP
 * expiry text from stored login data. deleteAccount sets deleting and sends the request through
 * MKMP. DeleteAccountCallback then clears the flag and, on success, calls logoutAndRestart, which
 * clears stored login, resets ad setup and returns to LoginActivity.
 */
package cn.melmemex.magicamera.ui.settings

import ad.AdSdkInitializer

import android.app.Activity
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import baidu.BaiduPolicyMKMP
import cn.melmemex.magicamera.util.JumpUtils
import cn.wandersnail.commons.base.AppManager

import cn.melmemex.magicamera.ui.login.LoginActivity

import java.text.SimpleDateFormat
import java.util.Locale

import galbedex.lib.MKMP
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

import util.ToastUtil

class SettingsViewModel : BaseViewModel() {

    @JvmField
    val username: MutableLiveData<String?> = MutableLiveData()

    @JvmField
    val vipState: MutableLiveData<Boolean> = MutableLiveData()

    @JvmField
    val vipInitial: MutableLiveData<Boolean> = MutableLiveData()

    @JvmField
    val vipExpiryText: MutableLiveData<String> = MutableLiveData()

    //是否正在注销
    val deleting: MutableLiveData<Boolean> = MutableLiveData()

    @JvmField
    val icpNumber = MutableLiveData<String>()

    init {
        username.value = BaiduPolicyMKMP.maskPhoneNumber(AppUtils.username)
        vipInitial.value = AppUtils.isVip()
        vipExpiryText.value = ""
        icpNumber.value = AppUtils.appInfo?.icpApp.orEmpty()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        val loginRespData = AppUtils.loginRespData
        val nickname = loginRespData?.userInfo?.username
        // A username that passes the phone number check is masked; otherwise the profile nickname
        // is shown, and that may be null.
        username.value =
            if (AppUtils.isPhoneNumRight(nickname, false)) BaiduPolicyMKMP.maskPhoneNumber(nickname!!) else loginRespData?.userInfo?.nickname
        if (AppUtils.isVip()) {
            val expiresAt =
                AppUtils.loginRespData?.userInfo?.vipExpires ?: 0L
            vipExpiryText.value =
                "VIP到期：${SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(expiresAt)}"
        } else {
            vipExpiryText.value = ""
        }
    }

    /**
     * Declared inner so it can reset deleting and call logoutAndRestart on this view model.
     */
    inner class DeleteAccountCallback(private val activity: Activity) :
        RespCallback {

        override fun onResponse(
            success: Boolean,
            code: Int,
            msg: String
        ) {
            // Cleared before success is checked, so the loading dialog closes on both outcomes.
            deleting.value = false
            if (success) {
                logoutAndRestart(activity)
                ToastUtil.show("注销成功")
            } else {
                ToastUtil.show("注销失败")
            }
        }
    }

    fun deleteAccount(context: Activity) {
        deleting.value = true
        MKMP.getInstance().api().deleteAccount(
            DeleteAccountCallback(context)
        )
    }

    fun logoutAndRestart(context: Activity) {
        AppUtils.saveLoginRespData(null)
        AdSdkInitializer.reset()
        JumpUtils.goLogin(context)
        // The other activities are finished 300 ms after the login screen is launched, and only
        // LoginActivity is kept.
        Handler(Looper.getMainLooper()).postDelayed({
            AppManager.getInstance().finishAllExcept(LoginActivity::class.java.name)
        }, 300)
    }
}
