/*
 * Turns the photo at the "image_path" extra into a cartoon image with ImageHandler and lets the
 * user save the result as a PNG. onCreate decodes and, when needed, shrinks the photo, then shows
 * the original through Glide and starts the conversion. Its callback, handleResult, displays the
 * result and reveals the save button. Saving may first pass through showVipOrAdDialog, where a
 * finished reward video or PayActivity comes before saveImage. saveImage encodes on the
 * application executor, while the saving flag keeps onDestroy from recycling the bitmap in use.
 */
package cn.torvevan.animcamera.ui.cartoon

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.databinding.CartoonActivityBinding
import cn.torvevan.animcamera.ui.pay.PayActivity
import cn.torvevan.animcamera.util.ImageExporter
import cn.torvevan.animcamera.util.Navigator
import cn.torvevan.animcamera.util.Utils
import cn.melmemex.magicamera.R

import com.bumptech.glide.Glide
import com.github.commons.util.j0_2
import com.github.commons.util.l_2
import com.github.router.ad.RewardVideoAd
import com.stars.cartoonportrait.handler.ImageHandler

import dialog.AdLoadingDialog
import dialog.LoadingDialog

import java.io.File
import java.io.FileInputStream

import galbedex.lib.MKMP
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CartoonActivity: BaseBindingActivity<CartoonViewModel, CartoonActivityBinding>() {
    /**
     * Decoded photo handed to the converter; recycled in onDestroy.
     */
    private var sourceBitmap: Bitmap? = null
    /**
     * Latest converted image; recycled when a new conversion starts and in onDestroy unless a save
     * is running.
     */
    private var resultBitmap: Bitmap? = null
    private val imageHandler: ImageHandler by lazy {
        ImageHandler.getInstance(this)
    }

    override fun getLayoutId() = R.layout.cartoon_activity

    override fun getViewModelClass() = CartoonViewModel::class.java

    override fun useLightMode() = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Non-VIP windows get FLAG_SECURE, which blocks screenshots and screen recording.
        if (!AppUtils.isVip()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        val path = intent.getStringExtra("image_path")
        if (path.isNullOrEmpty()) {
            finish()
            return
        }
        val bitmap = FileInputStream(path).use { BitmapFactory.decodeStream(it) }
        // decodeStream returns null for data it cannot decode, which ends the screen after a
        // message.
        if (bitmap == null) {
            j0_2.L("图片无法加载")
            finish()
            return
        }
        val maxSize = 1024
        sourceBitmap = if (bitmap.width > maxSize || bitmap.height > maxSize) {
            // Example: a 3000 x 2000 photo gives scale 1024 / 3000 ≈ 0.341, so 1024 x 682.7 is
            // passed to l_2.x; photos of 1024 or less on both sides are used as decoded.
            val scale = maxSize / maxOf(bitmap.width, bitmap.height).toFloat()
            val scaledBitmap = l_2.x(bitmap, bitmap.width * scale, bitmap.height * scale)
            if (!bitmap.isRecycled) bitmap.recycle()
            scaledBitmap
        } else {
            bitmap
        }
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.ivBack.setOnClickListener(this::onBackButtonClick)
        Glide.with(this).load(path).into(binding.iv)
        loadDialog.setLoadingText("")
        startCartoonize()
        binding.tvSave.setOnClickListener(this::onSaveClicked)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        if (sourceBitmap?.isRecycled == false) {
            sourceBitmap?.recycle()
        }
        // A result still being encoded by a save is left to the garbage collector.
        if (!saving && resultBitmap?.isRecycled == false) {
            resultBitmap?.recycle()
        }
    }

    private fun onBackButtonClick(v: View) {
        onBackPressed()
    }

    private fun startCartoonize() {
        // Before each run the previous result is recycled and the save button hidden, so nothing
        // stale can be saved.
        if (resultBitmap?.isRecycled == false) {
            resultBitmap?.recycle()
        }
        binding.tvSave.visibility = View.GONE
        // Without a source there is nothing to convert; the dialog is only dismissed.
        if (sourceBitmap == null) {
            loadDialog.dismissLoading()
            return
        }
        loadDialog.setLoadingText("生成中...")
        loadDialog.showLoading()
        imageHandler.convertToCartoonByRealistic(sourceBitmap!!) { result, bitmap ->
            handleResult(result, bitmap)
        }
    }

    private fun onSaveClicked(v: View) {
        // The ad or pay dialog appears only for non-VIP users when Utils.hasPremiumAccess() is
        // true; everyone else saves directly.
        if (!AppUtils.isVip() && Utils.hasPremiumAccess()) {
            showVipOrAdDialog()
        } else {
            saveImage()
        }
    }

    private fun handleResult(result: Int, bitmap: Bitmap?) {
        // 1: success, 0: no face detected, -1: image could not be read
        when (result) {
            1 -> {
                // Code 1 is expected to come with a bitmap; the !! throws otherwise.
                resultBitmap = bitmap!!
                binding.iv.setImageBitmap(bitmap)
                binding.tvSave.visibility = View.VISIBLE
            }
            0 -> {
                j0_2.L("未检测到人脸")
            }
            -1 -> {
                j0_2.L("图像读取失败")
            }
            else -> {
                j0_2.L("生成失败")
            }
        }
        loadDialog.dismissLoading()
    }

    private fun showVipOrAdDialog() {
        // The choice is offered only when MKMP allows ads and extra consent was given; otherwise
        // the user goes straight to PayActivity.
        if (MKMP.getInstance().canAdShow() && MyApplication.getInstance().isExtraConsent) {
            AlertDialog.Builder(this).setTitle("温馨提示")
                .setMessage("推荐开通会员可免广告。\n当然您也可以看广告获取一次生成机会。")
                .setNegativeButton("看广告") { dialog: DialogInterface, which: Int ->
                    AdHelper.loadAndShowRewardVideoAd(
                        this,
                        AdLoadingDialog(this),
                        true,
                        false,
                        object : RewardVideoAd.Callback {
                            // Only a watched-through ad leads to saving; aborting explains that,
                            // and a load failure is reported.
                            override fun onAbort(ad: RewardVideoAd) {
                                AlertDialog.Builder(this@CartoonActivity)
                                    .setMessage("需要看完广告才能保存图片")
                                    .setPositiveButton("确定", null).show()
                            }

                            override fun onFinish(ad: RewardVideoAd) {
                                saveImage()
                            }

                            override fun onLoadFail(ad: RewardVideoAd?) {
                                j0_2.L("广告加载失败")
                            }
                        })
                }
                .setPositiveButton("开通会员") { dialog: DialogInterface, which: Int ->
                    Navigator.startActivity(this, PayActivity::class.java)
                }.show()
        } else {
            Navigator.startActivity(this, PayActivity::class.java)
        }
    }

    /**
     * Called on the main thread for String events posted to the default EventBus; a cancelled
     * payment sets isExtraConsent, so the next showVipOrAdDialog can offer the ad option.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        if (action == "cn.torvevan.animcamera.ACTION_ON_CANCEL_PAY") {
            payCancelled = true
            MyApplication.getInstance().isExtraConsent = true
        }
    }

    private var payCancelled: Boolean = false

    private fun saveImage() {
        // Nothing is saved until a conversion has succeeded; the local copy keeps the executor
        // task on this bitmap even if resultBitmap changes.
        val animBitmap = resultBitmap ?: return

        val file = ImageExporter.createImageFile()
        loadDialog.showLoading()
        loadDialog.setLoadingText("保存中...")
        // Stays true until the UI-thread callback; onDestroy checks it before recycling
        // resultBitmap.
        saving = true
        MyApplication.getInstance().executor.execute {
            l_2.v(animBitmap, file, 100, Bitmap.CompressFormat.PNG)
            runOnUiThread {
                saving = false
                onSaveFinished(file)
            }
        }
    }

    private var saving = false

    private fun onSaveFinished(file: File) {
        // The screen may have been closed while the file was written.
        if (!isDestroyed) loadDialog.dismissLoading()
        // Scanning registers the PNG with the media store so gallery apps can list it.
        MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath),
            arrayOf("image/png"), null)
        j0_2.L("图片已保存至：手机存储/${Environment.DIRECTORY_PICTURES}/${AppUtils.getAppName()}/${file.name}")
    }

    /**
     * Created on first use, which is the setLoadingText call in onCreate.
     */
    private val loadDialog by lazy {
        LoadingDialog(this)
    }
}
