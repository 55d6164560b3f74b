/*
 * Shows an image passed in by URI, repairs it through the view model on a background executor, and
 * saves the repaired file to the shared Pictures folder. Saving is gated: VIP users save directly,
 * and others are sent to the pay page, a rewarded video or a direct save, depending on app config,
 * pay availability and whether ads may show. A string event handled by onEvent makes the activity
 * prepare a splash or interstitial ad, and onResume shows it on return. The pending, loading and
 * ready flags carry state between loadInterstitialAd, its listener callbacks and resumeAds, while
 * backAllowed blocks back presses during ad hand-offs.
 */
package cn.melmemex.magicamera.ui.fix

import option.FullVideoOption
import option.RewardAdOption
import listener.FullVideoAdListener
import listener.RewardAdListener
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.WindowManager
import android.util.Log
import androidx.appcompat.app.AlertDialog
import cn.melmemex.magicamera.MyApplication
import cn.melmemex.magicamera.R
import cn.melmemex.magicamera.databinding.FixActivityBinding
import cn.melmemex.magicamera.ui.pay.PayActivity
import com.bumptech.glide.Glide
import cn.melmemex.magicamera.ui.dialog.LoadingDialog
import java.io.File
import java.util.Random
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import galbedex.lib.MKMP
import galbedex.lib.entity.EventObserver
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import cn.melmemex.magicamera.util.JumpUtils
import baidu.TokenPolicy
import org.nordaren.easyads.base.BaseAd
import org.greenrobot.eventbus.ThreadMode
import util.ToastUtil

/**
 * The two keys store, in mmkv, when a splash or interstitial ad was last shown, so the interval
 * check can compare against them.
 */
private const val KEY_SPLASH_SHOWING_MILLIS = "main_splash_ad_showing_millis"
/**
 * 600000 ms is ten minutes, the minimum gap between two splash or two interstitial showings.
 */
private const val AD_INTERVAL_MILLIS = 600000L
private const val KEY_INTERSTITIAL_MILLIS = "main_inst_ad_showing_millis"

