/*
 * Shows the image named by the image_path extra, lets ZoomViewModel enlarge it on a background
 * executor, and saves the enlarged copy. The view model's processing flag drives a loading dialog,
 * and savedEvent swaps the preview to tempFile and refreshes the size label. Saving is gated:
 * without a processed file it only shows a toast, and users on the premium branch who are not VIP
 * are first offered a reward ad or the pay screen. An EventBus subscription turns on
 * isExtraConsent when payment is cancelled, so the ad option can appear on the next prompt.
 */
package cn.torvevan.animcamera.ui.zoom

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.databinding.ZoomActivityBinding
import cn.torvevan.animcamera.ui.pay.PayActivity
import cn.torvevan.animcamera.util.ImageExporter
import cn.torvevan.animcamera.util.Navigator
import cn.torvevan.animcamera.util.Utils
import cn.melmemex.magicamera.R
import com.bumptech.glide.Glide
import com.github.commons.util.FileCopier
import com.github.commons.util.ToastUtils
import com.github.router.ad.RewardVideoAd
import dialog.LoadingDialog
import dialog.RewardAdCallback
import galbedex.lib.MKMP
import galbedex.lib.entity.EventObserver
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZoomActivity : BaseBindingActivity<ZoomViewModel, ZoomActivityBinding>() {
    private val loadDialog by lazy { LoadingDialog(this) }
    private var payCancelled = false

    override fun getLayoutId(): Int = R.layout.zoom_activity

    override fun getViewModelClass(): Class<ZoomViewModel> = ZoomViewModel::class.java

    override fun useLightMode(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!AppUtils.isVip()) {
            // Non-VIP users get a secure window, which blocks screenshots and screen recording of
            // the preview.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        binding.viewModel = viewModel
        binding.rightImageView.setOnClickListener {
            finish()
        }
        val path = intent.getStringExtra("image_path")
        // There is nothing to show without a path, so the screen closes before registering for
        // events or binding observers.
        if (path.isNullOrEmpty()) {
            finish()
            return
        }
        EventBus.getDefault().run {
            // EventBus throws if the same subscriber registers twice, so registration is checked
            // first.
            if (!isRegistered(this@ZoomActivity)) {
                register(this@ZoomActivity)
            }
        }
        viewModel.processing.observe(this) {
            if (it == true) {
                loadDialog.setText("放大中...")
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }
        Glide.with(this)
            .load(path).into(binding.leftImageView)
        showImageSize(path)
        binding.firstTextView.setOnClickListener {
            // Checks the file on disk rather than only the reference, since tempFile can point at
            // a file that was deleted.
            if (viewModel.tempFile?.exists() != true) {
                ToastUtils.show("图像未处理")
            } else {
                if (Utils.hasPremiumAccess() && !AppUtils.isVip()) {
                    showVipPrompt()
                } else {
                    saveImage()
                }
            }
        }
        viewModel.savedEvent.observe(this, EventObserver {
            Glide.with(this@ZoomActivity).load(viewModel.tempFile)
                .into(binding.leftImageView)
            // The size label now reports the processed file's dimensions in place of the
            // original's.
            showImageSize(viewModel.tempFile!!.absolutePath)
        })
        binding.secondTextView.setOnClickListener {
            // loadImage runs on the shared executor so the enlargement does not block the main
            // thread; its progress reaches the UI through processing.
            MyApplication.instance.executor.execute { viewModel.loadImage(path) }
        }
    }

    private fun saveImage() {
        val output = ImageExporter.outputFile()
        // The copy goes to a fresh export path. Export runs only if the copy produced a file, so a
        // failed copy ends silently.
        FileCopier.copy(viewModel.tempFile!!, output)
        if (output.exists()) {
            ImageExporter.export(this@ZoomActivity, output)
        }
    }

    private fun showImageSize(path: String) {
        val options = BitmapFactory.Options()
        // Only the dimensions filled into options are used: a 1920x1080 image puts "1920x1080"
        // into message, and a failed decode leaves "-1x-1".
        BitmapFactory.decodeFile(path, options)
        viewModel.message.value = "${options.outWidth}x${options.outHeight}"
    }

    private fun showVipPrompt() {
        // The ad choice is offered only when ads may show and extra consent is set; otherwise the
        // user goes straight to the pay screen.
        if (MKMP.instance.canAdShow() && MyApplication.instance.isExtraConsent) {
            AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("推荐开通会员可免广告。\n当然您也可以看广告获取一次生成机会。")
                .setNegativeButton("看广告") { _, _ ->
                    AdHelper.loadAndShowRewardVideoAd(
                        this,
                        RewardAdCallback(this),
                        true,
                        false,
                        object : RewardVideoAd.Callback {
                            // Saving happens only when the ad was watched to the end; an aborted
                            // ad shows a dialog explaining why nothing was saved.
                            override fun onFinish(ad: RewardVideoAd) {
                                saveImage()
                            }

                            override fun onLoadFail(ad: RewardVideoAd?) {
                                ToastUtils.show("广告加载失败")
                            }

                            override fun onAbort(ad: RewardVideoAd) {
                                AlertDialog.Builder(this@ZoomActivity)
                                    .setMessage("需要看完广告才能保存图片")
                                    .setPositiveButton("确定", null)
                                    .show()
                            }

                        })
                }
                .setPositiveButton("开通会员") { _, _ ->
                    Navigator.open(this, PayActivity::class.java)
                }
                .show()
        } else {
            Navigator.open(this, PayActivity::class.java)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The processed file lives in the cache only while this screen is open; a rotation keeps it.
        if (!isChangingConfigurations) viewModel.tempFile?.delete()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        when (action) {
            "cn.torvevan.animcamera.ACTION_ON_CANCEL_PAY" -> {
                payCancelled = true
                MyApplication.instance.isExtraConsent = true
            }
        }
    }
}
