/*
 * Login screen offering WeChat, QQ, DouYin and phone sign-in, all gated by an agreement checkbox.
 * onCreate reads each platform's app key from AppUtils.appInfo and creates a login helper only for
 * keys that are not blank. WeChat has its own button, while the others are reached through
 * SelectLoginTypeDialog. A platform login reports to LoginResultCallback, which passes the user
 * info to the matching MKMP login call. LoginRespCallback then either opens the main screen with
 * auto_login on or sends the user to phone verification.
 */
package cn.melmemex.magicamera.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AlertDialog
import util.ToastUtil
import baidu.BaiduAuthUtil
import cn.melmemex.magicamera.MyApplication
import cn.melmemex.magicamera.Resources
import cn.melmemex.magicamera.databinding.LoginActivityBinding
import com.github.dormedor.auth.DouYinLogin
import com.github.dormedor.auth.LoginCallback
import com.github.dormedor.auth.QQLogin
import com.github.dormedor.auth.WXLogin
import cn.melmemex.magicamera.ui.dialog.LoadingDialog
import cn.melmemex.magicamera.util.JumpUtils
import galbedex.lib.ui.text.NoUnderLineClickableSpan
import galbedex.lib.MKMP
import galbedex.lib.entity.DouYinLoginReq
import galbedex.lib.entity.LoginResp
import galbedex.lib.entity.OpenPlatformUserInfo
import galbedex.lib.entity.TencentLoginReq
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils

class LoginActivity : BaseSimpleBindingActivity<LoginActivityBinding>() {
    override fun getLayoutId() = Resources.Layout.login_activity
    /**
     * Each helper stays null when its platform has no usable key, and a null helper makes its
     * entry show the "unavailable" toast.
     */
    private var qqLogin: QQLogin? = null
    private var wxLogin: WXLogin? = null
    private var douYinLogin: DouYinLogin? = null

    override fun useLightMode() = true

