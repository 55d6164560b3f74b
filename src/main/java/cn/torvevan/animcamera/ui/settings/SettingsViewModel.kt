/*
 * Supplies the settings screen with LiveData snapshots of login and VIP state, and performs logout
 * and account deletion. deleteAccount toggles loading around the network call. On success it
 * clears the stored credentials and reuses logout, which also navigates to the login screen.
 */
package cn.torvevan.animcamera.ui.settings

import android.content.Context
import androidx.lifecycle.MutableLiveData
import cn.torvevan.animcamera.util.Navigator
import cn.torvevan.animcamera.util.Utils
import com.github.commons.util.ToastUtils
import com.github.user.login.LoginManager
import galbedex.lib.MKMP
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class SettingsViewModel : BaseViewModel() {
    // 用户名
    val username = MutableLiveData<String>().apply { value = Utils.maskPhone(AppUtils.username) }
    // 是否登录
    val loggedIn = MutableLiveData<Boolean>().apply { value = AppUtils.loginRespData != null }
    // 是否VIP
    val vip = MutableLiveData<Boolean>().apply { value = AppUtils.isVip }
    // 状态信息
    val statusMessage = MutableLiveData<String>().apply { value = "" }
    // 加载状态
    val loading = MutableLiveData<Boolean>()


    fun deleteAccount(context: Context) {
        // Set before the request starts so the activity's observer shows the progress dialog
        // immediately.
        loading.value = true
        MKMP.getInstance().api().deleteAccount(object : RespCallback {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String
            ) {
                // Reset before checking the result, so the dialog is dismissed on both success and
                // failure.
                loading.value = false
                val message: String

                if (success) {
                    // Credentials are cleared before logout so the login screen that logout opens
                    // does not find them.
                    AppUtils.clearUsername()
                    AppUtils.clearPassword()
                    logout(context)
                    message = "销户成功"
                } else {
                    message = "销户失败"
                }
                ToastUtils.show(message)
            }
        })
    }


    /**
     * Shared by the logout button and a successful deletion.
     */
    fun logout(context: Context) {
        LoginManager.logout()
        Navigator.toLogin(context)
    }

}
