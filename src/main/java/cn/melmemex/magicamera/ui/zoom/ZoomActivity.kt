/*
 * Shows a picture passed in by Uri with its pixel size, has the ViewModel enlarge it on a
 * background thread, then shows the result and can save it to the public Pictures folder. Saving
 * is gated: VIP users save at once, others go to the pay page, watch a rewarded video, or save
 * directly when no ad can be shown. When an EventBus message says the pay page opened, flags are
 * set or a full-screen video is preloaded, and the next onResume acts on them. The ViewModel's
 * temp file is the shared result that saving reads and onDestroy deletes.
 */
package cn.melmemex.magicamera.ui.zoom

import option.FullVideoOption
import option.RewardAdOption
import android.content.ContentValues
import android.graphics.BitmapFactory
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
import cn.melmemex.magicamera.databinding.ZoomActivityBinding
import cn.melmemex.magicamera.ui.pay.PayActivity
import com.bumptech.glide.Glide
import cn.melmemex.magicamera.ui.dialog.LoadingDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import cn.melmemex.magicamera.util.JumpUtils
import baidu.TokenPolicy
import listener.FullVideoAdListener
import listener.RewardAdListener
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.Random
import galbedex.lib.MKMP
import galbedex.lib.entity.EventObserver
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import org.nordaren.easyads.base.BaseAd
import org.greenrobot.eventbus.ThreadMode
import util.ToastUtil

/**
 * 图片放大页面。
 * - 展示所选图片及其尺寸，发起放大处理并展示结果。
 * - 根据会员、激励视频广告、全屏视频广告等策略决定能否保存，并将结果写入系统相册。
 */
class ZoomActivity : BaseBindingActivity<ZoomViewModel, ZoomActivityBinding>() {


    /**
     * 获取布局 ID：zoom_activity
     */
    override fun getLayoutId(): Int = R.layout.zoom_activity

    /**
     * 获取 ViewModel 的类型：ZoomViewModel::class.java
     */
    override fun getViewModelClass(): Class<ZoomViewModel> = ZoomViewModel::class.java

    /**
     * 广告展示期间屏蔽返回键。
     */
    override fun onBackPressed() {
        // Cleared by refreshAds while an ad is being launched; ad callbacks or a delayed post set
        // it back.
        if (!backEnabled) return
        super.onBackPressed()
    }


    /**
     * 初始化图片展示、尺寸信息与按钮事件。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Non-VIP users get FLAG_SECURE, which keeps this window out of screenshots and screen
        // recordings.
        if (!AppUtils.isVip()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        binding.viewModel = viewModel
        binding.backView.setOnClickListener {
            finish()
        }
        // 读取 intent 中传入的图片 Uri
        val imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 added the typed getParcelableExtra; older releases use the untyped form.
            intent.getParcelableExtra("image_uri", Uri::class.java)
        } else {
            intent.getParcelableExtra<Uri?>("image_uri")
        }
        // Without an image there is nothing to show or process, so the page closes before
        // subscribing to EventBus or LiveData.
        if (imageUri == null) {
            finish()
            return
        }

        // The guard avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // processing drives the loading dialog: true shows it with the enlarging text, and any
        // other value, including null, hides it.
        viewModel.processing.observe(this, FunctionObserver {
            if (it == true) {
                loadingDialog.setText("放大中...")
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        })
        // 显示入参图片
        Glide.with(this).load(imageUri).into(binding.imageView)
        // 解析图片尺寸信息并展示。
        this.contentResolver.openInputStream(imageUri)?.use {
            // The size first shown is the original picture's; loadImage later replaces it with the
            // result's.
            decodeImageSize(it)
        }

        // 保存按钮点击事件，判断是否需要保存/广告，并执行实际保存逻辑。
        binding.startButton.setOnClickListener {
            // tempFile stays null or missing until processing has produced a result, so saving is
            // refused before that.
            val temp = viewModel.tempFile
            if (temp == null || !temp.exists()) {
                ToastUtil.show("图像未处理")
            } else {
                requestSave()
            }
        }
        // 处理完成后刷新页面数据。
        viewModel.doneEvent.observe(this, EventObserver {
            // Each done event from processing swaps the shown image and size text for the result
            // file's.
            loadImage()
        })
        binding.endButton.setOnClickListener {
            // 在后台线程读取原图并交给 ViewModel 处理。
            MyApplication.getInstance().executor.execute {
                // Opening and reading the content stream happens off the main thread, and
                // loadStream turns any failure into a ViewModel error.
                loadStream(imageUri)
            }
        }
    }


    /**
     * 全屏视频广告实例。
     */
    private var interstitialAd: BaseAd? = null

