/*
 * Shows a picked image, lets the user choose one of nine conversion styles, runs the conversion on
 * a background executor through the view model and saves the result to shared Pictures storage.
 * The view model holds the chosen style key, the loading flag, the done event and the result file.
 * The activity observes loading and done to drive the dialog and the preview. Saving is gated: VIP
 * users save directly, and others reach a pay page, a reward ad or a direct save depending on
 * config, pay availability and whether ads can show. Separately, a pay-page-opened event decides
 * which ad the next onResume brings up, and backAllowed blocks the back key meanwhile.
 */
package cn.melmemex.magicamera.ui.styletrans

import listener.FullVideoAdListener
import listener.RewardAdListener
import option.FullVideoOption
import option.RewardAdOption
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
import cn.melmemex.magicamera.databinding.StyleTransActivityBinding
import cn.melmemex.magicamera.ui.pay.PayActivity
import com.bumptech.glide.Glide
import util.ToastUtil
import cn.melmemex.magicamera.util.JumpUtils
import baidu.TokenPolicy
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Random
import cn.melmemex.magicamera.ui.dialog.LoadingDialog
import galbedex.lib.MKMP
import galbedex.lib.entity.EventObserver
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import org.nordaren.easyads.base.BaseAd
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StyleTransActivity : BaseBindingActivity<StyleTransViewModel, StyleTransActivityBinding>() {

    /**
     * Lazy, so one dialog is created on first use and shared by the conversion, save and ad paths.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }
    private var fullVideoAd: BaseAd? = null
    /**
     * Set by showFullVideoAd when the splash ad is chosen; resumeAds consumes and clears it.
     */
    private var splashAdPending = false
    /**
     * Set when neither the splash nor the full-screen video branch is taken; resumeAds passes it
     * to goSplashAd.
     */
    private var fallbackAdPending = false
    /**
     * True from the start of a full-video load until onReady or onLoadFail, so a second event
     * can't start another load meanwhile.
     */
    private var instAdLoading = false
    /**
     * Marks a loaded full-video ad as waiting for the next resumeAds, which clears it when it
     * shows the ad.
     */
    private var fullVideoPending = false
    /// 是否允许返回
    private var backAllowed = true
    private var rewardAd: BaseAd? = null

    override fun getLayoutId(): Int {
        return R.layout.style_trans_activity
    }

    override fun getViewModelClass(): Class<StyleTransViewModel> {
        return StyleTransViewModel::class.java
    }

    override fun useLightMode() = true

    /**
     * Only the system back key is gated; the on-screen back button calls finish directly.
     */
    override fun onBackPressed() {
        if (backAllowed) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and screen recording of this page for non-VIP users.
        if (!AppUtils.isVip()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener {
            finish()
        }
        // The typed getParcelableExtra overload exists from API 33; older devices use the generic
        // form. A missing URI closes the page before anything is set up.
        val imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("image_uri", Uri::class.java)
        } else {
            intent.getParcelableExtra<Uri>("image_uri")
        }
        if (imageUri == null) {
            finish()
            return
        }
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // True shows the dialog with the converting text; false or null dismisses it.
        viewModel.loading.observe(this) {
            if (it == true) {
                loadingDialog.apply {
                    setText("转换中...")
                    show()
                }
            } else {
                loadingDialog.dismiss()
            }
        }

        Glide.with(this)
            .load(imageUri)
            .into(binding.iv)

        // The initial label names the first style; viewModel.style is only assigned when the user
        // picks from the dialog.
        binding.textTwo.text = "当前选择风格：\n卡通画"

        val styleNames = arrayOf(
            "卡通画",
            "铅笔画",
            "彩色铅笔画",
            "彩色糖块油画",
            "神奈川冲浪里油画",
            "薰衣草油画",
            "奇异油画",
            "呐喊油画",
            "哥特油画",
        )
        // Indexed in step with styleNames, so both arrays must keep the same length and order:
        // picking index 3 shows 彩色糖块油画 and sets style to "warm".
        val styleKeys = arrayOf(
            "cartoon",
            "pencil",
            "color_pencil",
            "warm",
            "wave",
            "lavender",
            "mononoke",
            "scream",
            "gothic",
        )
        binding.textOne.setOnClickListener {
            AlertDialog.Builder(this)
                .setItems(styleNames) { _, which ->
                    binding.textTwo.text = "当前选择风格：\n${styleNames[which]}"
                    viewModel.style = styleKeys[which]
                }
                .show()
        }
        // Each done event reloads the preview from resultFile, replacing the source image shown at
        // start.
        viewModel.done.observe(this, EventObserver {
            Glide.with(this)
                .load(viewModel.resultFile)
                .into(binding.iv)
        })
        // Saving needs a result file that still exists on disk; otherwise a toast says the image
        // hasn't been processed.
        binding.roundTextOne.setOnClickListener {
            val resultFile = viewModel.resultFile
            if (resultFile != null && resultFile.exists()) {
                showSaveOptions()
            } else {
                ToastUtil.show("图像未处理")
            }
        }
        binding.roundTextTwo.setOnClickListener {
            // Conversion runs off the main thread. The input stream is closed by use once
            // processInput returns, and a null stream is skipped. One that can't be opened fails
            // the conversion.
            MyApplication.getInstance().executor.execute {
                try {
                    contentResolver.openInputStream(imageUri)?.use {
                        viewModel.processInput(it)
                    }
                } catch (e: Exception) {
                    viewModel.showError("转换失败", Log.getStackTraceString(e))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fullVideoAd?.destroy()
        rewardAd?.destroy()
        // The converted file is deleted when the page is destroyed (a rotation keeps it), so saving
        // must happen while the page is alive.
        if (!isChangingConfigurations) viewModel.resultFile?.delete()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any String posted on the default bus arrives here on the main thread, and only the
     * pay-page-opened action starts ad scheduling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: String) {
        if (event == "cn.melmemex.magicamera.ACTION_ON_PAY_PAGE_OPENED") {
            showFullVideoAd()
        }
    }

    /// 决定下次回到页面时显示哪种广告，或直接加载全屏视频广告
    private fun showFullVideoAd() {
        // A previously loaded ad that is already ready is kept, and no new decision is made.
        if (fullVideoAd?.isReady == true) {
            return
        }
        val random = Random().nextBoolean()
        val timeMillis =
            MyApplication.mmkv().decodeLong("main_splash_ad_showing_millis")
        // Both waits are 10 × 60 × 1000 = 600000 ms. If the splash ad last showed 5 minutes ago,
        // 300000 isn't greater, so this branch is skipped whatever the coin flip.
        if (System.currentTimeMillis() - timeMillis > 10 * 60 * 1000 && random) {
            splashAdPending = true
            fallbackAdPending = false
            fullVideoPending = false
            return
        }
        val adTimeMillis =
            MyApplication.mmkv().decodeLong("main_inst_ad_showing_millis")
        if (System.currentTimeMillis() - adTimeMillis > 10 * 60 * 1000 && !instAdLoading) {
            fallbackAdPending = false
            splashAdPending = false
            instAdLoading = true
            fullVideoPending = true
            // Any earlier, not-yet-ready instance is destroyed before a fresh load replaces it.
            fullVideoAd?.destroy()
            fullVideoAd = null
            AdHelper.showFullVideo(this, FullVideoOption().apply {
                progressDialog = LoadingDialog(this@StyleTransActivity)
                // Loaded without showing; resumeAds shows it when the user comes back.
                loadOnly = true
                listener = object : FullVideoAdListener(0) {
                    override fun onLoad(ad: BaseAd) {
                        fullVideoAd = ad
                    }

                    // Clearing every flag here lets the next pay-page event try again.
                    override fun onLoadFail(ad: BaseAd?) {
                        ad?.destroy()
                        instAdLoading = false
                        fullVideoAd = null
                        fullVideoPending = false
                        backAllowed = true
                    }

                    override fun onReady(ad: BaseAd) {
                        instAdLoading = false
                    }

                    // Only the dialog is dismissed; backAllowed comes back through the 3000 ms
                    // timer in resumeAds.
                    override fun onShowFail(ad: BaseAd) {
                        loadingDialog.dismiss()
                    }

                    override fun onClose(ad: BaseAd) {
                        ad.destroy()
                        backAllowed = true
                        loadingDialog.dismiss()
                        fullVideoAd = null
                    }

                    // The stored time feeds the 600000 ms check on the interstitial branch above.
                    override fun onShow(ad: BaseAd) {
                        backAllowed = true
                        loadingDialog.dismiss()
                        MyApplication.mmkv()
                            .encode("main_inst_ad_showing_millis", System.currentTimeMillis())
                    }
                }
            })
            return
        }
        fallbackAdPending = true
    }

    /// 返回之后会调用onResume
    override fun onResume() {
        super.onResume()
        // VIP users get no ads on resume; any pending flags simply stay set.
        if (AppUtils.isVip()) {
            return
        }
        resumeAds()
    }

    private fun resumeAds() {
        // The splash path blocks the back key for 1000 ms so the jump to the ad page isn't undone
        // by a quick back press.
        if (splashAdPending || fallbackAdPending) {
            JumpUtils.goSplashAd(this, fallbackAdPending)
            // 延迟开锁
            backAllowed = false
            binding.ivBack.postDelayed({
                backAllowed = true
            }, 1000)
            splashAdPending = false
            fallbackAdPending = false
        } else if (fullVideoPending && fullVideoAd != null) {
            fullVideoPending = false
            backAllowed = false
            // The instance is copied to a local, so the worker thread and the delayed callbacks
            // keep using it even after onClose nulls the field.
            val fullVideoAd = fullVideoAd!!
            loadingDialog.show()
            if (fullVideoAd.isReady) {
                fullVideoAd.show()
            } else {
                // 最多等待三秒广告就绪
                MyApplication.getInstance().executor.execute {
                    val timeMillis = System.currentTimeMillis()
                    // Polls every 50 ms for at most 3000 ms; an ad ready after 1.2 s is found on
                    // roughly the 24th check.
                    while (true) {
                        if (System.currentTimeMillis() - timeMillis >= 3000) {
                            break
                        }
                        if (fullVideoAd.isReady) {
                            break
                        }
                        Thread.sleep(50)
                    }
                    // show runs on the UI thread and only if the ad became ready; after a timeout
                    // nothing is shown and the pending flag is already cleared.
                    runOnUiThread {
                        if (fullVideoAd.isReady) {
                            fullVideoAd.show()
                        }
                    }
                }
            }
            // Three seconds after resume the back key and dialog are released whether or not the
            // ad appeared.
            binding.ivBack.postDelayed({
                backAllowed = true
                loadingDialog.dismiss()
            }, 3000)
        }
    }

    private fun showSaveOptions() {
        val appUtils = AppUtils
        if (appUtils.isVip()) {
            saveImage() // VIP 模式
            return
        }
        // A null config counts as trial disabled.
        val supportAd = appUtils.getAppConfig()?.showTrial == true

        // 开启试用 + 广告可用
        if (supportAd && MKMP.getInstance().canShowAd()) {
            // With trial ads available, users who can pay get a three-button choice, and the rest
            // get only the watch-ad dialog.
            if (TokenPolicy.isPayEnabled() && appUtils.hasAvailablePayMethod(this)) {
                AlertDialog.Builder(this)
                    .setMessage("要保存图片可以通过以下方式：\n1、开通会员，无使用限制，无广告。（推荐）\n2、观看视频广告，每完整观看一次获得一次机会。")
                    .setPositiveButton("开通会员") { _, _ ->
                        JumpUtils.startActivity(this, PayActivity::class.java)
                    }
                    .setNegativeButton("取消", null)
                    .setNeutralButton("观看广告") { _, _ ->
                        showRewardAd()
                    }
                    .show()
            } else {
                // 仅支持广告
                showWatchAdDialog()
            }
            return
        }

        // 可支付 或 广告不可用
        if ((TokenPolicy.isPayEnabled() && appUtils.hasAvailablePayMethod(
                this
            ) || !MKMP.getInstance().canShowAd())
        ) {
            if (TokenPolicy.isPayEnabled() && appUtils.hasAvailablePayMethod(this)) {
                // 可支付
                JumpUtils.startActivity(this, PayActivity::class.java)
            } else {
                // 广告不可用，直接保存
                saveImage()
            }
        } else {
            // 仅支持看广告
            showWatchAdDialog()
        }
    }

    private fun showWatchAdDialog() {
        AlertDialog.Builder(this)
            .setMessage("需要完整观看完一次视频广告才可获取一次保存图片机会")
            .setPositiveButton("观看广告") { _, _ ->
                showRewardAd()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun showRewardAd() {
        // Any earlier reward ad is destroyed before a new request.
        rewardAd?.destroy()
        AdHelper.showReward(this, RewardAdOption().apply {
            progressDialog = LoadingDialog(this@StyleTransActivity)
            // 加载超时五秒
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

                // The message is shown but the image isn't saved; the user can press save again.
                override fun onRewardFail(ad: BaseAd) {
                    AlertDialog.Builder(this@StyleTransActivity)
                        .setMessage("未看完广告，无法保存图片")
                        .setPositiveButton("确定", null)
                        .show()
                }

                // A failed or skipped ad still saves the image. Only onRewardFail withholds the
                // save.
                override fun onLoadFail(ad: BaseAd?) {
                    saveImage()
                    ad?.destroy()
                }

                override fun onLoad(ad: BaseAd) {
                    // Kept so a later showRewardAd or onDestroy can destroy it.
                    rewardAd = ad
                }

                override fun onVideoComplete(ad: BaseAd) {
                    if (rewarded) return
                    rewarded = true
                    saveImage()
                    ad.destroy()
                }
            }
        })
    }

    private fun saveImage() {
        // The dialog is shown on the UI thread before copying moves to the executor; the dismiss
        // below is posted back whether the copy succeeded or failed.
        loadingDialog.show()
        loadingDialog.setText("保存中...")
        MyApplication.getInstance().executor.execute {
            try {
                // From API 29 a MediaStore row is inserted under Pictures/<app name> with the
                // current millis as display name and the result file's bytes copied into it. A
                // null from insert or openOutputStream throws here and ends as the failure toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val displayName = System.currentTimeMillis().toString()
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                        put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/${AppUtils.getAppName()}")
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                    }
                    val uri = contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues
                    )!!
                    contentResolver.openOutputStream(uri)!!.use {
                        FileInputStream(viewModel.resultFile).use { inputStream ->
                            inputStream.copyTo(it)
                        }
                    }
                    ToastUtil.show("图片已保存至：手机存储/Pictures/${AppUtils.getAppName()}/${displayName}.png")
                } else {
                    // API 29 之前使用传统 File API
                    val displayName = System.currentTimeMillis().toString() + ".png"
                    // Below API 29 the file is written straight into the public Pictures/<app
                    // name> folder, creating the folder first, then scanned so the gallery lists
                    // it.
                    val file = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        AppUtils.getAppName() + "/" + displayName
                    )
                    if (!file.parentFile!!.exists()) {
                        file.parentFile!!.mkdirs()
                    }
                    FileOutputStream(file).use {
                        FileInputStream(viewModel.resultFile).use { inputStream ->
                            inputStream.copyTo(it)
                        }
                    }
                    // 通知媒体库更新
                    MediaScannerConnection.scanFile(
                        this,
                        arrayOf(file.absolutePath),
                        arrayOf("image/png"),
                        null
                    )
                    ToastUtil.show("图片已保存至：手机存储/Pictures/${AppUtils.getAppName()}/${displayName}")
                }
            } catch (e: Throwable) {
                ToastUtil.show("保存失败")
            }
            runOnUiThread {
                loadingDialog.dismiss()
            }
        }
    }
}
