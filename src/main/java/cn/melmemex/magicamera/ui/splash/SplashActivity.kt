/*
 * Runs the launch screen. On first run it waits for the user to accept a policy dialog; otherwise
 * it reports the launch and continues at once. Continuing loads app info, then starts a splash ad
 * and an auto-login check side by side. Both the ad path and the login path call
 * checkReadyAndProceed, which waits until both are done and then, once only, either offers an
 * upgrade or opens the login or main screen. The splash ad receives the activity's pause, resume
 * and stop events and is destroyed with it.
 */
package cn.melmemex.magicamera.ui.splash

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog

import cn.melmemex.magicamera.R

import baidu.TokenPolicy
import cn.melmemex.magicamera.BuildConfig
import cn.melmemex.magicamera.MyApplication
import cn.melmemex.magicamera.databinding.SplashActivityBinding
import cn.melmemex.magicamera.ui.dialog.LoadingDialog
import cn.melmemex.magicamera.util.JumpUtils
import org.nordaren.easyads.base.BaseAd as SplashAd
import util.DisplayUtil

import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.helper.AdHelper
import galbedex.lib.helper.UpgradeHelper2
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils

/**
 * 启动页
 * - 检查更新
 * - 第一次使用，弹隐私政策
 * - 显示广告，同时尝试自动登录
 */
