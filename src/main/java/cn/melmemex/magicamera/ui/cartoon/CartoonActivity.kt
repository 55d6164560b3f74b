/*
 * Decodes an image passed by URI in the intent, shrinks it and runs a cartoon conversion whose
 * result replaces the preview. The save button then saves directly, offers membership, or asks for
 * a rewarded video, depending on VIP status, app config, pay availability and whether ads may be
 * shown. Saving writes a PNG into the shared Pictures folder on a background executor. Separately,
 * an EventBus string event schedules a splash or full-screen video ad, which resumeAdFlow brings
 * up on the next onResume. The pending flags and backEnabled are the state shared by these steps,
 * and back presses are ignored while an ad is being brought up.
 */
package cn.melmemex.magicamera.ui.cartoon

import util.BitmapUtil
import util.ToastUtil
import cn.melmemex.magicamera.util.JumpUtils
import baidu.TokenPolicy
import cn.melmemex.magicamera.MyApplication
import cn.melmemex.magicamera.R
import cn.melmemex.magicamera.databinding.CartoonActivityBinding
import cn.melmemex.magicamera.ui.pay.PayActivity
import cn.wandersnail.cartoon.CartoonAvatarGenerator
import android.content.ContentValues
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import listener.FullVideoAdListener
import listener.RewardAdListener
import option.FullVideoOption
import option.RewardAdOption
import cn.melmemex.magicamera.ui.dialog.LoadingDialog
import java.io.File
import java.io.FileOutputStream
import java.util.Random
import kotlin.math.max
import galbedex.lib.MKMP
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import org.nordaren.easyads.base.BaseAd
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CartoonActivity : BaseBindingActivity<CartoonViewModel, CartoonActivityBinding>() {
    /**
     * Working copy of the input, at most 1024 px on its longest side; generateCartoon reads it and
     * onDestroy recycles it.
     */
    private var sourceBitmap: Bitmap? = null
    /**
     * Latest generated result; generateCartoon recycles the previous one before a new run, and
     * startSave reads it.
     */
    private var cartoonBitmap: Bitmap? = null
    private var rewardAd: BaseAd? = null
    private var fullVideoAd: BaseAd? = null
    /**
     * Set by showInterstitialAd and consumed by resumeAdFlow on the next onResume; this flag and
     * instAdPending lead to goSplashAd, and fullVideoPending leads to showing fullVideoAd.
     */
    private var splashAdPending = false
    private var instAdPending = false
    /**
     * True from the start of a full video request until it becomes ready or fails; while it is
     * set, a new request only sets instAdPending.
     */
    private var instAdLoading = false
    private var fullVideoPending = false
    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun getLayoutId(): Int = R.layout.cartoon_activity
    override fun getViewModelClass() = CartoonViewModel::class.java
    override fun useLightMode() = true
    /**
     * While false, both the system back key and the ivBack button do nothing.
     */
    private var backEnabled = true

    override fun onBackPressed() {
        if (!backEnabled) return
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and screen recording of this window for users who are not
        // VIP.
        if (!AppUtils.isVip()) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        @Suppress("DEPRECATION")
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra("image_uri", Uri::class.java) else intent.getParcelableExtra<Uri>("image_uri")
        if (uri == null) { finish(); return }

        // Any exception from opening or decoding gives null and is handled the same way as an
        // undecodable stream.
        val originalBitmap = try { contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } } catch (e: Exception) { null }
        if (originalBitmap == null) { ToastUtil.show("图片无法加载"); finish(); return }
        if (originalBitmap.width > 1024 || originalBitmap.height > 1024) {
            // Longest side is scaled down to 1024 and the aspect ratio is kept, e.g. 2048x1536
            // gives scale = 0.5 and 1024x768.
            val scale = 1024f / max(originalBitmap.width, originalBitmap.height)
            val scaled = BitmapUtil.scale(originalBitmap, (originalBitmap.width * scale), (originalBitmap.height * scale))
            // The original is recycled only after the scale call, which reads from it.
            if (!originalBitmap.isRecycled) originalBitmap.recycle()
            sourceBitmap = scaled
        } else { sourceBitmap = originalBitmap }

        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        binding.ivBack.setOnClickListener { onBackPressed() }
        // Glide shows the original URI at once, and onCartoonGenerated later replaces it with the
        // result.
        com.bumptech.glide.Glide.with(this).load(uri).into(binding.iv)
        loadingDialog.setText("")
        // The loading dialog stays up until the generator's callback arrives.
        generateCartoon()

        binding.tvSave.setOnClickListener {
            if (AppUtils.isVip()) { startSave(); return@setOnClickListener }
            val config = AppUtils.getAppConfig()
            // With the trial enabled and ads allowed, the user chooses between membership and a
            // reward video, or gets only the ad dialog when no pay method exists.
            if (config?.showTrial == true && MKMP.getInstance().canShowAd()) {
                if (TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this)) {
                    AlertDialog.Builder(this)
                        .setMessage("要保存图片可以通过以下方式：\n1、开通会员，无使用限制，无广告。（推荐）\n2、观看视频广告，每完整观看一次获得一次机会。")
                        .setPositiveButton("开通会员") { _: DialogInterface, _: Int -> JumpUtils.startActivity(this, PayActivity::class.java) }
                        .setNegativeButton("取消", null)
                        .setNeutralButton("观看广告") { _: DialogInterface, _: Int -> showRewardAd() }.show()
                } else showWatchAdDialog()
            } else if (TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this) || !MKMP.getInstance().canShowAd()) {
                // Reached when paying is possible or ads are not allowed; for example, with pay
                // disabled and canShowAd false, the image is saved directly without an ad.
                if (TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this)) JumpUtils.startActivity(this, PayActivity::class.java) else startSave()
            } else showWatchAdDialog()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Both ad objects are released here, so their listeners no longer act on this screen.
        fullVideoAd?.destroy(); rewardAd?.destroy(); super.onDestroy()
        if (sourceBitmap?.isRecycled == false) sourceBitmap?.recycle()
        // A result still being encoded by a save is left to the garbage collector.
        if (!saving && cartoonBitmap?.isRecycled == false) cartoonBitmap?.recycle()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) { if (action == "cn.melmemex.magicamera.ACTION_ON_PAY_PAGE_OPENED") showInterstitialAd() }

    /**
     * VIP users skip the whole ad flow.
     */
    override fun onResume() { super.onResume(); if (!AppUtils.isVip()) resumeAdFlow() }

    private fun resumeAdFlow() {
        if (splashAdPending || instAdPending) {
            // goSplashAd receives instAdPending, and back is disabled for one second so a press
            // during the transition is ignored.
            JumpUtils.goSplashAd(this, instAdPending); backEnabled = false
            binding.ivBack.postDelayed({ backEnabled = true }, 1000)
            // Both flags are cleared so that one event leads to one ad.
            splashAdPending = false; instAdPending = false
        } else {
            val ad = fullVideoAd
            // fullVideoPending comes from showInterstitialAd, and ad is non-null only after onLoad
            // stored it.
            if (fullVideoPending && ad != null) {
                fullVideoPending = false; backEnabled = false; loadingDialog.show()
                // Wait up to 3 seconds in the background for the ad to become ready
                if (ad.isReady()) ad.show() else MyApplication.getInstance().executor.execute { val st = System.currentTimeMillis(); while (System.currentTimeMillis() - st < 3000 && !ad.isReady()) Thread.sleep(50); runOnUiThread { if (ad.isReady()) ad.show() } }
                // After 3 seconds, back and the dialog are restored whether or not the ad showed.
                binding.ivBack.postDelayed({ backEnabled = true; loadingDialog.dismiss() }, 3000)
            }
        }
    }

    private fun showInterstitialAd() {
        // An ad that is already loaded and ready is left for resumeAdFlow to show, and no new
        // request starts.
        if (fullVideoAd?.isReady() == true) return
        val shouldShowSplash = Random().nextBoolean()
        val lastSplash = MyApplication.mmkv().decodeLong("main_splash_ad_showing_millis")
        // The splash is chosen with a 50% chance, and only if more than 600000 ms (10 minutes)
        // have passed since the stored splash time; a splash 5 minutes ago always falls through to
        // the video path.
        if (System.currentTimeMillis() - lastSplash > 600_000L && shouldShowSplash) { splashAdPending = true; instAdPending = false; fullVideoPending = false; return }
        val lastInst = MyApplication.mmkv().decodeLong("main_inst_ad_showing_millis")
        // Within 10 minutes of the last shown video, or while one is still loading, only a flag is
        // set, which resumeAdFlow turns into a goSplashAd call.
        if (System.currentTimeMillis() - lastInst <= 600_000L || instAdLoading) { instAdPending = true; return }
        instAdPending = false; splashAdPending = false; instAdLoading = true; fullVideoPending = true
        // The previous ad is dropped before the new request, and onLoad stores the new one.
        fullVideoAd?.destroy(); fullVideoAd = null
        AdHelper.showFullVideo(this, FullVideoOption().also { it.loadOnly = false; it.progressDialog = LoadingDialog(this@CartoonActivity); it.muted = true
            it.listener = object : FullVideoAdListener(0) {
                override fun onLoad(ad: BaseAd) { fullVideoAd = ad }
                override fun onReady(ad: BaseAd) { instAdLoading = false }
                override fun onShowFail(ad: BaseAd) { loadingDialog.dismiss() }
                // Failure resets the state so that the next event can request again.
                override fun onLoadFail(ad: BaseAd?) { ad?.destroy(); backEnabled = true; fullVideoAd = null; fullVideoPending = false; instAdLoading = false }
                // The time stored here feeds the 10-minute check in the next call.
                override fun onShow(ad: BaseAd) { backEnabled = true; loadingDialog.dismiss(); MyApplication.mmkv().encode("main_inst_ad_showing_millis", System.currentTimeMillis()) }
                override fun onClose(ad: BaseAd) { ad.destroy(); loadingDialog.dismiss(); backEnabled = true; fullVideoAd = null }
            }
        })
    }

    private fun showRewardAd() {
        // The old reward ad is destroyed; onLoad of the new request stores its replacement.
        rewardAd?.destroy()
        AdHelper.showReward(this, RewardAdOption().also { it.progressDialog = LoadingDialog(this@CartoonActivity); it.timeout = 5000
            it.listener = object : RewardAdListener {
                override fun onLoad(ad: BaseAd) { rewardAd = ad }
                // Reward and video-complete may both fire for one video; the reward is granted once.
                private var rewarded = false
                override fun onRewardVerify(ad: BaseAd) { if (rewarded) return; rewarded = true; startSave(); ad.destroy() }
                override fun onVideoComplete(ad: BaseAd) { if (rewarded) return; rewarded = true; startSave(); ad.destroy() }
                // A reward ad that fails to load still lets the save go ahead.
                override fun onLoadFail(ad: BaseAd?) { startSave(); ad?.destroy() }
                // A failed reward only shows a message, and nothing is saved.
                override fun onRewardFail(ad: BaseAd) { AlertDialog.Builder(this@CartoonActivity).setMessage("未看完广告，无法保存图片").setPositiveButton("确定", null).show() }
            }
        })
    }

    private fun generateCartoon() {
        val bmp = cartoonBitmap; if (bmp != null && !bmp.isRecycled) cartoonBitmap?.recycle()
        binding.tvSave.visibility = View.GONE
        // Without a source bitmap, the dialog is dismissed and no generation starts.
        val bitmap = sourceBitmap ?: run { loadingDialog.dismiss(); return }
        loadingDialog.setText("生成中...")
        loadingDialog.show()
        CartoonAvatarGenerator.getInstance().convertToCartoonByRealistic(bitmap) { code, result -> onCartoonGenerated(code, result) }
    }

    private fun onCartoonGenerated(code: Int, result: Bitmap?) {
        // Code 1 stores and shows the result and reveals the save button; 0, -1 and any other code
        // each show their own toast and leave the button hidden.
        when (code) { 1 -> { cartoonBitmap = result!!; binding.iv.setImageBitmap(result); binding.tvSave.visibility = View.VISIBLE }; 0 -> ToastUtil.show("未检测到人脸"); -1 -> ToastUtil.show("图像读取失败"); else -> ToastUtil.show("生成失败") }
        loadingDialog.dismiss()
    }

    private fun showWatchAdDialog() {
        AlertDialog.Builder(this).setMessage("需要完整观看完一次视频广告才可获取一次保存图片机会").setPositiveButton("观看广告") { _: DialogInterface, _: Int -> showRewardAd() }.setNegativeButton("取消", null).show()
    }

    private fun startSave() {
        // With no result yet, tapping save does nothing.
        val result = cartoonBitmap ?: return
        loadingDialog.show()
        loadingDialog.setText("保存中...")
        // While saving is true, onDestroy does not recycle the bitmap being encoded.
        saving = true
        MyApplication.getInstance().executor.execute { saveBitmap(this@CartoonActivity, result) }
    }

    private var saving = false

    /**
     * Runs on the executor thread; context is this activity and is used for its content resolver
     * and UI thread.
     */
    private fun saveBitmap(context: CartoonActivity, result: Bitmap) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val timestamp = System.currentTimeMillis().toString()
                // From Android Q on, a MediaStore row is created under Pictures/<app name>, named
                // by the millisecond timestamp with a PNG MIME type.
                val values = ContentValues(); values.put(MediaStore.MediaColumns.DISPLAY_NAME, timestamp); values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/${AppUtils.getAppName()}"); values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                // The PNG format is lossless, so the quality value 100 has no effect on the
                // output.
                context.contentResolver.openOutputStream(uri!!).use { result.compress(Bitmap.CompressFormat.PNG, 100, it!!) }
                ToastUtil.show("图片已保存至：手机存储/Pictures/${AppUtils.getAppName()}/${timestamp}.png")
            } else {
                val timestamp = "${System.currentTimeMillis()}.png"
                // Before Q, the file is written directly into the public Pictures/<app name>
                // directory, which is created if it does not exist.
                val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "${AppUtils.getAppName()}/$timestamp")
                if (!file.parentFile!!.exists()) file.parentFile!!.mkdirs()
                FileOutputStream(file).use { result.compress(Bitmap.CompressFormat.PNG, 100, it) }
                // The media scan makes the new file appear in gallery apps.
                MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/png"), null)
                ToastUtil.show("图片已保存至：手机存储/Pictures/${AppUtils.getAppName()}/${timestamp}")
            }
        } catch (e: Throwable) { ToastUtil.show("保存失败") }
        // saveBitmap runs on the executor, so the dialog is dismissed on the UI thread, both after
        // success and after failure, unless the screen was closed meanwhile.
        context.runOnUiThread { saving = false; if (!context.isDestroyed) loadingDialog.dismiss() }
    }
}
