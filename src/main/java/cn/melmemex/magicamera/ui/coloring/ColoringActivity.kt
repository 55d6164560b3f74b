/*
 * Shows an image passed as the "image_uri" extra, colors it through the view model on the
 * application executor, and saves the result from viewModel.tempFile into the shared Pictures
 * folder. Saving goes through checkSaveAccess: VIP users save directly, and others are sent to the
 * pay page, a three-choice dialog or a reward-ad dialog, with a completed reward leading to
 * startSave. A String EventBus event sent when the pay page opens runs maybeShowFullVideo. That
 * sets the splash and interstitial flags or preloads a full video, and checkAdOnResume consumes
 * them on the next onResume. While an ad is launched or awaited, canLeave blocks the back button.
 */
package cn.melmemex.magicamera.ui.coloring

import android.content.ContentValues
import android.content.DialogInterface
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import cn.melmemex.magicamera.util.JumpUtils
import baidu.TokenPolicy
import cn.melmemex.magicamera.MyApplication
import cn.melmemex.magicamera.Resources
import cn.melmemex.magicamera.databinding.ColoringActivityBinding
import cn.melmemex.magicamera.ui.pay.PayActivity
import com.bumptech.glide.Glide
import listener.FullVideoAdListener
import listener.RewardAdListener
import java.io.File
import java.util.Random
import galbedex.lib.MKMP
import galbedex.lib.entity.EventObserver
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import option.FullVideoOption
import option.RewardAdOption
import org.nordaren.easyads.base.BaseAd
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.ToastUtil
import cn.melmemex.magicamera.ui.dialog.LoadingDialog

/**
 * 照片上色。
 */
class ColoringActivity : BaseBindingActivity<ColoringViewModel, ColoringActivityBinding>() {

    /**
     * Holds the reward ad delivered by onLoad, so a new request in showRewardAd and onDestroy can
     * destroy it.
     */
    private var rewardAd: BaseAd? = null
    private var fullAd: BaseAd? = null
    /**
     * Set by maybeShowFullVideo and consumed, then cleared, by checkAdOnResume, which opens the
     * splash-ad screen with showInstAd as its argument.
     */
    private var showSplashAd = false
    private var showInstAd = false
    /**
     * fullVideoRequested is true from the start of a load until onReady or onLoadFail.
     * fullVideoEnabled means a loaded full video should be shown on the next resume.
     */
    private var fullVideoRequested = false
    private var fullVideoEnabled = false

    /**
     * Shared by coloring progress, saving and the full-video wait; the ad options get their own
     * LoadingDialog instances.
     */
    private val loadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun getLayoutId(): Int {
        return Resources.Layout.coloring_activity
    }

    override fun getViewModelClass(): Class<ColoringViewModel> {
        return ColoringViewModel::class.java
    }

    /**
     * Is false only after checkAdOnResume launches an ad (1 s for splash, 3 s for full video), or
     * until a full-video callback resets it.
     */
    private var canLeave = true

