/*
 * Shows an image passed in as a content Uri, runs it through the view model's restore step on a
 * background executor, and lets the user save the restored file to the public Pictures folder. The
 * view model's loading and done signals drive a shared loading dialog and a reload of the image
 * view. For non-VIP users, saving is gated by app config, pay availability and whether ads may
 * show: the user may be sent to the pay screen, offered a rewarded video, or allowed to save
 * directly. An EventBus string event prepares an interstitial or splash ad, which refreshAdState
 * acts on at the next onResume.
 */
package cn.melmemex.magicamera.ui.stretchrestore

import listener.FullVideoAdListener
import listener.RewardAdListener
import option.FullVideoOption
import option.RewardAdOption
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.util.Log
import androidx.appcompat.app.AlertDialog
import cn.melmemex.magicamera.util.JumpUtils
import baidu.TokenPolicy
import cn.melmemex.magicamera.MyApplication
import cn.melmemex.magicamera.R
import cn.melmemex.magicamera.databinding.StretchRestoreActivityBinding
import cn.melmemex.magicamera.ui.pay.PayActivity
import com.bumptech.glide.Glide
import cn.melmemex.magicamera.ui.dialog.LoadingDialog
import java.util.Random
import galbedex.lib.MKMP
import galbedex.lib.entity.EventObserver
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import org.nordaren.easyads.base.BaseAd
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.ToastUtil