    /**
     * Ads are destroyed with the page so their resources are not held after it closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        interstitialAd?.destroy()
        rewardAd?.destroy()
        // The processed result lives only as long as this page, and a rotation keeps it. Anything
        // not saved by now is discarded.
        if (!isChangingConfigurations) viewModel.tempFile?.delete()
        // Unregistered last so no pay-page event reaches a destroyed page.
        EventBus.getDefault().unregister(this)
    }


    /**
     * Delivered on the main thread, because showFullVideoAd changes flags and ad fields that
     * refreshAds and the ad callbacks also touch there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: String) {
        // Only the pay-page-opened action matters; any other String posted on the bus is ignored.
        if (message == "cn.melmemex.magicamera.ACTION_ON_PAY_PAGE_OPENED") {
            showFullVideoAd()
        }
    }

    /**
     * 广告展示控制标记
     */
    private var splashAdDue = false

    /**
     * Set when a full-screen video is skipped because one showed within ten minutes or a load is
     * running; refreshAds passes it to goSplashAd and clears it.
     */
    private var instAdDue = false

    /**
     * True from the start of a preload until it reports ready or fails, so a second pay-page event
     * cannot start another load.
     */
    private var fullVideoLoading = false
    /**
     * Marks a preloaded ad as still owed; refreshAds shows it once on the next resume and clears
     * the mark.
     */
    private var showPending = false


    /**
     * Activity 自身等待广告打开与关闭后回来才处理返回事件。
     */
    private var backEnabled: Boolean = true

    override fun onResume() {
        super.onResume()
        // VIP users never see ads, so pending flags are acted on only for others.
        if (!AppUtils.isVip()) {
            refreshAds()
        }
    }

    /**
     * 只解析图片尺寸并显示。
     */
    private fun decodeImageSize(input: InputStream) {
        // outWidth and outHeight are filled by the decode and the returned bitmap is dropped; a
        // stream that fails to decode leaves both at -1.
        val option = BitmapFactory.Options()
        BitmapFactory.decodeStream(input, null, option)
        // For a 4000 by 3000 picture the text becomes 4000x3000.
        viewModel.messageData.value = "${option.outWidth}x${option.outHeight}"
    }