    override fun onBackPressed() {
        if (canLeave) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps non-VIP windows out of screenshots and screen recordings.
        if (!AppUtils.isVip()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener { finish() }

        // API 33 and later need the typed getParcelableExtra overload; older versions only have
        // the deprecated generic one.
        val coloringImageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("image_uri", Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Uri>("image_uri")
        }
        // Without a URI there is nothing to color, so the activity closes before registering with
        // EventBus or observing anything.
        if (coloringImageUri == null) {
            finish()
            return
        }
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Only true shows the dialog with the coloring text; false or null dismisses it.
        viewModel.loading.observe(this) {
            if (it == true) {
                loadingDialog.setText("上色中...")
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }

        // The original image is shown first; finishEvent, consumed once through EventObserver,
        // replaces it with the colored tempFile.
        Glide.with(this)
            .load(coloringImageUri)
            .into(binding.iv)

        viewModel.finishEvent.observe(this, EventObserver {
            Glide
                .with(this)
                .load(viewModel.tempFile)
                .into(binding.iv)
        })

        binding.tvSecondary.setOnClickListener {
            // Before coloring, or when tempFile was never written, the user gets the "image not
            // processed" toast instead of the save flow.
            if (viewModel.tempFile?.exists() == true) {
                checkSaveAccess()
            } else {
                ToastUtil.show("图像未处理")
            }
        }

        binding.tvPrimary.setOnClickListener {
            // The stream is read on the executor. If openInputStream returns null, nothing is
            // processed; if it throws, the coloring fails.
            MyApplication.getInstance().executor.execute {
                try {
                    contentResolver.openInputStream(coloringImageUri)?.use { inputStream ->
                        viewModel.processInputStream(inputStream)
                    }
                } catch (e: Exception) {
                    viewModel.showError("上色失败", Log.getStackTraceString(e))
                }
            }
        }
    }

    /**
     * Example: a non-VIP user with showTrial on, ads allowed and payment available gets the
     * three-button dialog; without payment, only the watch-ad dialog. With showTrial off and
     * payment available, the pay page opens and nothing is saved.
     */
    private fun checkSaveAccess() {
        if (AppUtils.isVip()) {
            startSave()
            return
        }

        val appConfig = AppUtils.getAppConfig()
        if (appConfig?.showTrial == true && MKMP.getInstance().canShowAd()) {
            // 显示试用提示
            if (TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this)) {
                AlertDialog.Builder(this)
                    .setMessage(
                        """
                        要保存图片可以通过以下方式：
                        1、开通会员，无使用限制，无广告。（推荐）
                        2、观看视频广告，每完整观看一次获得一次机会。
                        """.trimIndent()
                    )
                    .setPositiveButton("开通会员") { _, _ ->
                        JumpUtils.startActivity(this, PayActivity::class.java)
                    }
                    .setNegativeButton("取消", null)
                    .setNeutralButton("观看广告") { _, _ ->
                        showRewardAd()
                    }
                    .show()
                return
            } else {
                showWatchAdDialog()
                return
            }
        } else if (!TokenPolicy.isPayEnabled() || !AppUtils.hasAvailablePayMethod(this)) {
            if (MKMP.getInstance().canShowAd()) {
                showWatchAdDialog()
                return
            }
        } else if (TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this)) {
            JumpUtils.startActivity(this, PayActivity::class.java)
            return
        }

        // Reached for non-VIP users only when payment is unavailable and no ad can be shown, so
        // the save is not blocked.
        startSave()
    }

