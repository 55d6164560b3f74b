/*
 * Shows a chosen image, runs colorization through the view model on the app executor, and reloads
 * the preview with the result once the view model posts its saved event. The view model's loading
 * flag drives a progress dialog. Saving copies the cached result into an export file. For non-VIP
 * users with premium gating on, saving first goes through a reward ad or the pay screen. A
 * cancel-pay event received over EventBus sets an app-wide consent flag, and only with that flag
 * set can later unlock dialogs offer the ad choice.
 */
package cn.torvevan.animcamera.ui.coloring

import androidx.appcompat.app.AlertDialog

import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.databinding.ColoringActivityBinding
import cn.torvevan.animcamera.ui.pay.PayActivity
import cn.torvevan.animcamera.util.ImageExporter
import cn.torvevan.animcamera.util.Navigator
import cn.torvevan.animcamera.util.Utils
import cn.melmemex.magicamera.R

import com.github.commons.util.FileCopier
import com.github.commons.util.ToastUtils
import com.github.router.ad.RewardVideoAd

import dialog.AdLoadingDialog
import dialog.LoadingDialog

import galbedex.lib.MKMP
import galbedex.lib.entity.EventObserver
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ColoringActivity : BaseBindingActivity<ColoringViewModel, ColoringActivityBinding>() {

    /**
     * Lazy, so the dialog is only built the first time loading turns true.
     */
    private val loadDialog by lazy { LoadingDialog(this) }
    private var payCancelled = false

    override fun getLayoutId() = R.layout.coloring_activity

    override fun getViewModelClass() = ColoringViewModel::class.java

    override fun useLightMode() = true

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // For non-VIP users the window is marked secure, so screenshots and screen recordings show
        // no content.
        if (!AppUtils.isVip()) {
            // 防录屏
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
        }
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener { finish() }
        // A missing or empty path closes the screen at once, before EventBus registration and
        // before any observers are set up.
        val imagePath = intent.getStringExtra("image_path")
        if (imagePath == null || imagePath.length <= 0) {
            finish()
            return
        }
        // greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // The view model sets this flag with postValue from the executor thread; the observer runs
        // on the main thread, where showing a dialog is allowed.
        viewModel.loading.observe(this) {
            if (it == true) {
                loadDialog.setText("上色中...")
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }
        com.bumptech.glide.Glide.with(this).load(imagePath).into(binding.iv)

        // Fires after the view model has written resultFile and checked that it exists, so loading
        // it here shows the colorized image.
        viewModel.savedEvent.observe(this, EventObserver {
            com.bumptech.glide.Glide.with(this).load(viewModel.resultFile).into(binding.iv)
        })

        // The save button needs an existing result file. After a failed retry the old file is
        // already deleted, so this branch shows the "not processed" toast.
        binding.tvSecondary.setOnClickListener {
            val resultFile = viewModel.resultFile
            if (resultFile != null && resultFile.exists()) {
                if (Utils.hasPremiumAccess() && !AppUtils.isVip()) {
                    showUnlockDialog()
                } else {
                    saveResult()
                }
            } else {
                ToastUtils.show("图像未处理")
            }
        }
        // colorize reads the file and makes a blocking HTTP call on the calling thread, so it is
        // moved off the main thread here.
        binding.tvPrimary.setOnClickListener {
            submitUpload(this, imagePath, it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The result lives in the cache directory and is removed here (a rotation keeps it), so a
        // save must copy it out before the screen goes away.
        if (!isChangingConfigurations) viewModel.resultFile?.delete()
        EventBus.getDefault().unregister(this)
    }

    private fun submitUpload(activity: ColoringActivity, imagePath: String, view: android.view.View) {
        MyApplication.getInstance().executor.execute {
            colorizeImage(activity, imagePath)
        }
    }

    private fun colorizeImage(activity: ColoringActivity, imagePath: String) {
        activity.viewModel.colorize(imagePath)
    }

    /**
     * The copy is what survives the deletion in onDestroy. The non-null assertion relies on
     * callers that checked resultFile first. Export runs only if the copy produced the destination
     * file.
     */
    private fun saveResult() {
        val destFile = ImageExporter.createExportFile()
        val sourceFile = viewModel.resultFile!!
        FileCopier.copy(sourceFile, destFile)
        if (destFile.exists()) {
            ImageExporter.export(this, destFile)
        }
    }

    private fun showUnlockDialog() {
        // The ad choice needs both the ad SDK's permission and the consent flag that onEvent sets.
        // Otherwise the user goes straight to the pay screen.
        if (MKMP.getInstance().canAdShow() && MyApplication.getInstance().isExtraConsent) {
            // 展示选择会员或者广告
            val activity = this
            AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("推荐开通会员可免广告。\n当然您也可以看广告获取一次生成机会。")
                .setNegativeButton("看广告") { _, _ ->
                    AdHelper.loadAndShowRewardVideoAd(
                        activity,
                        AdLoadingDialog(activity),
                        true,
                        false,
                        object : RewardVideoAd.Callback {
                            // Closing the ad early grants nothing; the user only sees a dialog
                            // saying the ad must be watched in full.
                            override fun onAbort(rewardVideoAd: RewardVideoAd) {
                                AlertDialog.Builder(activity)
                                    .setMessage("需要看完广告才能保存图片")
                                    .setPositiveButton("确定", null)
                                    .show()
                            }

                            // Saves only after the ad has been watched to the end.
                            override fun onFinish(rewardVideoAd: RewardVideoAd) {
                                saveResult()
                            }

                            override fun onLoadFail(rewardVideoAd: RewardVideoAd?) {
                                ToastUtils.show("广告加载失败")
                            }

                        })
                }.setPositiveButton("开通会员") { d, i ->
                    Navigator.startActivity(activity, PayActivity::class.java)
                }.show()
        } else {
            Navigator.startActivity(this, PayActivity::class.java)
        }
    }

    /**
     * Delivered on the main thread. Events arrive as plain strings, and only the cancel-pay action
     * is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        if (action == "cn.torvevan.animcamera.ACTION_ON_CANCEL_PAY") {
            payCancelled = true
            MyApplication.getInstance().isExtraConsent = true
        }
    }
}