    private fun requestSave() {
        // 会员直接保存，无需弹窗。
        if (AppUtils.isVip()) {
            saveImage()
        } else {
            // The remote config may be null, which counts as no trial and falls through to the
            // branches below.
            val config = AppUtils.getAppConfig()
            // 非会员免费用户。
            if (config?.showTrial == true && MKMP.getInstance().canShowAd()) {
                // With trial on and ads available, the dialog offers both paying and a rewarded
                // video when a pay method exists, else only the video.
                if (TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this)) {
                    AlertDialog.Builder(this)
                        .setMessage(
                            "要保存图片可以通过以下方式：\n" +
                            "1、开通会员，无使用限制，无广告。（推荐）\n" +
                            "2、观看视频广告，每完整观看一次获得一次机会。"
                        )
                        .setPositiveButton(
                            "开通会员"
                        ) { _, _ ->
                            JumpUtils.startActivity(this, PayActivity::class.java)
                        }
                        .setNegativeButton("取消", null)
                        .setNeutralButton("观看广告") { _, _ ->
                            onRewardDialogClick()
                        }.show()
                } else {
                    showWatchAdDialog()
                }
            }
            // 可以支付或无法展示广告时：优先引导支付，否则直接保存。
            else if (TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this)
                || !MKMP.getInstance().canShowAd()
            ) {
                // 如果支持支付，就建议用户进行支付。
                if (TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this)) {
                    // Reached whenever payment works, even if ads could be shown; nothing is saved
                    // here, so the user must press save again after paying.
                    JumpUtils.startActivity(this, PayActivity::class.java)
                } else {
                    // 无法展示广告，就直接保存。
                    saveImage()
                }
            } else {
                // 否则提示观看广告。
                showWatchAdDialog()
            }
        }
    }


    /**
     * 支付页打开后，择机准备开屏广告或全屏视频广告。
     */
    private fun showFullVideoAd() {
        // 如果新广告已经加载，则不进行切换。
        if (interstitialAd?.isReady == true) {
            // A ready preloaded ad is kept for refreshAds rather than replaced by a new load or a
            // splash.
            return
        }
        // 50%
        val shouldShowSplash = Random().nextBoolean()
        // MMKV returns 0 for a key never stored, so on a first run the ten-minute check always
        // passes.
        val lastSplash = MyApplication.mmkv().decodeLong("main_splash_ad_showing_millis")
        val now = System.currentTimeMillis()
        // Ten minutes is 600000 ms: if the splash last showed 11 minutes ago and the coin came up
        // true, only splashAdDue is set, for the next onResume.
        if (now - lastSplash > 10 * 60 * 1000 && shouldShowSplash) {
            splashAdDue = true
            instAdDue = false
            showPending = false
            return
        }
        val lastInst = MyApplication.mmkv().decodeLong("main_inst_ad_showing_millis")
        // Otherwise a full-screen video is preloaded when none showed in ten minutes and none is
        // loading, after any older ad object is destroyed.
        if (now - lastInst > 10 * 60 * 1000 && !fullVideoLoading) {
            instAdDue = false
            splashAdDue = false

            fullVideoLoading = true
            showPending = true
            interstitialAd?.destroy()
            interstitialAd = null
            AdHelper.showFullVideo(this, FullVideoOption().apply {
                progressDialog = LoadingDialog(this@ZoomActivity)
                loadOnly = true
                listener = object : FullVideoAdListener(0) {
                    override fun onReady(ad: BaseAd) {
                        fullVideoLoading = false
                    }

                    // The ad kept here is shown by refreshAds on the next resume while showPending
                    // holds.
                    override fun onLoad(ad: BaseAd) {
                        interstitialAd = ad
                    }

                    // A failed load clears every preload flag and re-enables back, so the next
                    // pay-page event can try again.
                    override fun onLoadFail(ad: BaseAd?) {
                        ad?.destroy()
                        backEnabled = true
                        interstitialAd = null
                        showPending = false
                        fullVideoLoading = false
                    }

                    // After the ad closes it is destroyed and dropped, and the loading dialog
                    // refreshAds showed is hidden.
                    override fun onClose(ad: BaseAd) {
                        ad.destroy()
                        loadingDialog.dismiss()
                        backEnabled = true
                        interstitialAd = null
                    }

                    override fun onShowFail(ad: BaseAd) {
                        loadingDialog.dismiss()
                    }

                    // Recording the show time starts the ten-minute gap checked against
                    // main_inst_ad_showing_millis.
                    override fun onShow(ad: BaseAd) {
                        backEnabled = true
                        loadingDialog.dismiss()
                        MyApplication.mmkv().encode(
                            "main_inst_ad_showing_millis",
                            System.currentTimeMillis()
                        )
                    }
                }
            })
        } else {
            // Too soon after the last full-screen ad, or already loading: the decision goes to
            // goSplashAd on the next resume instead.
            instAdDue = true
        }

    }

    /**
     * 选择观看广告后展示激励视频广告。
     */
    private fun onRewardDialogClick() {
        // Both the pay dialog and the watch-ad dialog lead into the same rewarded video flow.
        showRewardAd()
    }

    private fun onRewardConfirm() {
        showRewardAd()
    }

    /**
     * 处理完成后重新加载结果图片。
     */
    private fun loadImage() {
        // 加载本地缓存文件
        Glide.with(this)
            .load(viewModel.tempFile)
            .into(binding.imageView)
        // Only reached from doneEvent, after processing has written tempFile, which the non-null
        // assertion relies on.
        val file = viewModel.tempFile!!
        FileInputStream(file.absolutePath).use {
            decodeImageSize(it)
        }
    }

    /**
     * 读取原图并交给 ViewModel 处理。
     */
    private fun loadStream(imageUri: Uri) {
        // Any failure opening or processing the stream becomes a ViewModel error carrying the
        // stack trace; a null stream does nothing.
        try {
            this.contentResolver.openInputStream(imageUri)?.use {
                viewModel.generateFromStream(it)
            }
        } catch (e: Exception) {
            viewModel.showError("放大失败", Log.getStackTraceString(e))
        }
    }

    /**
     * Created on first use and shared by processing, saving and ad display, so whichever caller
     * dismisses it hides it for all.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    /**
     * 显示加载框并在后台保存图片。
     */
    private fun saveImage() {
        // The dialog is shown on the calling thread while the copy runs on the shared executor;
        // saveToFile hides it again on the UI thread.
        loadingDialog.show()
        loadingDialog.setText("保存中...")
        MyApplication.getInstance().executor.execute {
            saveToFile()
        }
    }

    /**
     * 将处理结果保存到公共 Pictures 目录。
     */
    private fun saveToFile() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10 (API 29)
                // 使用 MediaStore API 保存到公共 Pictures 目录
                val name = System.currentTimeMillis().toString()
                // Named by the current time in milliseconds and placed under Pictures plus the app
                // name through RELATIVE_PATH, which MediaStore accepts from API 29.
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/${AppUtils.getAppName()}")
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                }
                // insert returns null when the provider refuses the row; the assertion then throws
                // into the catch below, which shows the failure toast.
                val uri: Uri = this.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
                )!!
                this.contentResolver.openOutputStream(uri)!!.use {
                    // The processed temp file is copied byte for byte, so the saved picture keeps
                    // whatever format processing wrote.
                    FileInputStream(viewModel.tempFile!!).use { fis ->
                        fis.copyTo(it)
                    }
                }
                ToastUtil.show("图片已保存至：手机存储/Pictures/${AppUtils.getAppName()}/$name.png")
            } else {
                // 低版本使用传统方式保存到公共 Pictures 目录
                val now = System.currentTimeMillis()
                // Before API 29 the file goes straight into the public Pictures folder, which
                // needs storage write permission on those releases.
                val name = "${now}.png"
                val file = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "${AppUtils.getAppName()}/$name"
                )
                val parentDir = file.parentFile
                // The app-named subfolder is created on the first save; mkdirs also makes any
                // missing parents.
                if (!parentDir!!.exists()) {
                    parentDir.mkdirs()
                }
                file.outputStream().use { fo ->
                    FileInputStream(viewModel.tempFile!!).use { fis ->
                        fis.copyTo(fo)
                    }
                }
                // 通知相册更新
                MediaScannerConnection.scanFile(
                    this,
                    arrayOf(file.absolutePath),
                    arrayOf("image/png"),
                    null
                )
                ToastUtil.show("图片已保存至：手机存储/Pictures/${AppUtils.getAppName()}/$name")
            }
        } catch (th: Throwable) {
            // Catching Throwable turns any failure, including the null assertions above, into one
            // toast without breaking the executor thread.
            ToastUtil.show("保存失败")
        }
        // The dialog is hidden on the UI thread whether saving worked or not.
        runOnUiThread {
            loadingDialog.dismiss()
        }
    }


    /** 根据标记展示开屏广告或已准备的全屏视频广告。 */
    private fun refreshAds() {
        // Pending splash or full-screen flags win over a preloaded ad: goSplashAd is called once
        // and both flags are cleared.
        if (splashAdDue || instAdDue) {
            JumpUtils.goSplashAd(this, instAdDue)
            // Back stays blocked for one second while the splash page is launched, then a delayed
            // post on backView opens it again.
            backEnabled = false
            binding.backView.postDelayed({
                @Suppress("AssignedValueIsNeverRead")
                backEnabled = true
            }, 1000)
            splashAdDue = false
            instAdDue = false
        } else {
            val ad = interstitialAd
            // A preloaded ad is shown at most once per pay-page event, because showPending is
            // cleared first.
            if (showPending && ad != null) {
                showPending = false
                backEnabled = false
                loadingDialog.show()
                if (ad.isReady) {
                    ad.show()
                } else {
                    // An ad that is not ready yet is polled off the main thread every 50 ms for up
                    // to 3 s, then shown on the UI thread only if it became ready.
                    MyApplication.getInstance().executor.execute {
                        val startTime = System.currentTimeMillis()
                        while (System.currentTimeMillis() - startTime < 3000 && !ad.isReady) {
                            Thread.sleep(50)
                        }
                        runOnUiThread {
                            if (ad.isReady) {
                                ad.show()
                            }
                        }
                    }
                }

                // After 3 s back and the dialog are restored whatever the ad did, matching the
                // polling limit.
                binding.backView.postDelayed({
                    @Suppress("AssignedValueIsNeverRead")
                    backEnabled = true
                    loadingDialog.dismiss()
                }, 3000)
            }
        }

    }


    /**
     * The current rewarded video, destroyed before the next one starts and when the page is
     * destroyed.
     */
    private var rewardAd: BaseAd? = null



    /**
     * 展示激励视频广告，看完或广告加载失败后保存图片。
     */
    private fun showRewardAd() {
        rewardAd?.destroy()
        AdHelper.showReward(this, RewardAdOption().apply {
            progressDialog = LoadingDialog(this@ZoomActivity)
            timeout = 5000
            listener = object : RewardAdListener {
                override fun onLoad(ad: BaseAd) {
                    rewardAd = ad
                }

                // Reward and video-complete may both fire for one video; the reward is granted once.
                private var rewarded = false

                override fun onRewardVerify(ad: BaseAd) {
                    if (rewarded) return
                    rewarded = true
                    saveImage()
                    ad.destroy()
                }

                override fun onVideoComplete(ad: BaseAd) {
                    if (rewarded) return
                    rewarded = true
                    saveImage()
                    ad.destroy()
                }

                // A failed load still saves, so users are not blocked when no rewarded video is
                // available.
                override fun onLoadFail(ad: BaseAd?) {
                    saveImage()
                    ad?.destroy()
                }

                // A skipped or unfinished video saves nothing; the user has to press save again.
                override fun onRewardFail(ad: BaseAd) {

                    AlertDialog.Builder(this@ZoomActivity)
                        .setMessage("未看完广告，无法保存图片")
                        .setPositiveButton("确定", null)
                        .show()
                }
            }
        })

    }

    /**
     * 提示完整观看视频广告以获取一次保存机会。
     */
    private fun showWatchAdDialog() {
        // Only reached when payment is off or no pay method exists; confirming leads to
        // showRewardAd.
        AlertDialog.Builder(this)
            .setMessage("需要完整观看完一次视频广告才可获取一次保存图片机会")
            .setPositiveButton(
                "观看广告"
            ) { _, _ ->
                onRewardConfirm()
            }
            .setNegativeButton("取消", null)
            .show()
    }



    override fun useLightMode(): Boolean = true


}
