/*
 * Shows a chosen image and lets the user pick one of eight age effects from a horizontal list,
 * running generation through TimeViewModel on the application executor. The view model's loading
 * value drives a progress dialog. Its resultEvent marks the item whose age equals
 * viewModel.target, refreshes the list and loads viewModel.tempFile into the preview. Saving
 * copies tempFile to an export file and shares it, but when Utils.hasPremiumAccess() is true for a
 * non-VIP user it first goes through a reward-video ad or the pay screen. A cancelled-payment
 * EventBus event sets isExtraConsent, which the unlock dialog needs before it offers the ad.
 */
package cn.torvevan.animcamera.ui.time

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.databinding.TimeActivityBinding
import cn.torvevan.animcamera.databinding.TimeItemBinding
import cn.torvevan.animcamera.entity.TimeItem
import cn.torvevan.animcamera.ui.pay.PayActivity
import cn.torvevan.animcamera.util.ImageExporter
import cn.torvevan.animcamera.util.Navigator
import cn.torvevan.animcamera.util.Utils
import cn.melmemex.magicamera.R
import com.bumptech.glide.Glide
import com.github.commons.util.FileCopier
import com.github.commons.util.ToastUtils
import com.github.router.ad.RewardVideoAd
import widget.LoadingDialog
import widget.RewardLoadListener
import galbedex.lib.MKMP
import galbedex.lib.entity.EventObserver
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TimeActivity : BaseBindingActivity<TimeViewModel, TimeActivityBinding>() {
    private val loadDialog: LoadingDialog by lazy { LoadingDialog(this) }
    private var payCancelled = false

    override fun getLayoutId() = R.layout.time_activity

    override fun getViewModelClass() = TimeViewModel::class.java

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Block screenshots for non-VIP users
        if (!AppUtils.isVip()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        // The extra is the source for both the preview and every generate call; a missing or empty
        // value closes the screen before any listener or observer is set up.
        val path = intent.getStringExtra("image_path")
        if (path == null || path.isEmpty()) {
            finish()
            return
        }

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        binding.backImageView.setOnClickListener {
            onBackPressed()
        }
        binding.viewModel = viewModel
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val items = listOf(
            TimeItem(R.drawable.time_5, 5),
            TimeItem(R.drawable.time_10, 10),
            TimeItem(R.drawable.time_15, 15),
            TimeItem(R.drawable.time_20, 20),
            TimeItem(R.drawable.time_40, 40),
            TimeItem(R.drawable.time_50, 50),
            TimeItem(R.drawable.time_60, 60),
            TimeItem(R.drawable.time_70, 70)
        )
        // The adapter holds the same items list the result observer updates, so changed checked
        // flags appear after notifyDataSetChanged.
        val adapter = TimeAdapter(path, items)
        binding.recyclerView.adapter = adapter

        viewModel.loading.observe(this) { v ->
            if (v == true) {
                loadDialog.setMessage("生成中...")
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }
        viewModel.resultEvent.observe(this, EventObserver {
            // Marks only the item matching the chosen age, e.g. target 20 checks just the 20 item
            // and unchecks the rest; onBindViewHolder then hides that item's mask.
            for (item in items) {
                item.checked = item.age == viewModel.target
            }
            adapter.notifyDataSetChanged()
            Glide.with(this).load(viewModel.tempFile).into(binding.imageView)
        })
        Glide.with(this).load(path)
            .into(binding.imageView)

        binding.saveTextView.setOnClickListener {
            val tmpFile = viewModel.tempFile
            // A null or deleted tempFile means no effect has been generated yet, so there is
            // nothing to save.
            if (tmpFile == null || !tmpFile.exists()) {
                ToastUtils.showShort("请先生成特效图像")
                return@setOnClickListener
            }
            // The premium gate applies only to non-VIP users; everyone else saves directly.
            if (Utils.hasPremiumAccess() && !AppUtils.isVip()) {
                showUnlockDialog()
            } else {
                saveImage()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Keeps the generated file across a configuration change and deletes it only when the
        // screen really closes.
        if (!isChangingConfigurations) viewModel.tempFile?.delete()
        EventBus.getDefault().unregister(this)
    }

    private fun showUnlockDialog() {
        // The ad option needs both ad availability and isExtraConsent, which onEvent sets after a
        // cancelled payment; without both, the user goes straight to PayActivity.
        val hasAd = MKMP.getInstance().canAdShow() && MyApplication.instance.isExtraConsent
        if (!hasAd) {
            Navigator.open(this, PayActivity::class.java)
            return
        }
        AlertDialog.Builder(this)
            .setTitle("温馨提示")
            .setMessage("推荐开通会员可免广告。\n当然您也可以看广告获取一次生成机会。")
            .setNegativeButton("看广告") { dialog, which ->
                AdHelper.loadAndShowRewardVideoAd(this, RewardLoadListener(this), true, false, object : RewardVideoAd.Callback {
                    // The image is saved only when the ad finishes; an aborted ad shows a notice,
                    // and a failed load shows a toast.
                    override fun onFinish(ad: RewardVideoAd) {
                        saveImage()
                    }

                    override fun onLoadFail(ad: RewardVideoAd?) {
                        ToastUtils.showShort("广告加载失败")
                    }

                    override fun onAbort(ad: RewardVideoAd) {
                        AlertDialog.Builder(this@TimeActivity)
                            .setMessage("需要看完广告才能保存图片")
                            .setPositiveButton("确定", null)
                            .show()
                    }
                })
            }
            .setPositiveButton("开通会员") { dialog, which ->
                Navigator.open(this@TimeActivity, PayActivity::class.java)
            }
            .show()
    }

    private fun saveImage() {
        val newFile = ImageExporter.createExportFile()
        // tempFile was checked by the save click before either path reaches here; sharing happens
        // only if the copy produced the export file.
        FileCopier.copy(viewModel.tempFile!!, newFile)
        if (newFile.exists()) {
            ImageExporter.shareImage(this, newFile)
        }
    }

    override fun useLightMode(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        // Only this exact action string is handled; other string events are ignored.
        if (action == "cn.torvevan.animcamera.ACTION_ON_CANCEL_PAY") {
            payCancelled = true
            MyApplication.instance.isExtraConsent = true
        }
    }

    private inner class TimeAdapter(val path: String, val items: List<TimeItem>): RecyclerView.Adapter<TimeItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeItemViewHolder {
            val binding = TimeItemBinding.inflate(layoutInflater, parent, false)
            val holder = TimeItemViewHolder(binding)
            holder.binding.root.setOnClickListener {
                // Once triedTimes exceeds 2 (for example 3) for a non-VIP user under the premium
                // gate, a non-cancelable dialog replaces generation.
                if (viewModel.triedTimes > 2 && Utils.hasPremiumAccess() && !AppUtils.isVip()) {
                    AlertDialog.Builder(this@TimeActivity)
                        .setTitle("温馨提示")
                        .setMessage("您的免费试用次数已用完，您可在开通会员后享受完整功能")
                        .setPositiveButton("去开通") { _, _ ->
                            Navigator.open(this@TimeActivity, PayActivity::class.java)
                        }
                        .setNegativeButton("放弃", null)
                        .setCancelable(false)
                        .show()
                } else {
                    // The position is read at click time because holders are reused for different
                    // items. target is set before generating so the result observer can match the
                    // item.
                    val item = items[holder.layoutPosition]
                    viewModel.target = item.age
                    // Generation runs off the main thread, with progress and results reported
                    // through the view model's observed values.
                    MyApplication.instance.executor.execute {
                        viewModel.generate(path)
                    }
                }
            }
            return holder
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: TimeItemViewHolder, position: Int) {
            val item = items[position]
            holder.binding.imageView.setImageResource(item.resId)
            holder.binding.textView.text = item.age.toString() + "岁"
            // The checked item shows its image unmasked; every other item stays masked.
            holder.binding.maskView.visibility = if (item.checked) View.GONE else View.VISIBLE
            holder.binding.executePendingBindings()
        }
    }

    private inner class TimeItemViewHolder(val binding: TimeItemBinding) : RecyclerView.ViewHolder(binding.root)
}
