/*
 * Lets the user send one image to a remote restore service and then save or share the result. The
 * image path arrives as an intent extra, and tapping restore runs the view model's work on the app
 * executor. The activity observes restoring to show or hide a loading dialog, and resultEvent to
 * swap the preview for resultFile. Saving is gated: without a processed file it only shows a
 * toast, and users who have premium access but are not VIP are offered a reward video or the pay
 * screen before exporting. A pay-cancel event from EventBus changes how that gate behaves on the
 * next tap.
 */
package cn.torvevan.animcamera.ui.stretchrestore

import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.databinding.StretchRestoreActivityBinding
import cn.torvevan.animcamera.ui.pay.PayActivity
import cn.torvevan.animcamera.util.ImageExporter
import cn.torvevan.animcamera.util.Navigator
import cn.torvevan.animcamera.util.Utils
import cn.melmemex.magicamera.R
import com.bumptech.glide.Glide
import com.github.commons.util.FileCopier
import com.github.commons.util.ToastUtil
import com.github.router.ad.RewardVideoAd
import dialog.AdShowCallback
import dialog.LoadingDialog
import galbedex.lib.MKMP
import galbedex.lib.entity.EventObserver
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StretchRestoreActivity :
    BaseBindingActivity<StretchRestoreViewModel, StretchRestoreActivityBinding>() {
    private val loadDialog: LoadingDialog by lazy { LoadingDialog(this) }

    override fun getLayoutId(): Int {
        return R.layout.stretch_restore_activity
    }

    override fun getViewModelClass(): Class<StretchRestoreViewModel> {
        return StretchRestoreViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps non-VIP users from capturing this window in screenshots or screen
        // recordings.
        if (!AppUtils.isVip()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        binding.viewModel = viewModel
        binding.back.setOnClickListener { finish() }
        val path = intent.getStringExtra("image_path")
        // Without a path there is nothing to restore, so the screen closes before any observer or
        // listener is set up.
        if (path == null || path.isEmpty()) {
            finish()
            return
        }
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        viewModel.restoring.observe(
            this
        ) {
            if (it == true) {
                loadDialog.setMessage("恢复中...")
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }
        Glide
            .with(this)
            .load(path)
            .into(
                binding.image
            )
        // The result is loaded into the same view, replacing the original preview.
        viewModel.resultEvent.observe(this, EventObserver<Unit> {
            Glide.with(this).load(viewModel.resultFile).into(binding.image)
        })
        binding.save.setOnClickListener {
            // resultFile can be set yet missing, for example after a later restore deleted it and
            // then failed, so existence is checked as well.
            if (viewModel.resultFile == null || !viewModel.resultFile!!.exists()) {
                ToastUtil.show("图像未处理")
            } else if (Utils.hasPremiumAccess() && !AppUtils.isVip()) {
                showRewardOrPayDialog()
            } else {
                exportResult()
            }
        }

        binding.restore.setOnClickListener {
            // restoreImage reads the file and makes a blocking HTTP call, so it runs off the main
            // thread; the view model reports back only through postValue.
            MyApplication.getInstance().executor.execute {
                viewModel.restoreImage(path)
            }
        }
    }

    private fun exportResult() {
        val out = ImageExporter.outputFile()
        FileCopier.copy(viewModel.resultFile!!, out)
        // The share step runs only when the copy actually produced the output file.
        if (out.exists()) {
            ImageExporter.share(this, out)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The result lives in cacheDir and is removed when the screen closes, not when it rotates.
        if (viewModel.resultFile != null && !isChangingConfigurations) {
            viewModel.resultFile!!.delete()
        }
        EventBus.getDefault().unregister(this)
    }

    override fun useLightMode(): Boolean {
        return true
    }

    private fun showRewardOrPayDialog() {
        // If ads cannot be shown or extra consent has not been given, the pay screen opens
        // directly and no dialog appears.
        if (!MKMP.getInstance().canAdShow() || !MyApplication.getInstance().isExtraConsent) {
            Navigator.open(this, PayActivity::class.java)
            return
        }
        AlertDialog.Builder(this)
            .setTitle("温馨提示")
            .setMessage("推荐开通会员可免广告。\n当然您也可以看广告获取一次生成机会。")
            .setNegativeButton(
                "看广告"
            ) { dialog: DialogInterface, which: Int ->
                AdHelper.loadAndShowRewardVideoAd(
                    this, AdShowCallback(this), true, false,
                    object : RewardVideoAd.Callback {
                        override fun onLoadFail(ad: RewardVideoAd?) {
                            ToastUtil.show("广告加载失败")
                        }

                        // Only a fully watched ad exports; an abort shows a notice and a load
                        // failure shows a toast, and neither saves.
                        override fun onFinish(ad: RewardVideoAd) {
                            exportResult()
                        }

                        override fun onAbort(ad: RewardVideoAd) {
                            AlertDialog.Builder(this@StretchRestoreActivity)
                                .setMessage("需要看完广告才能保存图片")
                                .setPositiveButton("确定", null)
                                .show()
                        }
                    })
            }
            .setPositiveButton(
                "开通会员"
            ) { dialog: DialogInterface, which: Int ->
                Navigator.open(
                    this,
                    PayActivity::class.java
                )
            }
            .show()
    }

    private var payCanceled = false

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        if ("cn.torvevan.animcamera.ACTION_ON_CANCEL_PAY" == action) {
            // Setting isExtraConsent here means the next showRewardOrPayDialog call shows the
            // ad-or-pay choice instead of jumping straight to PayActivity.
            payCanceled = true
            MyApplication.getInstance().isExtraConsent = true
        }
    }
}