class FixActivity : BaseBindingActivity<FixViewModel, FixActivityBinding>() {
    private val loadingDialog by lazy { LoadingDialog(this@FixActivity) }
    /**
     * While false, onBackPressed does nothing; timers in resumeAds and the ad callbacks set it
     * back to true.
     */
    private var backAllowed = true
    private var interstitialAd: BaseAd? = null
    /**
     * splashPending and instAdPending are set by loadInterstitialAd and consumed once by
     * resumeAds, which clears both.
     */
    private var splashPending = false
    private var instAdPending = false
    /**
     * interstitialLoading stops a second load from starting while one is in flight, and
     * interstitialReady marks an ad that resumeAds should show.
     */
    private var interstitialLoading = false
    private var interstitialReady = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!AppUtils.isVip()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE) //防截屏
        }
        binding.viewModel = viewModel
        binding.backIcon.setOnClickListener { finish() }

        // From TIRAMISU on, the typed getParcelableExtra overload is used; older versions fall
        // back to the deprecated generic form.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("image_uri", Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Uri>("image_uri")
        }
        // Without an image there is nothing to repair, so the activity closes before registering
        // with EventBus or setting up observers.
        if (uri == null) {
            finish()
            return
        }
        // The guard avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        viewModel.loading.observe(this) {
            if (it == true) {
                loadingDialog.setText("修复中...")
                loadingDialog.show()
            } else loadingDialog.dismiss()
        }
        Glide.with(this).load(uri).into(binding.icon)
        // Each finished event reloads the preview from fixedFile, replacing the original image
        // shown above.
        viewModel.finished.observe(this, EventObserver {
            Glide.with(this).load(viewModel.fixedFile).into(binding.icon)
        })
        binding.secondButton.setOnClickListener {
            // Saving requires a repaired file on disk; before a repair has run, only a toast is
            // shown.
            if (viewModel.fixedFile?.exists() == true) {
                prepareSave()
            } else ToastUtil.show("图像未处理")
        }
        binding.firstButton.setOnClickListener {
            // Reading and repairing run off the main thread; if openInputStream returns null
            // nothing happens, and any exception is passed to reportFailure with its stack trace.
            MyApplication.getInstance().executor.execute {
                try {
                    contentResolver.openInputStream(uri)?.use { inputStream ->
                        viewModel.fixImage(inputStream)
                    }
                } catch (e: Exception) {
                    viewModel.reportFailure("修复失败", Log.getStackTraceString(e))
                }
            }
        }
    }

    /**
     * With showTrial true and ads allowed, the user gets a three-way dialog when pay is available,
     * else the watch-ad dialog. Otherwise pay availability opens the pay page, no ads allowed
     * means a direct save, and the rest get the watch-ad dialog.
     */
    private fun prepareSave() {
        if (AppUtils.isVip()) {
            saveImage()
            return
        }
        val appConfig = AppUtils.getAppConfig()
        if (appConfig?.showTrial == true && MKMP.getInstance().canShowAd()) {
            if (TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this)) {
                AlertDialog.Builder(this)
                    .setMessage(
                        "要保存图片可以通过以下方式：\n1、开通会员，无使用限制，无广告。（推荐）\n2、观看视频广告，每完整观看一次获得一次机会。"
                    )
                    .setPositiveButton("开通会员") { _, _ -> JumpUtils.startActivity(this@FixActivity, PayActivity::class.java) }
                    .setNegativeButton("取消", null)
                    .setNeutralButton("观看广告") { _, _ -> showRewardAd() }
                    .show()
            } else {
                showWatchAdDialog()
            }
        } else if ((TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this)) || !MKMP.getInstance().canShowAd()) {
            if (TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this)) {
                JumpUtils.startActivity(this@FixActivity, PayActivity::class.java)
            } else {
                saveImage()
            }
        } else {
            showWatchAdDialog()
        }
    }

    private fun saveImage() {
        // The dialog is shown on the main thread, and the file copy then runs on the executor.
        loadingDialog.show()
        loadingDialog.setText("保存中...")
        MyApplication.getInstance().executor.execute {
            writeImageToStorage()
        }
    }

    private fun writeImageToStorage() {
        try {
            // From Q on, the image is inserted through MediaStore with a relative path; older
            // versions write the file directly and then ask the media scanner to index it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // DISPLAY_NAME holds only the millisecond timestamp with no extension, and the
                // toast appends ".png" to match the PNG MIME type.
                val fileName = "${System.currentTimeMillis()}"

                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/${AppUtils.getAppName()}")
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                }

                val uri = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                // If insert returns null or fixedFile is null, the thrown exception is caught
                // below and ends in the failure toast.
                contentResolver.openOutputStream(uri!!)!!.use { output ->
                    viewModel.fixedFile!!.inputStream().use { input ->
                        input.copyTo(output)
                    }
                }
                ToastUtil.show(
                    "图片已保存至：手机存储/Pictures/${AppUtils.getAppName()}/$fileName.png"
                )
            } else {
                @Suppress("DEPRECATION")
                val picturesDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                // Here the name already ends in ".png", so the toast below shows it unchanged.
                val fileName = "${System.currentTimeMillis()}.png"
                val imageFile = File(picturesDir, "${AppUtils.getAppName()}/$fileName")
                // The app-named subfolder under Pictures may not exist yet, so it is created
                // before writing.
                if (!imageFile.parentFile.exists()) {
                    imageFile.parentFile.mkdirs()
                }
                imageFile.outputStream().use { output ->
                    viewModel.fixedFile!!.inputStream().use { input ->
                        input.copyTo(output)
                    }
                }
                // Without the scan, the new file would not show up in gallery apps on these older
                // versions.
                MediaScannerConnection.scanFile(
                    this,
                    arrayOf(imageFile.absolutePath),
                    arrayOf("image/png"),
                    null
                )
                ToastUtil.show(
                    "图片已保存至：手机存储/Pictures/${AppUtils.getAppName()}/$fileName"
                )
            }
        } catch (e: Throwable) {
            ToastUtil.show("保存失败")
        }
        // This runs after success or failure, and the dismiss is posted to the UI thread because
        // this method runs on the executor.
        runOnUiThread {
            loadingDialog.dismiss()
        }
    }

    /**
     * MAIN thread mode lets the handler touch flags and start ad loading on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: String) {
        if (event == "cn.melmemex.magicamera.ACTION_ON_PAY_PAGE_OPENED") {
            loadInterstitialAd()
        }
    }

    // Prepares an ad to be shown when the user comes back from the pay page
    private fun loadInterstitialAd() {
        // An interstitial that has already loaded and is ready is kept rather than reloaded.
        if (interstitialAd?.isReady == true) return

        // A coin flip chooses the splash path when ten minutes have passed; with no stored time
        // mmkv returns 0, so the first check always passes, e.g. now minus 0 far exceeds 600000.
        val shouldShowSplash = Random().nextBoolean()
        val lastTime = MyApplication.mmkv().decodeLong(KEY_SPLASH_SHOWING_MILLIS)
        val nowTime = System.currentTimeMillis()
        val splashIntervalPassed = (nowTime - lastTime) > AD_INTERVAL_MILLIS
        if (splashIntervalPassed && shouldShowSplash) {
            splashPending = true
            instAdPending = false
            interstitialReady = false
            return
        }
        val lastShowTime = MyApplication.mmkv().decodeLong(KEY_INTERSTITIAL_MILLIS)
        val currentTime = System.currentTimeMillis()
        val timeDifference = currentTime - lastShowTime
        // interstitialReady is set before loading finishes, so resumeAds shows the ad as soon as
        // onLoad has stored it.
        if (timeDifference > AD_INTERVAL_MILLIS && !interstitialLoading) {
            instAdPending = false
            splashPending = false
            interstitialLoading = true
            interstitialReady = true
            interstitialAd?.destroy()
            interstitialAd = null
            AdHelper.showFullVideo(this, FullVideoOption().apply {
                progressDialog = LoadingDialog(this@FixActivity)
                // The ad is only loaded here; resumeAds calls show on it later.
                loadOnly = true
                listener = object : FullVideoAdListener(0) {
                    override fun onClose(ad: BaseAd) {
                        ad.destroy()
                        loadingDialog.dismiss()
                        backAllowed = true
                        interstitialAd = null
                    }

                    override fun onShow(ad: BaseAd) {
                        backAllowed = true
                        loadingDialog.dismiss()
                        // Recording the show time restarts the ten-minute interval for
                        // interstitials.
                        MyApplication.mmkv().encode(KEY_INTERSTITIAL_MILLIS, System.currentTimeMillis())
                    }

                    // Clearing both flags lets a later event try loading again.
                    override fun onLoadFail(ad: BaseAd?) {
                        ad?.destroy()
                        backAllowed = true
                        interstitialAd = null
                        interstitialReady = false
                        interstitialLoading = false
                    }

                    override fun onShowFail(ad: BaseAd) {
                        loadingDialog.dismiss()
                    }

                    override fun onReady(ad: BaseAd) {
                        interstitialLoading = false
                    }

                    override fun onLoad(ad: BaseAd) {
                        // resumeAds needs this stored reference to show the ad.
                        interstitialAd = ad
                    }

                }
            })
        } else {
            // Within the interval, or while a load is still running, resumeAds hands the case to
            // goSplashAd with this flag set to true.
            instAdPending = true
        }
    }

    private fun showRewardAd() {
        // Any earlier rewarded ad is released before a new one is requested, with a 5000 ms
        // timeout.
        rewardAd?.destroy()
        AdHelper.showReward(this, RewardAdOption().apply {
            progressDialog = LoadingDialog(this@FixActivity)
            timeout = 5000
            listener = object : RewardAdListener {
                // Reward and video-complete may both fire for one video; the reward is granted once.
                private var rewarded = false

                override fun onRewardVerify(ad: BaseAd) {
                    if (rewarded) return
                    rewarded = true
                    saveImage()
                    ad.destroy()
                }

                override fun onLoadFail(ad: BaseAd?) {
                    // A load failure still saves the image, so the user is not left without a
                    // save.
                    saveImage()
                    ad?.destroy()
                }

                override fun onVideoComplete(ad: BaseAd) {
                    if (rewarded) return
                    rewarded = true
                    saveImage()
                    ad.destroy()
                }

                // Only this path ends without saving; the user is told the video was not watched
                // to the end.
                override fun onRewardFail(ad: BaseAd) {
                    AlertDialog.Builder(this@FixActivity)
                        .setMessage("未看完广告，无法保存图片")
                        .setPositiveButton("确定", null)
                        .show()
                }

                override fun onLoad(ad: BaseAd) {
                    rewardAd = ad
                }
            }
        })
    }

    /**
     * Set in onLoad and released both by the next showRewardAd call and in onDestroy.
     */
    private var rewardAd: BaseAd? = null

    private fun showWatchAdDialog() {
        AlertDialog.Builder(this@FixActivity)
            .setMessage("需要完整观看完一次视频广告才可获取一次保存图片机会")
            .setPositiveButton("观看广告") { _, _ -> showRewardAd() }
            .setNegativeButton("取消", null)
            .show()
    }

    override fun useLightMode(): Boolean {
        return true
    }

    override fun getViewModelClass() = FixViewModel::class.java
    override fun getLayoutId() = R.layout.fix_activity

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd?.destroy()
        rewardAd?.destroy()
        // On a configuration change the view model survives, so the repaired file is kept for the
        // recreated activity; a real exit deletes it.
        if (!isChangingConfigurations) viewModel.fixedFile?.delete()
        EventBus.getDefault().unregister(this)
    }

    override fun onBackPressed() {
        if (backAllowed) super.onBackPressed()
    }

    // Shows the ad prepared while the pay page was open; back is blocked meanwhile
    private fun resumeAds() {
        // A pending splash or interstitial is handed to goSplashAd, with back blocked for 1000 ms
        // so the jump is not cut short.
        if (splashPending || instAdPending) {
            JumpUtils.goSplashAd(this, instAdPending)
            backAllowed = false
            binding.backIcon.postDelayed({ backAllowed = true }, 1000)
            splashPending = false
            instAdPending = false
        } else {
            val localAd = interstitialAd
            // Both the flag and a loaded ad are needed; clearing the flag first means each loaded
            // ad is shown at most once.
            if (interstitialReady && localAd != null) {
                interstitialReady = false
                backAllowed = false

                loadingDialog.show()
                if (localAd.isReady) {
                    localAd.show()
                } else {
                    // Wait up to 3 seconds for the ad to become ready
                    MyApplication.getInstance().executor.execute {
                        // Polling every 50 ms until the 3000 ms deadline gives about 60 checks,
                        // run on the executor so the UI thread is not blocked.
                        val deadlineMillis = System.currentTimeMillis() + 3000L
                        while (System.currentTimeMillis() < deadlineMillis && !localAd.isReady) {
                            Thread.sleep(50L)
                        }
                        runOnUiThread {
                            if (localAd.isReady) localAd.show()
                        }
                    }
                }

                // After three seconds, back is allowed again and the loading dialog is closed,
                // whether or not the ad appeared.
                binding.backIcon.postDelayed({
                    backAllowed = true
                    loadingDialog.dismiss()
                }, 3000)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // VIP users never get the ads prepared for their return from the pay page.
        if (!AppUtils.isVip()) resumeAds()
    }
}