    // [协议区域 UI]
    fun setupAgreementText() {
        // 1. 点击协议文字，勾选 / 取消勾选复选框
        binding.tvAgreeText.setOnClickListener {
            binding.chkAgree.isChecked = !binding.chkAgree.isChecked
        }
        // 2. 协议文字可点击
        val builder = SpannableStringBuilder()
        val nativeText = binding.tvAgreeText.text
        builder.append(nativeText)
        // 用户协议
        val agreeSpan = object : NoUnderLineClickableSpan() {
            override fun onClick(widget: View) {
                JumpUtils.goWebView(
                    this@LoginActivity,
                    AppUtils.getAgreementUrl(),
                    "用户协议"
                )
            }
        }
        // 隐私政策
        val policySpan = object : NoUnderLineClickableSpan() {
            override fun onClick(widget: View) {
                JumpUtils.goWebView(
                    this@LoginActivity,
                    AppUtils.getPolicyUrl(),
                    "隐私政策"
                )
            }
        }
        // Each phrase is four characters long, hence index + 4, and only the first occurrence is
        // linked. Example: in text starting 我已阅读并同意用户协议, 用户协议 starts at 7, so the span covers 7 to
        // 11.
        val agreeIndex = nativeText.indexOf("用户协议")
        builder.setSpan(agreeSpan, agreeIndex, agreeIndex + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        val policyIndex = nativeText.indexOf("隐私政策")
        builder.setSpan(policySpan, policyIndex, policyIndex + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.tvAgreeText.text = builder
        // Without LinkMovementMethod the spans would not receive clicks.
        binding.tvAgreeText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are forwarded only to the QQ helper.
        qqLogin?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 协议初始化
        setupAgreementText()

        val openPlatformApps = AppUtils.appInfo?.openPlatformApps
        var qqAppKey: String? = null
        var wxAppKey: String? = null
        var douYinAppKey: String? = null
        // Unknown platform names are ignored; if a platform is listed twice, the last key wins.
        openPlatformApps?.forEach {
            when (it.platform) {
                "QQ" -> qqAppKey = it.appKey
                "WeiXin" -> wxAppKey = it.appKey
                "DouYin" -> douYinAppKey = it.appKey
            }
        }
        binding.tvAppName.text = AppUtils.getAppName()
        val loadingDialog = LoadingDialog(this).apply {
            setText("登录中...")
        }
        // Both callbacks share one loading dialog. LoginResultCallback closes it on error or
        // cancel, and LoginRespCallback closes it when the server answers.
        val loginRespCallback = LoginRespCallback(loadingDialog, this)
        val loginCallback = LoginResultCallback(loadingDialog, loginRespCallback)
        if (!qqAppKey.isNullOrBlank()) {
            // The keys are vars written inside the forEach lambda, so Kotlin cannot smart-cast
            // them, and !! follows the blank check.
            qqLogin = QQLogin(this, qqAppKey!!)
        }
        if (!wxAppKey.isNullOrBlank()) {
            wxLogin = WXLogin(this, wxAppKey!!)
        }
        if (!douYinAppKey.isNullOrBlank()) {
            douYinLogin = DouYinLogin(this, douYinAppKey!!)
        }
        binding.btnWXLogin.setOnClickListener {
            if (binding.chkAgree.isChecked) {
                if (wxLogin != null) {
                    // auto_login is cleared as each platform login starts and is set again only
                    // after the server accepts the login.
                    MKMP.getInstance().getMMKV().encode("auto_login", false)
                    loadingDialog.show()
                    wxLogin?.login(this@LoginActivity, loginCallback)
                    return@setOnClickListener
                }
                ToastUtil.show("当前登录方式不可用，请更换其他方式")
                return@setOnClickListener
            }
            ToastUtil.show("请先阅读我们的隐私政策并勾选同意")
        }
        // The flags come from the keys rather than the helpers and tell the dialog which entries
        // to offer.
        val isQQAvailable = !qqAppKey.isNullOrBlank()
        val isDouYinAvailable = !douYinAppKey.isNullOrBlank()
        val dialog = SelectLoginTypeDialog(
            this,
            isQQAvailable,
            isDouYinAvailable,
            onItemClick = {
            when (it) {
                // 0 starts QQ, 1 starts DouYin and 2 opens phone login. The dialog only opens when
                // the agreement box is ticked, so these branches need no agreement check of their
                // own.
                0 -> {
                    if (qqLogin != null) {
                        MKMP.getInstance().getMMKV().encode("auto_login", false)
                        loadingDialog.show()
                        qqLogin?.login(this@LoginActivity, loginCallback)
                    } else {
                        ToastUtil.show("当前登录方式不可用，请更换其他方式")
                    }
                }

                1 -> {
                    if (douYinLogin != null) {
                        MKMP.getInstance().getMMKV().encode("auto_login", false)
                        loadingDialog.show()
                        douYinLogin?.login(this@LoginActivity, loginCallback)
                    } else {
                        ToastUtil.show("当前登录方式不可用，请更换其他方式")
                    }
                }

                2 -> {
                    JumpUtils.startActivity(
                        this@LoginActivity,
                        Intent(
                            this@LoginActivity,
                            PhoneLoginActivity::class.java
                        )
                    )
                }
            }
        })
        binding.tvSelectOtherType.setOnClickListener {
            if (binding.chkAgree.isChecked) {
                dialog.show()
                return@setOnClickListener
            }
            ToastUtil.show("请先阅读我们的隐私政策并勾选同意")
        }

        // This notice is shown on top of the normal login screen and can only be closed with its
        // button, because setCancelable(false) ignores back.
        val forcedLogout = intent.getBooleanExtra("forced_to_logout", false)
        if (forcedLogout) {
            AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您的登录状态已失效，请重新登录")
                .setPositiveButton("确定", null)
                .setCancelable(false)
                .show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        qqLogin?.destroy()
        wxLogin?.destroy()
        douYinLogin?.destroy()
    }

    /**
     * Receives the platform result. loginType decides how info is cast: qq and weixin give a
     * TencentLoginReq and douyin a DouYinLoginReq. Any other type makes no server call and leaves
     * the loading dialog showing.
     */
    class LoginResultCallback(
        private val loadingDialog: LoadingDialog,
        private val respCallback: LoginRespCallback
    ) : LoginCallback {
        override fun onError(loginType: String, code: Int, message: String?) {
            loadingDialog.dismiss()
            ToastUtil.show("登录失败")
        }

        override fun onCancel(loginType: String) {
            loadingDialog.dismiss()
            ToastUtil.show("登录取消")
        }

        override fun onSuccess(loginType: String, info: OpenPlatformUserInfo) {
            when (loginType) {
                "qq" -> {
                    val req = info as TencentLoginReq
                    MKMP.getInstance().api().loginByQQ(req, respCallback)
                }

                "weixin" -> {
                    val req = info as TencentLoginReq
                    // The WeChat openId is stored as the application's oaid before the server
                    // login.
                    MyApplication.getInstance().oaid = req.openId
                    MKMP.getInstance().api().loginByWeiXin(req, respCallback)
                }

                "douyin" -> {
                    val req = info as DouYinLoginReq
                    MKMP.getInstance().api().loginByDouYin(req, respCallback)
                }
            }
        }
    }

    class LoginRespCallback(
        private val loadingDialog: LoadingDialog,
        private val activity: LoginActivity
    ) : RespDataCallback<LoginResp> {
        /**
         * The dialog is closed first in every case; a failed login only shows the server message.
         */
        override fun onResponse(isSuccess: Boolean, code: Int, msg: String, resp: LoginResp?) {
            loadingDialog.dismiss()
            if (isSuccess) {
                val register = resp?.register == true
                // 非新注册且已绑定手机号时，不再检查渠道与版本
                val hasPhoneNum =
                    !register && AppUtils.isPhoneNumRight(resp?.userInfo?.username, false)
                // Goes to the main screen if any one of three things holds: an existing account
                // already has a valid phone number, the market version is at least this build's
                // version code (missing counts as 0), or the channel is not huawei. Example: a
                // newly registered huawei-channel user on a build newer than the market one must
                // verify a phone.
                if (hasPhoneNum || (AppUtils.appInfo?.verOnMarket?.version ?: 0) >= AppUtils.versionCode || AppUtils.getChannel() != "huawei") {
                    MKMP.getInstance().getMMKV().encode("auto_login", true)
                    BaiduAuthUtil.requestAppInfoIfExpired()
                    // finish removes the login screen so that back does not return to it.
                    JumpUtils.goMain(activity)
                    activity.finish()
                } else {
                    JumpUtils.startActivity(activity, VerifyPhoneActivity::class.java)
                }
                return
            }
            ToastUtil.show(msg)
        }
    }
}