    private fun maybeShowFullVideo() {
        // A loaded, ready full video is left alone until checkAdOnResume shows it.
        if (fullAd?.isReady == true) {
            return
        }
        // 随机显示开屏或视频广告
        // 显示广告后，记录显示时间，10分钟后允许再次显示
        val shouldShowSplash = Random().nextBoolean()
        val mmkv = MyApplication.mmkv()
        // A missing key reads as 0, so the first splash check always passes the cooldown. Example:
        // a splash shown 5 minutes ago gives 300000 ms, under 600000, so the splash is skipped.
        val lastSplash = mmkv.decodeLong("main_splash_ad_showing_millis")
        if (System.currentTimeMillis() - lastSplash > 10 * 60 * 1000) {
            if (shouldShowSplash) {
                showSplashAd = true
                showInstAd = false
                fullVideoEnabled = false
                return
            }
        }
        // Only the interstitial timestamp is written here, in onShow; the splash timestamp is not
        // updated by this class.
        val lastInst = mmkv.decodeLong("main_inst_ad_showing_millis")
        // When the cooldown has not passed or a request is pending, control falls through to the
        // plain interstitial flag.
        if (System.currentTimeMillis() - lastInst > 10 * 60 * 1000) {
            // Keeps a second load from starting while one is pending. onLoadFail and onReady
            // clear it so a later event can request again.
            if (!fullVideoRequested) {
                showInstAd = false
                showSplashAd = false
                fullVideoRequested = true
                fullVideoEnabled = true
                // The previous ad is destroyed before the new request; the new one arrives through
                // onLoad and is shown later from checkAdOnResume.
                fullAd?.destroy()
                fullAd = null
                val config = FullVideoOption()
                config.progressDialog = LoadingDialog(this)
                config.loadOnly = true
                config.listener = object : FullVideoAdListener(0) {
                    override fun onShow(ad: BaseAd) {
                        canLeave = true
                        loadingDialog.dismiss()
                        // Writing the show time starts the 10-minute interstitial cooldown.
                        mmkv.encode("main_inst_ad_showing_millis", System.currentTimeMillis())
                    }

                    override fun onShowFail(ad: BaseAd) {
                        loadingDialog.dismiss()
                    }

                    override fun onLoad(ad: BaseAd) {
                        fullAd = ad
                    }

                    // Clearing fullAd after close lets the next pay-page event request a fresh
                    // video instead of returning early.
                    override fun onClose(ad: BaseAd) {
                        ad.destroy()
                        loadingDialog.dismiss()
                        canLeave = true
                        fullAd = null
                    }

                    // A failed load also cancels the pending show and the pending-request guard,
                    // so checkAdOnResume does nothing.
                    override fun onLoadFail(ad: BaseAd?) {
                        ad?.destroy()
                        canLeave = true
                        fullAd = null
                        fullVideoEnabled = false
                        fullVideoRequested = false
                    }

                    override fun onReady(ad: BaseAd) {
                        fullVideoRequested = false
                    }
                }
                AdHelper.showFullVideo(this, config)
                return
            }
        }
        // 显示插屏广告
        showInstAd = true
    }

    override fun useLightMode(): Boolean {
        return true
    }