class StretchRestoreActivity : BaseBindingActivity<StretchRestoreViewModel, StretchRestoreActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.stretch_restore_activity
    override fun getViewModelClass(): Class<StretchRestoreViewModel> = StretchRestoreViewModel::class.java

    private var rewardAd: BaseAd? = null
    private var interstitialAd: BaseAd? = null
    /**
     * When either flag is set, the next refreshAdState opens the splash ad screen instead of an
     * interstitial. fallbackAdPending is also passed to goSplashAd, so it tells that screen which
     * case applies.
     */
    private var splashAdPending = false
    private var fallbackAdPending = false

    /**
     * Blocks a second interstitial load while one is in flight. onReady and onLoadFail clear it.
     */
    private var instAdLoading = false
    private var instAdReady = false
    /**
     * One dialog is shared by the restore, save and ad paths, so a dismiss from any of them hides
     * it for all.
     */
    private val loadingDialog: LoadingDialog by lazy {
        createLoadingDialog(this)
    }
    /**
     * Cleared while an ad is coming up, so the back key cannot leave the screen mid-ad. Ad
     * callbacks and delayed posts set it back to true.
     */
    private var backEnabled: Boolean = true
    override fun onBackPressed() {
        if (backEnabled) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and screen recording of this window for non-VIP users.
        if (!AppUtils.isVip()){
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
        }
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener { closeOnClick() }
        // API 33 added the typed getParcelableExtra overload. Older versions need the untyped one.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("image_uri", Uri::class.java)
        } else {
            intent.getParcelableExtra<Uri>("image_uri")
        }
        // With no image there is nothing to show or restore, so the screen closes before any
        // observers or the EventBus subscription are set up.
        if (uri == null){
            finish()
            return
        }
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        viewModel.loading.observe(this) { onLoadingChanged(it) }
        Glide.with(this).load(uri).into(binding.iv)
        // Once processing finishes, the image view is reloaded from resultFile in place of the
        // original Uri.
        viewModel.done.observe(this, EventObserver(::showProcessedImage))
        binding.roundTextTwo.setOnClickListener(::onSaveClick)
        // Each tap reprocesses the same original Uri, not the previous result.
        binding.roundTextOne.setOnClickListener { onImportClick(uri) }
    }

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd?.destroy()
        rewardAd?.destroy()
        // The processed file is only a temporary result. Anything worth keeping has already been
        // copied out by saveImageToStorage. A rotation keeps it for the recreated screen.
        if (!isChangingConfigurations) viewModel.resultFile?.delete()
        EventBus.getDefault().unregister(this)
    }

    private fun closeOnClick() {
        finish()
    }

    /**
     * Runs on the executor. If openInputStream returns null, nothing is processed and loading
     * stays unchanged. If it throws, the restore fails.
     */
    private fun loadImageFromUri(uri: Uri) {
        try {
            // use closes the stream after processInput returns or throws.
            contentResolver.openInputStream(uri)?.use { input ->
                viewModel.processInput(input)
            }
        } catch (e: Exception) {
            viewModel.showError("恢复失败", Log.getStackTraceString(e))
        }
    }

    private fun onImportClick(uri: Uri) {
        // Reading and processing the stream happens off the main thread. The view model reports
        // progress back through loading and done.
        MyApplication.getInstance().executor.execute { loadImageFromUri(uri) }
    }

    private fun onSaveClick(v: View) {
        val file = viewModel.resultFile
        // The file must still exist on disk. A non-null path alone is not enough, because
        // onDestroy deletes the file.
        if (file != null && file.exists()) {
            trySavePicture()
        } else {
            ToastUtil.show("图像未处理")
        }
    }

    override fun useLightMode(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        if (!AppUtils.isVip()) {
            // This is where ad state prepared by onEvent is acted on, typically when the user
            // comes back from the pay screen.
            refreshAdState()
        }
    }

    private fun showProcessedImage(done: Unit) {
        Glide.with(this).load(viewModel.resultFile).into(binding.iv)
    }

    private fun createLoadingDialog(activity: StretchRestoreActivity): LoadingDialog {
        return LoadingDialog(activity)
    }

    private fun onLoadingChanged(loading: Boolean?) {
        // Null counts as not loading and dismisses the dialog.
        if (loading == true) {
            loadingDialog.setText("恢复中...")
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    /**
     * Decision table for non-VIP users. If trial is on and ads can show, the user gets a
     * three-button dialog when pay is available, or the watch-ad dialog when it is not. Otherwise,
     * when pay is available, the pay page opens. When ads cannot show and pay is unavailable, the
     * image saves directly. In the remaining case, the watch-ad dialog appears.
     */
    private fun trySavePicture() {
        if (AppUtils.isVip()) {
            startSaveTask()
        } else {
            val showTrial = AppUtils.getAppConfig()?.showTrial == true
            if (showTrial && MKMP.getInstance().canShowAd()) {
                if (TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this)) {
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
                    showWatchAdDialog()
                }
            } else {
                // This branch is reached when trial is off or ads cannot show. When pay is
                // unavailable and ads are blocked, neither gate can be offered, so the save
                // proceeds.
                if (TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this) || !MKMP.getInstance().canShowAd()) {
                    if (TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this)) {
                        JumpUtils.startActivity(this, PayActivity::class.java)
                    } else {
                        startSaveTask()
                    }
                } else {
                    showWatchAdDialog()
                }
            }
        }
    }



    private fun tryShowInstAd() {
        // An interstitial that is already loaded and ready is left for refreshAdState to show.
        if (interstitialAd?.isReady == true) return
        // A coin flip decides whether the splash screen is tried first. Example: the splash was
        // last shown 15 minutes ago (900000 ms, above 600000) and the flip is true, so splash
        // becomes pending.
        val shouldShowSplash = Random().nextBoolean()
        val lastSplash = MyApplication.mmkv().decodeLong("main_splash_ad_showing_millis")
        if (System.currentTimeMillis() - lastSplash > 600000L && shouldShowSplash) {
            splashAdPending = true
            fallbackAdPending = false
            instAdReady = false
            return
        }
        val lastInst = MyApplication.mmkv().decodeLong("main_inst_ad_showing_millis")
        // 600000 ms is a ten-minute cooldown between interstitials. The timestamp is written in
        // onShow. If the cooldown has not passed, or a load is already running, the splash screen
        // is used as a fallback instead.
        if (System.currentTimeMillis() - lastInst > 600000L) {
            if (!instAdLoading){
                fallbackAdPending = false
                splashAdPending = false
                instAdLoading = true
                // This is set before the ad loads. refreshAdState also requires interstitialAd to
                // be non-null, which happens only after onLoad.
                instAdReady = true
                // Any earlier ad object is released before a new load replaces it.
                interstitialAd?.destroy()
                interstitialAd = null
                AdHelper.showFullVideo(this, FullVideoOption().apply {
                    progressDialog = LoadingDialog(this@StretchRestoreActivity)
                    muted = true
                    listener = object : FullVideoAdListener(0) {
                        override fun onClose(ad: BaseAd) {
                            ad.destroy()
                            loadingDialog.dismiss()
                            backEnabled = true
                            interstitialAd = null
                        }

                        // Recording the show time starts the next ten-minute cooldown checked at
                        // the top of this method.
                        override fun onShow(ad: BaseAd) {
                            backEnabled = true
                            loadingDialog.dismiss()
                            MyApplication.mmkv().encode("main_inst_ad_showing_millis", System.currentTimeMillis())
                        }

                        // Resetting every flag lets a later event start a fresh load.
                        override fun onLoadFail(ad: BaseAd?) {
                            ad?.destroy()
                            backEnabled = true
                            interstitialAd = null
                            instAdReady = false
                            instAdLoading = false
                        }

                        override fun onShowFail(ad: BaseAd) {
                            loadingDialog.dismiss()
                        }

                        override fun onReady(ad: BaseAd) {
                            instAdLoading = false
                        }

                        // Storing the ad here is what lets refreshAdState find and show it.
                        override fun onLoad(ad: BaseAd) {
                            interstitialAd = ad
                        }

                    }
                })
            } else {
                fallbackAdPending = true
            }
        } else {
            fallbackAdPending = true
        }
    }

    /**
     * Any previous reward ad is released first. The load may wait up to 5000 before it counts as
     * failed.
     */
    private fun showRewardAd(){
        rewardAd?.destroy()
        AdHelper.showReward(this, RewardAdOption().apply {
            progressDialog = LoadingDialog(this@StretchRestoreActivity)
            timeout = 5000
            listener = object : RewardAdListener {

                // Reward and video-complete may both fire for one video; the reward is granted once.
                private var rewarded = false

                override fun onRewardVerify(ad: BaseAd) {
                    if (rewarded) return
                    rewarded = true
                    saveAfterAd()
                    ad.destroy()
                }

                // A failed load still saves, so the user is not stuck when no ad is available.
                override fun onLoadFail(ad: BaseAd?) {
                    saveAfterAd()
                    ad?.destroy()
                }


                override fun onVideoComplete(ad: BaseAd) {
                    if (rewarded) return
                    rewarded = true
                    saveAfterAd()
                    ad.destroy()
                }

                // No save happens here. The user must start over to try again.
                override fun onRewardFail(ad: BaseAd) {
                    AlertDialog.Builder(this@StretchRestoreActivity)
                        .setMessage("未看完广告，无法保存图片").setPositiveButton("确定",null)
                        .show()
                }

                override fun onLoad(ad: BaseAd) {
                    // Kept so onDestroy or the next showRewardAd can destroy it.
                    rewardAd = ad
                }
            }
        })
    }

    private fun showWatchAdDialog(){
        AlertDialog.Builder(this)
            .setMessage("需要完整观看完一次视频广告才可获取一次保存图片机会")
            .setPositiveButton("观看广告") { _, _ ->
                showRewardAd()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun refreshAdState(){
        if (!splashAdPending && !fallbackAdPending) {
            val ad = interstitialAd
            // Both conditions must hold: a load was started and onLoad has delivered the ad.
            if (instAdReady && ad != null) {
                // Cleared first so a later onResume does not show the same ad again.
                instAdReady = false
                backEnabled = false
                loadingDialog.show()
                if (ad.isReady) {
                    ad.show()
                } else {
                    // When the ad is not ready yet, a background thread polls it every 50 ms for
                    // up to 3000 ms. It then shows the ad on the UI thread only if it became ready
                    // in time.
                    MyApplication.getInstance().executor.execute {
                        val waitingStart = System.currentTimeMillis()
                        while (System.currentTimeMillis() - waitingStart < 3000 && !ad.isReady) {
                            Thread.sleep(50)
                        }
                        runOnUiThread {
                            if (ad.isReady) {
                                ad.show()
                            }
                        }
                    }
                }
                // After 3 s, backAble re-enables back and dismisses the dialog, whether or not the
                // ad was shown.
                binding.ivBack.postDelayed(this::backAble, 3000)
            }
            return
        }
        // This path runs when a splash or fallback is pending. Back is blocked for one second
        // after the splash screen is launched, and both flags are cleared so the splash opens once
        // per event.
        JumpUtils.goSplashAd(this, fallbackAdPending)
        backEnabled = false
        binding.ivBack.postDelayed(this::enableBack, 1000)
        splashAdPending = false
        fallbackAdPending = false
    }

    private fun backAble(){
        backEnabled = true
        loadingDialog.dismiss()
    }

    private fun enableBack(){
        backEnabled = true
    }

    private fun saveAfterAd() {
        startSaveTask()
    }

    private fun startSaveTask(){
        // The dialog is dismissed at the end of saveImageToStorage, on both success and failure.
        loadingDialog.show()
        loadingDialog.setText("保存中...")
        MyApplication.getInstance().executor.execute {
            saveImageToStorage()
        }
    }

    /**
     * Copies the bytes of resultFile unchanged into a new public image. Both branches name the
     * file with the current time in milliseconds and put it in a folder named after the app.
     */
    private fun saveImageToStorage() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // Android 10+ 使用 MediaStore API
                val displayName = System.currentTimeMillis().toString()
                val contentValues = android.content.ContentValues().apply {
                    put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                    put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/${AppUtils.getAppName()}")
                    put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "image/png")
                }

                val resolver = contentResolver
                val imageUri = resolver.insert(
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )!!

                resolver.openOutputStream(imageUri)!!.use { outputStream ->
                    java.io.FileInputStream(viewModel.resultFile!!).use { inputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                ToastUtil.show("图片已保存至：手机存储/Pictures/${AppUtils.getAppName()}/$displayName.png")
            } else {
                // Android 10 以下使用传统方式
                val fileName = "${System.currentTimeMillis()}.png"
                val directory = java.io.File(
                    android.os.Environment.getExternalStoragePublicDirectory(
                        android.os.Environment.DIRECTORY_PICTURES
                    ),
                    "${AppUtils.getAppName()}/$fileName"
                )

                // The app-named folder is created on the first save.
                if (!directory.parentFile!!.exists()) {
                    directory.parentFile!!.mkdirs()
                }

                directory.outputStream().use { outputStream ->
                    java.io.FileInputStream(viewModel.resultFile!!).use { inputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }

                // 通知媒体库更新
                android.media.MediaScannerConnection.scanFile(
                    this,
                    arrayOf(directory.absolutePath),
                    arrayOf("image/png"),
                    null
                )
                ToastUtil.show("图片已保存至：手机存储/Pictures/${AppUtils.getAppName()}/$fileName")
            }
        } catch (e: Throwable) {
            ToastUtil.show("保存失败")
        }
        // This runs on the executor, so the dismiss is posted to the main thread. It runs after
        // both success and failure.
        runOnUiThread {
            loadingDialog.dismiss()
        }
    }

    /**
     * Delivered on the main thread. Only the pay-page-opened action is handled; any other string
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        when (action) {
            "cn.melmemex.magicamera.ACTION_ON_PAY_PAGE_OPENED" -> tryShowInstAd()
        }
    }
}