class SplashActivity : BaseSimpleBindingActivity<SplashActivityBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.splash_activity
    }

    /**
     * Set through the ad loader's callback so the lifecycle methods can forward events to it;
     * stays null until an ad is created.
     */
    private var splashAd: SplashAd? = null
    /**
     * Set when the ad loader reports it is done, which is one of the two conditions
     * checkReadyAndProceed waits for.
     */
    private var adFinished = false
    /**
     * Set once tryAutoLogin has decided; notLoggedIn is only meaningful after that and later picks
     * the login or main screen.
     */
    private var loginChecked = false
    private var notLoggedIn = false

    /**
     * Created only when AppUtils holds upgrade info during onCreate; null means no upgrade prompt.
     */
    private var upgradeHelper: UpgradeHelper2? = null
    /**
     * Keeps the upgrade check and navigation to a single run, since both the ad and login paths
     * call checkReadyAndProceed.
     */
    private var upgradeChecked = false

    private val loadingDialog by lazy { LoadingDialog(this) }
    /**
     * Carries the delayed readiness check; onDestroy clears its pending posts.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The config result is ignored, and the callback only calls initMobSdk on the application.
        MKMP.getInstance().api().getAppConfig { _, _, _, _ ->
            MyApplication.getInstance().initMobSdk()
        }
        binding.tvVersion.text = "V" + BuildConfig.VERSION_NAME

        // First run: fetch app info to get the policy text. A failed call gives a null info, which
        // becomes an empty string, so the dialog uses its built-in text.
        if (!TokenPolicy.isPolicyAgreed) {
            loadingDialog.show()
            MKMP.getInstance().api().getAppInfo(object : RespDataCallback<AppInfo> {
                override fun onResponse(ok: Boolean, code: Int, msg: String, info: AppInfo?) {
                    loadingDialog.dismiss()

                    val content = info?.policyDialogContent.orEmpty()
                    val prompt = PolicyDialog(this@SplashActivity).apply { setContent(content) }
                    // Agreeing stores consent and starts the ad and login flow; declining finishes
                    // the activity.
                    prompt.listener = {
                        if (it) {
                            TokenPolicy.isPolicyAgreed = true
                            showAdAndAutoLogin()
                        } else {
                            finish()
                        }
                    }
                    // Made non-cancelable so the user has to pick one of the dialog's buttons.
                    prompt.setCancelable(false)
                    prompt.show()
                }
            })
        } else {
            // The launch is reported only when the policy was already agreed. After a fresh
            // agreement, only the consent is stored.
            MKMP.getInstance().api().reportLaunch()
            showAdAndAutoLogin()
        }

        // Reads the app info already held by AppUtils rather than a network response.
        val upgradeInfo = AppUtils.appInfo?.upgradeInfo
        if (upgradeInfo != null) {
            upgradeHelper = UpgradeHelper2(this, upgradeInfo)
        }
    }

    override fun onDestroy() {
        splashAd?.destroy()
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Returning true for these keys consumes the press instead of passing it to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME -> return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        splashAd?.onActivityPause()
    }

    override fun onResume() {
        super.onResume()
        splashAd?.onActivityResume()
    }

    override fun onStop() {
        super.onStop()
        splashAd?.onActivityStop()
    }

    private fun showAdAndAutoLogin() {
        // The response is not examined; the ad and login steps start whatever the outcome.
        MKMP.getInstance().api().getAppInfo(object : RespDataCallback<AppInfo> {

            override fun onResponse(ok: Boolean, code: Int, msg: String, info: AppInfo?) {

                // The first lambda keeps the created ad for lifecycle forwarding, and the trailing
                // lambda marks the ad side as done; the login check starts straight after without
                // waiting for the ad.
                AdHelper.loadAndShowSplashAd(this@SplashActivity,
                    binding.container, DisplayUtil.getScreenHeight(), false, 2000, { ad -> splashAd = ad }) {
                    adFinished = true
                    checkReadyAndProceed()
                }
                tryAutoLogin()
            }
        })

    }

    private fun tryAutoLogin() {
        AppUtils.loginRespData.let { stored ->
            // A login stored by an earlier sign-in (kept with auto_login) signs the user in again.
            val loggedIn = stored != null && MKMP.getInstance().getMMKV().decodeBool("auto_login")
            loginChecked = true
            notLoggedIn = !loggedIn
            if (loggedIn) {
                // A logged-in user gets a config refresh and then another 1000 ms on the main
                // thread before the readiness check; the logged-out case checks at once.
                MKMP.getInstance().api().getAppConfig { _, _, _, _ ->
                    mainHandler.postDelayed({ checkReadyAndProceed() }, 1000)
                }
            } else {
                checkReadyAndProceed()
            }
        }
    }

    private fun checkReadyAndProceed() {
        // For example, if the ad finishes first, loginChecked may still be false and this returns;
        // the later login call then passes both tests.
        if (!adFinished || !loginChecked) return
        if (upgradeChecked) return
        upgradeChecked = true

        // With no helper, the safe call yields null, which fails the == true test and leads
        // straight to the next screen.
        if (upgradeHelper?.hasNew() == true) {
            val upgradeInfo = upgradeHelper!!.upgradeInfo
            val builder = AlertDialog.Builder(this).setTitle("发现新版本")
            // Because force is compared with true, a null value is handled like an optional
            // upgrade.
            if (upgradeInfo.force == true) {
                builder.setMessage("很遗憾，当前版本已不可用，必须立即更新。")
                builder.setNegativeButton("退出") { dialog, which -> onForceUpgradeExit(dialog, which) }
            } else {
                builder.setMessage("更新内容：\n" + upgradeInfo.newFeature)
                builder.setNegativeButton("暂不") { dialog, which ->
                    onOptionalUpgradeSkip(
                        dialog,
                        which
                    )
                }
            }

            builder.setPositiveButton("马上更新") { dialog, which -> onConfirmUpgrade(dialog, which) }
                .setCancelable(false).show()
        } else {
            proceedToNextScreen()
        }
    }

    /**
     * Opens login when no usable stored login was found, otherwise the main screen, then finishes
     * so Back does not return here.
     */
    private fun proceedToNextScreen() {
        if (notLoggedIn) {
            JumpUtils.goLogin(this)
        } else {
            JumpUtils.goMain(this)
        }
        finish()
    }

    /**
     * Declining a forced upgrade closes the activity without opening any other screen.
     */
    private fun onForceUpgradeExit(dialog: DialogInterface, which: Int) {
        finish()
    }

    private fun onOptionalUpgradeSkip(dialog: DialogInterface, which: Int) {
        proceedToNextScreen()
    }

    /**
     * The helper is non-null here because this handler is attached only after hasNew() returned
     * true on it.
     */
    private fun onConfirmUpgrade(dialog: DialogInterface, which: Int) {
        // 显示下载提示弹窗
        val downloadDialog =
            AlertDialog.Builder(this).setTitle("下载安装包").setMessage("下载进度：0%").setCancelable(false)
                .show()

        // Each progress update rewrites the download dialog; a failure shows a dialog whose only
        // button finishes the activity.
        upgradeHelper!!.download(object : UpgradeHelper2.DownloadCallback {

            override fun onFail(errorMsg: String) {
                AlertDialog.Builder(this@SplashActivity).setMessage("更新失败")
                    .setNegativeButton("关闭") { dialog, which ->
                        finish()
                    }.setCancelable(false).show()
            }

            override fun onProgress(progress: Int) {
                downloadDialog.setMessage("下载进度：$progress%")
            }
        })
    }

}