    /**
     * Both ads are destroyed with the activity so their resources are released.
     */
    override fun onDestroy() {
        super.onDestroy()
        fullAd?.destroy()
        rewardAd?.destroy()
        // The temporary result is removed with the activity, unless a rotation only recreates it.
        // An unsaved coloring is lost.
        if (!isChangingConfigurations) viewModel.tempFile?.delete()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The reward request has a 5000 ms timeout. A failed load still saves, so the image is saved
     * even when no ad is available; only an unfinished video refuses the save.
     */
    private fun showRewardAd() {
        rewardAd?.destroy()
        val config = RewardAdOption()
        config.progressDialog = LoadingDialog(this)
        config.timeout = 5000
        config.listener = object : RewardAdListener {
            override fun onRewardFail(ad: BaseAd) {
                AlertDialog.Builder(this@ColoringActivity)
                    .setMessage("未看完广告，无法保存图片")
                    .setPositiveButton("确定", null)
                    .show()
            }

            // Reward and video-complete may both fire for one video; the reward is granted once.
            private var rewarded = false

            override fun onRewardVerify(ad: BaseAd) {
                if (rewarded) return
                rewarded = true
                startSave()
                ad.destroy()
            }

            // Keeping the ad lets the next showRewardAd call or onDestroy destroy it.
            override fun onLoad(ad: BaseAd) {
                rewardAd = ad
            }

            override fun onVideoComplete(ad: BaseAd) {
                if (rewarded) return
                rewarded = true
                startSave()
                ad.destroy()
            }

            override fun onLoadFail(ad: BaseAd?) {
                startSave()
                ad?.destroy()
            }
        }
        AdHelper.showReward(this, config)
    }

    private fun showWatchAdDialog() {
        AlertDialog.Builder(this)
            .setMessage("需要完整观看完一次视频广告才可获取一次保存图片机会")
            .setPositiveButton("观看广告", ::onRewardDialogConfirm)
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * The parameters match DialogInterface.OnClickListener so the method reference fits
     * setPositiveButton; neither is used.
     */
    private fun onRewardDialogConfirm(dialog: DialogInterface, which: Int) {
        showRewardAd()
    }

    /**
     * The copy runs on the executor. A null from insert or openOutputStream, or a missing
     * tempFile, throws through !!, is caught as Throwable and shows "save failed". The dialog is
     * dismissed on the UI thread in every case.
     */
    private fun startSave() {
        loadingDialog.show()
        loadingDialog.setText("保存中...")
        MyApplication.getInstance().executor.execute {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Q and later the display name is just the millisecond count; the toast
                    // adds ".png" for the user.
                    val timeMillis = System.currentTimeMillis().toString()
                    contentResolver.openOutputStream(
                        contentResolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            ContentValues().apply {
                                put(MediaStore.Images.Media.DISPLAY_NAME, timeMillis)
                                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/${AppUtils.getAppName()}")
                                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                            }
                        )!!
                    )!!.use { outputStream ->
                        viewModel.tempFile!!.inputStream().use { inputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                    ToastUtil.show("图片已保存至：手机存储/Pictures/${AppUtils.getAppName()}/$timeMillis.png")
                } else {
                    // Before Q the file is written directly, so the ".png" extension is part of
                    // the name itself.
                    val timeMillis = "${System.currentTimeMillis()}.png"
                    val file = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "${AppUtils.getAppName()}/$timeMillis"
                    )
                    // The app folder under Pictures is created on the first save.
                    if (!file.parentFile!!.exists()) {
                        file.parentFile!!.mkdirs()
                    }
                    file.outputStream().use { outputStream ->
                        viewModel.tempFile!!.inputStream().use { inputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                    // 扫描文件让相册立即可见
                    MediaScannerConnection.scanFile(
                        this,
                        arrayOf(file.absolutePath),
                        arrayOf("image/png"),
                        null
                    )
                    ToastUtil.show("图片已保存至：手机存储/Pictures/${AppUtils.getAppName()}/$timeMillis")
                }
            } catch (t: Throwable) {
                ToastUtil.show("保存失败")
            }
            runOnUiThread {
                loadingDialog.dismiss()
            }
        }
    }

    /**
     * Delivered on the main thread. Only the pay-page-opened action triggers an ad; other strings
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: String) {
        if (event == "cn.melmemex.magicamera.ACTION_ON_PAY_PAGE_OPENED") {
            maybeShowFullVideo()
        }
    }

    override fun onResume() {
        super.onResume()
        // VIP users skip every ad on resume.
        if (!AppUtils.isVip()) {
            checkAdOnResume()
        }
    }

    private fun checkAdOnResume() {
        // Splash and interstitial flags take priority and are cleared, so the ad screen opens once
        // per request; back is blocked for 1 s.
        if (showSplashAd || showInstAd) {
            JumpUtils.goSplashAd(this, showInstAd)
            canLeave = false
            binding.ivBack.postDelayed({
                canLeave = true
            }, 1000)
            showSplashAd = false
            showInstAd = false
            return
        }
        val ad = fullAd
        if (fullVideoEnabled && ad != null) {
            // The flag is cleared first so returning from the ad does not show it again.
            fullVideoEnabled = false
            canLeave = false
            loadingDialog.show()
            if (ad.isReady) {
                ad.show()
            } else {
                // The wait polls off the UI thread every 50 ms for up to 3000 ms, about 60 checks.
                // If the ad is still not ready after that, nothing is shown.
                MyApplication.getInstance().executor.execute {
                    val start = System.currentTimeMillis()
                    // 等待最多3秒
                    while (System.currentTimeMillis() - start < 3000 && !ad.isReady) {
                        Thread.sleep(50)
                    }
                    runOnUiThread {
                        if (ad.isReady) {
                            ad.show()
                        }
                    }
                }
            }
            // After 3 s, back is allowed and the dialog is dismissed whether or not the ad
            // appeared.
            binding.ivBack.postDelayed({
                canLeave = true
                loadingDialog.dismiss()
            }, 3000)
        }
    }
}
