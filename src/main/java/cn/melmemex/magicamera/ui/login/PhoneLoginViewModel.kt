/*
 * Holds the phone and password typed on the login screen, keeps loginEnabled in step with them and
 * runs the password login. login() rejects empty fields, sets loading and calls the MKMP API. In
 * the callback it clears loading before it either emits loginEvent or toasts the server message.
 */
package cn.melmemex.magicamera.ui.login

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import baidu.BaiduAuthUtil
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.LoginResp
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils
import util.ToastUtil

class PhoneLoginViewModel : BaseViewModel() {

    val phone = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val loginEvent = MutableLiveData<Event<Unit>>()

    val loginEnabled = MutableLiveData(false)

    fun updateLoginEnabled() {
        // True only when the phone passes isPhoneNumRight with false as its second argument and
        // the password is non-empty; the verify screen passes true instead.
        loginEnabled.value =
            AppUtils.isPhoneNumRight(phone.value, false) && !TextUtils.isEmpty(password.value)
    }

    fun login() {
        if (TextUtils.isEmpty(phone.value)) {
            ToastUtil.show("请输入账号")
            return
        }
        if (TextUtils.isEmpty(password.value)) {
            ToastUtil.show("请输入密码")
            return
        }

        // The non-null assertions below hold because both empty cases returned above; loading
        // stays true until the callback runs.
        loading.value = true
        MKMP.getInstance().api().loginByPassword(phone.value!!, password.value!!,
            object : RespDataCallback<LoginResp> {
                override fun onResponse(loginSuccess: Boolean, respCode: Int, msg: String, resp: LoginResp?) {
                    if (loginSuccess) {
                        // Stores auto_login as true before signalling the activity, so the flag is
                        // set before navigation starts.
                        MKMP.getInstance().getMMKV().encode("auto_login", true)
                        BaiduAuthUtil.requestAppInfoIfExpired()
                        loading.value = false
                        loginEvent.value = Event(Unit)
                    } else {
                        loading.value = false
                        ToastUtil.show(msg)
                    }
                }
            })
    }
}
