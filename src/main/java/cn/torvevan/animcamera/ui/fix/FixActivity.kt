/*
 * Repairs one image and lets the user save the result. The image path arrives as the "image_path"
 * intent extra. A tap on roundTextFirst runs FixViewModel.repair on the app executor. The activity
 * observes loading to show or hide a progress dialog, and observes saveEvent to show the repaired
 * file. The save button copies the view model's processedFile into the album, but non-VIP users
 * under premium gating first go through a reward-ad or purchase dialog. An EventBus "cancel pay"
 * action turns on the consent flag, and the ad option in that dialog depends on it.
 */
package cn.torvevan.animcamera.ui.fix

import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.databinding.FixActivityBinding
import cn.torvevan.animcamera.ui.pay.PayActivity
import cn.torvevan.animcamera.util.ImageExporter
import cn.torvevan.animcamera.util.Navigator
import cn.torvevan.animcamera.util.Utils
import cn.melmemex.magicamera.R

import com.bumptech.glide.Glide
import com.github.commons.util.FileCopier
import com.github.commons.util.ToastUtil
import com.github.router.ad.RewardVideoAd

import dialog.AdLoadingDialog
import dialog.LoadingDialog

import java.io.File

import galbedex.lib.MKMP
import galbedex.lib.entity.EventObserver
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FixActivity : BaseBindingActivity<FixViewModel, FixActivityBinding>() {
    private var cancelledPay = false
    /**
     * The dialog is created lazily, so it is only built the first time loading becomes true.
     */
    private val loadDialog: LoadingDialog by lazy { LoadingDialog(this) }
    override fun getLayoutId(): Int {
        return R.layout.fix_activity
    }

    override fun getViewModelClass(): Class<FixViewModel> {
        return FixViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops non-VIP users from taking screenshots of the image or seeing it in the
        // recents preview.
        if (!AppUtils.isVip()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener { finish() }
        val imagePath = intent.getStringExtra("image_path")
        // With no path or an empty path there is nothing to repair, so the screen closes before it
        // registers for events or sets up any observers.
        if (imagePath == null || imagePath.length <= 0) {
            finish()
            return
        }
        // EventBus throws if the same subscriber registers twice, so this check guards against
        // that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The view model posts loading from the worker thread, and this observer receives it on
        // the main thread.
        viewModel.loading.observe(this) {
            if (it == true) {
                loadDialog.setText("修复中...")
                loadDialog.showDialog()
            } else {
                loadDialog.dismissDialog()
            }
        }
        Glide.with(this).load(imagePath).into(binding.ivImage)
        // saveEvent is posted only after publishResult confirms that processedFile exists, so the
        // file can be loaded safely here.
        viewModel.saveEvent.observe(this, EventObserver {
            Glide.with(this).load(viewModel.processedFile)
                .into(binding.ivImage)
        })

        binding.roundTextSecond.setOnClickListener {
            val file = viewModel.processedFile
            // processedFile is null before the first repair, and it may point to a deleted file
            // after a repair that failed. Both cases end here.
            if (file == null || !file.exists()) {
                ToastUtil.show("图像未处理")
                return@setOnClickListener
            }
            // The ad-or-pay dialog appears only when premium gating is on and the user is not VIP.
            // Every other combination saves directly.
            if (Utils.hasPremiumAccess() && !AppUtils.isVip()) {
                showVipOrAdDialog()
            } else {
                saveImageToGallery()
            }
        }
        binding.roundTextFirst.setOnClickListener {
            // repair reads the file and makes a blocking network call, so it must not run on the
            // main thread. Each tap starts another request.
            MyApplication.instance.executor.execute { viewModel.repair(imagePath) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The processed file lives in the cache directory and is removed here, unless a rotation
        // recreates the screen. Copies already saved to the album are not affected.
        if (!isChangingConfigurations) viewModel.processedFile?.delete()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        if (action == "cn.torvevan.animcamera.ACTION_ON_CANCEL_PAY") {
            cancelledPay = true
            // This consent flag is one of the two conditions checked in showVipOrAdDialog before
            // it offers the ad option.
            MyApplication.instance.setExtraConsent(true)
        }
    }

    override fun useLightMode(): Boolean {
        return true
    }

    private fun saveImageToGallery() {
        // The file is copied rather than moved, so processedFile stays in place for display and
        // for the delete in onDestroy.
        val destFile: File = ImageExporter.createTargetFile()
        // The !! is valid because both callers run only after the click listener has confirmed
        // that the file exists.
        FileCopier.copy(viewModel.processedFile!!, destFile)
        if (destFile.exists()) {
            ImageExporter.saveToAlbum(this, destFile)
        }
    }

    private fun showVipOrAdDialog() {
        // The ad choice is offered only when the ad SDK allows showing ads and extra consent has
        // been set. Otherwise the user goes straight to the purchase screen.
        if (MKMP.getInstance().canAdShow() && MyApplication.instance.isExtraConsent) {
            AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("推荐开通会员可免广告。\n当然您也可以看广告获取一次生成机会。")
                .setNegativeButton("看广告") { dialog: DialogInterface?, which: Int ->
                    AdHelper.loadAndShowRewardVideoAd(this, AdLoadingDialog(this), true, false,
                        object : RewardVideoAd.Callback {
                            // If the user leaves the ad early, nothing is saved. The user only
                            // sees a notice.
                            override fun onAbort(rewardVideoAd: RewardVideoAd) {
                                AlertDialog.Builder(this@FixActivity)
                                    .setMessage("需要看完广告才能保存图片")
                                    .setPositiveButton("确定", null)
                                    .show()
                            }

                            // The image is saved only when the reward ad has finished.
                            override fun onFinish(rewardVideoAd: RewardVideoAd) {
                                saveImageToGallery()
                            }

                            override fun onLoadFail(rewardVideoAd: RewardVideoAd?) {
                                ToastUtil.show("广告加载失败")
                            }
                        })
                }
                .setPositiveButton("开通会员") { dialog: DialogInterface?, which: Int ->
                    Navigator.startActivity(
                        this@FixActivity,
                        PayActivity::class.java
                    )
                }
                .show()
        } else {
            Navigator.startActivity(
                this@FixActivity,
                PayActivity::class.java
            )
        }
    }
}
