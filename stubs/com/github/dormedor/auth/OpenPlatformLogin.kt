/*
 * Stand-in for the open-platform sign-in SDKs (WeChat, QQ, DouYin; sign-in services can't be had
 * here): a login answers onSuccess, on the main thread, with the platform's user, whose open id is
 * derived from the app key the login was made with.
 */
package com.github.dormedor.auth

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import galbedex.lib.entity.DouYinLoginReq
import galbedex.lib.entity.OpenPlatformUserInfo
import galbedex.lib.entity.TencentLoginReq
import java.util.UUID

interface LoginCallback {
    fun onError(loginType: String, code: Int, message: String?)

    fun onCancel(loginType: String)

    fun onSuccess(loginType: String, info: OpenPlatformUserInfo)
}

abstract class OpenPlatformLogin(
    private val appKey: String,
    private val loginType: String,
    private val nickname: String,
    private val newUser: () -> OpenPlatformUserInfo,
) {
    private val main = Handler(Looper.getMainLooper())

    fun login(activity: Activity, callback: LoginCallback) {
        val user = newUser()
        user.openId = UUID.nameUUIDFromBytes("$loginType:$appKey".toByteArray()).toString().replace("-", "")
        user.nickname = nickname
        main.post { callback.onSuccess(loginType, user) }
    }

    fun destroy() {
        main.removeCallbacksAndMessages(null)
    }
}

class WXLogin(activity: Activity, appKey: String) : OpenPlatformLogin(appKey, "weixin", "微信用户", ::TencentLoginReq)

class QQLogin(activity: Activity, appKey: String) : OpenPlatformLogin(appKey, "qq", "QQ用户", ::TencentLoginReq) {
    /** The QQ SDK answers through the activity result; this stand-in answers directly. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}

class DouYinLogin(activity: Activity, appKey: String) : OpenPlatformLogin(appKey, "douyin", "抖音用户", ::DouYinLoginReq)
