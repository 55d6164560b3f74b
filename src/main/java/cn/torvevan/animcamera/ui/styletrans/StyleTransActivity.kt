/*
 * Shows a picked image, lets the user choose one of nine styles, runs the conversion through
 * StyleTransViewModel and exports the result through ImageExporter. The source path arrives as the
 * "image_path" extra. The conversion runs on the app executor, and the view model's progress and
 * resultEvent LiveData drive the loading dialog and the preview refresh. Saving is gated for
 * non-VIP users with premium access: they must watch a reward ad or go to PayActivity, and a
 * pay-cancel EventBus message turns on the ad option.
 */
package cn.torvevan.animcamera.ui.styletrans

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.databinding.StyleTransActivityBinding
import cn.torvevan.animcamera.ui.pay.PayActivity
import cn.torvevan.animcamera.util.ImageExporter
import cn.torvevan.animcamera.util.Navigator
import cn.torvevan.animcamera.util.Utils
import cn.melmemex.magicamera.R
import com.bumptech.glide.Glide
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

class StyleTransActivity : BaseBindingActivity<StyleTransViewModel, StyleTransActivityBinding>() {
    private val loadDialog by lazy {
        LoadingDialog(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.style_trans_activity
    }

    override fun getViewModelClass(): Class<StyleTransViewModel> {
        return StyleTransViewModel::class.java
    }

    override fun useLightMode(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Non-VIP users get a secure window, which blocks screenshots and screen recording of the
        // preview.
        if (!AppUtils.isVip()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        binding.viewModel = viewModel

        binding.ivBack.setOnClickListener {
            finish()
        }

        // With no source path there is nothing to convert, so the screen closes before any
        // observer or the EventBus subscription is set up.
        val imagePath = intent.getStringExtra("image_path")
        if (imagePath.isNullOrEmpty()) {
            finish()
            return
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The view model posts true when a request starts and false on success or on any error, so
        // the dialog covers the whole round trip.
        viewModel.progress.observe(this) {
            if (it == true) {
                loadDialog.setMessage("转换中...")
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }
        // 原始图像
        Glide.with(this).load(imagePath)
            .into(binding.ivImage)
        binding.tvStyle.text = "当前选择风格：\n卡通画"

        // styleLabels and styleVals are parallel arrays: the dialog index picks both the label
        // shown and the option value sent, so both must keep the same order and length. For
        // example, index 2 shows 彩色铅笔画 and sets style to "color_pencil".
        val styleLabels = arrayOf(
            "卡通画",
            "铅笔画",
            "彩色铅笔画",
            "彩色糖块油画",
            "神奈川冲浪里油画",
            "薰衣草油画",
            "奇异油画",
            "呐喊油画",
            "哥特油画"
        )
        val styleVals = arrayOf(
            "cartoon",
            "pencil",
            "color_pencil",
            "warm",
            "wave",
            "lavender",
            "mononoke",
            "scream",
            "gothic"
        )
        binding.btnStyle.setOnClickListener {
            AlertDialog.Builder(this).setItems(styleLabels) { dialog, which ->
                binding.tvStyle.text = "当前选择风格：\n${styleLabels[which]}"
                viewModel.style = styleVals[which]
            }.show()
        }

        // This fires only after the view model has written and checked the result file, and it
        // replaces the original preview with the converted image.
        viewModel.resultEvent.observe(this, EventObserver {
            Glide.with(this).load(viewModel.resultFile).into(binding.ivImage)
        })

        // A failed retry leaves resultFile pointing at an already deleted file, so the exists
        // check catches that case as well as a screen that never converted.
        binding.btnSave.setOnClickListener {
            val cacheVal = viewModel.resultFile
            if (cacheVal == null || !cacheVal.exists()) {
                ToastUtils.showShort("图像未处理")
                return@setOnClickListener
            }
            if (Utils.hasPremiumAccess() && !AppUtils.isVip()) {
                showVipOrAdDialog()
            } else {
                saveResult()
            }
        }

        binding.btnGenerate.setOnClickListener {
            // The conversion reads the file and makes a blocking HTTP call, so it runs off the
            // main thread. The view model reports back only through postValue.
            MyApplication.getInstance().executor.execute {
                viewModel.convertFromPath(imagePath)
            }
        }
    }

    /**
     * Copies the cached result to a new target file and exports it only if the copy produced that
     * file. The non-null assertion relies on the save button's exists check having passed first.
     */
    private fun saveResult() {
        val target = ImageExporter.createTargetFile()
        FileCopier.copy(viewModel.resultFile!!, target)
        if (target.exists()) {
            ImageExporter.export(this, target)
        }
    }

    /**
     * The ad route is offered only when ads may be shown and extra consent has been recorded.
     * Otherwise the user goes straight to PayActivity.
     */
    private fun showVipOrAdDialog() {
        if (MKMP.getInstance().canAdShow()
            && MyApplication.getInstance().isExtraConsent
        ) {
            AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("推荐开通会员可免广告。\n当然您也可以看广告获取一次生成机会。")
                .setNegativeButton("看广告") { _, i ->
                    AdHelper.loadAndShowRewardVideoAd(this, AdLoadingDialog(this),
                        true, false,
                        object : RewardVideoAd.Callback {
                            // Only a fully watched reward video unlocks the save. A load failure
                            // just shows a toast, and an abort explains why nothing was saved.
                            override fun onFinish(ad: RewardVideoAd) {
                                saveResult()
                            }

                            override fun onLoadFail(ad: RewardVideoAd?) {
                                ToastUtils.showShort("广告加载失败")
                            }

                            override fun onAbort(ad: RewardVideoAd) {
                                AlertDialog.Builder(this@StyleTransActivity)
                                    .setMessage("需要看完广告才能保存图片")
                                    .setPositiveButton("确定", null)
                                    .show()
                            }
                        })
                }
                .setPositiveButton("开通会员") { dialog, _ ->
                    Navigator.startActivity(this,
                        PayActivity::class.java)
                }
                .show()
        } else {
            Navigator.startActivity(
                this,
                PayActivity::class.java
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The converted image lives only in the cache directory, so it is removed when the screen
        // is destroyed, unless a rotation recreates it.
        if (!isChangingConfigurations) viewModel.resultFile?.delete()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives string actions on the main thread. A pay-cancel action sets isExtraConsent, so the
     * next save attempt can offer the ad option instead of opening PayActivity again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        if (action == "cn.torvevan.animcamera.ACTION_ON_CANCEL_PAY") {
            payCanceled = true
            MyApplication.getInstance().isExtraConsent = true
        }
    }

    private var payCanceled = false
}
