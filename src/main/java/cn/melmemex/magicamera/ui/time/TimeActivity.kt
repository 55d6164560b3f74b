/*
 * Shows one picture from the intent beside a horizontal list of ages. Picking an age hands a fresh
 * stream of that picture to the view model, and its doneEvent then shows viewModel.tempFile. The
 * save button copies that file into the public Pictures folder. Both picking and saving pass the
 * same gate: VIP users go straight through, and others may be sent to PayActivity, asked to watch
 * a reward ad, or let through, depending on the trial config, pay availability and canShowAd. An
 * EventBus action sent when the pay page opens queues a splash or full-screen ad, which onResume
 * shows through showPendingAd, while canExit holds back presses.
 */
package cn.melmemex.magicamera.ui.time

import android.annotation.SuppressLint
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melmemex.magicamera.MyApplication
import cn.melmemex.magicamera.R
import cn.melmemex.magicamera.databinding.TimeActivityBinding
import cn.melmemex.magicamera.databinding.TimeItemBinding
import cn.melmemex.magicamera.entity.TimeItem
import cn.melmemex.magicamera.ui.pay.PayActivity
import com.bumptech.glide.Glide
import listener.FullVideoAdListener
import listener.RewardAdListener
import option.FullVideoOption
import option.RewardAdOption
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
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
import cn.melmemex.magicamera.util.JumpUtils
import baidu.TokenPolicy
import cn.melmemex.magicamera.ui.dialog.LoadingDialog

class TimeActivity : BaseBindingActivity<TimeViewModel, TimeActivityBinding>() {

    /**
     * Last loaded reward ad; it is destroyed before each new reward request and in onDestroy.
     */
    private var rewardAd: BaseAd? = null
    /**
     * Full-screen ad loaded by showFullVideoAd and shown later by showPendingAd. It is reset to
     * null when the ad closes or fails to load.
     */
    private var fullVideoAd: BaseAd? = null
    /**
     * Set when the random draw picks a splash ad; showPendingAd then calls JumpUtils.goSplashAd
     * with a false flag.
     */
    private var splashAdPending = false
    /**
     * Passed as the flag to JumpUtils.goSplashAd when neither ad branch in showFullVideoAd ran.
     */
    private var instAdPending = false
    /**
     * True from the start of a full-screen load until onReady or onLoadFail, so a second pay-page
     * event does not start another load.
     */
    private var instAdLoading = false
    /**
     * Tells showPendingAd that a full-screen ad was requested for the next resume. It is cleared
     * once used or when loading fails.
     */
    private var instAdReady = false
    private val loadingDialog by lazy {
        LoadingDialog(this)
    }

    /**
     * Back presses are ignored while this is false. showPendingAd clears it for one or three
     * seconds around an ad, and ad callbacks set it back.
     */
    private var canExit = true

    override fun onBackPressed() {
        if (canExit) {
            super.onBackPressed()
        }
    }

    override fun useLightMode() = true

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Non-VIP users get FLAG_SECURE, which keeps the window out of screenshots and screen
        // recordings.
        if (!AppUtils.isVip()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        // The picture is required: without image_uri the screen finishes and returns before any
        // other setup. API 33 and later use the typed lookup.
        val imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("image_uri", Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Uri>("image_uri")
        } ?: run {
            finish()
            return
        }
        // Registration is checked first because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.imageTwo.setOnClickListener {
            onBackPressed()
        }
        binding.viewModel = viewModel
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // These are the ages offered, each with its preview drawable. The same list objects go to
        // the adapter, and their checked flags are rewritten after every generation.
        val list = listOf(
            TimeItem(R.drawable.time_5, 5),
            TimeItem(R.drawable.time_10, 10),
            TimeItem(R.drawable.time_15, 15),
            TimeItem(R.drawable.time_20, 20),
            TimeItem(R.drawable.time_40, 40),
            TimeItem(R.drawable.time_50, 50),
            TimeItem(R.drawable.time_60, 60),
            TimeItem(R.drawable.time_70, 70),
        )
        val adapter = TimeAdapter(imageUri, list)
        binding.recyclerView.adapter = adapter
        viewModel.loading.observe(this) {
            if (it == true) {
                loadingDialog.setText("生成中...")
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
        // After a generation, the item whose age equals viewModel.target becomes checked, which
        // hides its mask. The first image then switches to the generated file. The whole list is
        // refreshed because the previously checked item changes too.
        viewModel.doneEvent.observe(this, EventObserver {
            list.forEach { item ->
                item.checked = item.age == viewModel.target
            }
            adapter.notifyDataSetChanged()
            // 更新第一张
            Glide.with(this).load(viewModel.tempFile).into(binding.imageOne)
        })
        // The original picture is shown until the first generation finishes.
        Glide.with(this).load(imageUri).into(binding.imageOne)
        binding.roundTextView.setOnClickListener {
            val tempFile = viewModel.tempFile
            // Saving is only offered once a generated file exists on disk.
            if (tempFile?.exists() == true) {
                checkAndSave()
            } else {
                ToastUtil.show("请先生成特效图像")
            }
        }
    }

    /**
     * Decides how a non-VIP save is unlocked. With trial on and ads allowed, a usable pay method
     * brings a pay, cancel or watch-ad dialog; without one, only the watch-ad prompt appears. With
     * trial off, a usable pay method opens PayActivity, disallowed ads save at once, and otherwise
     * the watch-ad prompt appears. For example, trial off, pay disabled and canShowAd false leads
     * straight to saveImage.
     */
    private fun checkAndSave() {
        if (AppUtils.isVip()) {
            saveImage()
            return
        }
        val config = AppUtils.getAppConfig()
        val canTry = config?.showTrial == true
        if (canTry && MKMP.getInstance().canShowAd()) {
            if (TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this)){
                AlertDialog.Builder(this)
                    .setMessage("要保存图片可以通过以下方式：\n1、开通会员，无使用限制，无广告。（推荐）\n2、观看视频广告，每完整观看一次获得一次机会。")
                    .setPositiveButton("开通会员") { _, _ ->
                        JumpUtils.startActivity(this, PayActivity::class.java)
                    }
                    .setNegativeButton("取消", null)
                    .setNeutralButton("观看广告") { _, _ ->
                        showRewardAdWithCallback {
                            saveImage()
                        }
                    }
                    .show()
                return
            }
            showRewardPromptDialog("需要完整观看完一次视频广告才可获取一次保存图片机会") {
                saveImage()
            }
            return
        }
        if ((TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this)) || !MKMP.getInstance().canShowAd()) {
            if (TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this)){
                JumpUtils.startActivity(this, PayActivity::class.java)
                return
            }
            // This is reached only when no pay method is usable and ads cannot show, so the save
            // goes ahead without an ad.
            saveImage()
            return
        }
        showRewardPromptDialog("需要完整观看完一次视频广告才可获取一次保存图片机会") {
            saveImage()
        }
    }

    /**
     * Confirming starts a reward ad that runs callback once the reward is earned; cancel does
     * nothing.
     */
    private fun showRewardPromptDialog(text: String, callback: Runnable) {
        AlertDialog.Builder(this)
            .setMessage(text)
            .setPositiveButton("观看广告") { _, _ ->
                showRewardAdWithCallback(callback)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Requests a reward ad with a 5000 ms timeout and runs callback once the reward is earned. A
     * load failure also runs callback, so the action still proceeds when no ad can be loaded. A
     * reward failure only shows a notice that no chance was granted.
     */
    private fun showRewardAdWithCallback(callback: Runnable) {
        rewardAd?.destroy()
        val params = RewardAdOption().apply {
            progressDialog = LoadingDialog(this@TimeActivity)
            timeout = 5000
            listener = object : RewardAdListener {
                // The loaded ad is kept so the next request and onDestroy can destroy it.
                override fun onLoad(ad: BaseAd) {
                    rewardAd = ad
                }

                // Reward and video-complete may both fire for one video; the reward is granted once.
                private var rewarded = false

                override fun onRewardVerify(ad: BaseAd) {
                    if (rewarded) return
                    rewarded = true
                    callback.run()
                    ad.destroy()
                }

                override fun onRewardFail(ad: BaseAd) {
                    AlertDialog.Builder(this@TimeActivity)
                        .setMessage("未看完广告，未获得机会")
                        .setPositiveButton("确定", null)
                        .show()
                }

                override fun onVideoComplete(ad: BaseAd) {
                    if (rewarded) return
                    rewarded = true
                    callback.run()
                    ad.destroy()
                }

                override fun onLoadFail(ad: BaseAd?) {
                    callback.run()
                    ad?.destroy()
                }
            }
        }
        AdHelper.showReward(this, params)
    }

    /**
     * Shows the loading dialog with the saving text, then copies the file on the shared executor.
     * saveImageToStorage dismisses the dialog when it is done.
     */
    private fun saveImage() {
        loadingDialog.show()
        loadingDialog.setText("保存中...")
        MyApplication.getInstance().executor.execute {
            saveImageToStorage()
        }
    }

    /**
     * Only the pay-page-opened action does anything; other strings posted on the bus are ignored.
     * This runs on the main thread because it touches ad state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        if (action == "cn.melmemex.magicamera.ACTION_ON_PAY_PAGE_OPENED") {
            showFullVideoAd()
        }
    }

    /**
     * Chooses which ad to queue after the pay page opens, and does nothing if a full-screen ad is
     * already ready. If the last splash was more than 600000 ms ago and a coin flip says yes, a
     * splash is marked pending. Failing that, if the last full-screen ad was more than 600000 ms
     * ago and none is loading, one is loaded without being shown. For example, a splash 5 minutes
     * ago and a full-screen ad 20 minutes ago skip the first branch and start a load.
     */
    private fun showFullVideoAd() {
        if (fullVideoAd?.isReady() == true) {
            return
        }
        val shouldShowSplash = Random().nextBoolean()
        // decodeLong gives 0 for a key never written, so the time check passes the first time.
        val lastShowTime = MyApplication.mmkv().decodeLong("main_splash_ad_showing_millis")
        if (System.currentTimeMillis() - lastShowTime > 600000L && shouldShowSplash) {
            splashAdPending = true
            instAdPending = false
            instAdReady = false
            return
        }
        val lastInstTime = MyApplication.mmkv().decodeLong("main_inst_ad_showing_millis")
        if (System.currentTimeMillis() - lastInstTime > 600000L && !instAdLoading) {
            instAdPending = false
            splashAdPending = false
            instAdLoading = true
            // Set before the load completes so the next onResume tries to show this ad, waiting
            // for it if needed.
            instAdReady = true
            fullVideoAd?.destroy()
            fullVideoAd = null
            val params = FullVideoOption().apply {
                progressDialog = LoadingDialog(this@TimeActivity)
                // loadOnly keeps the ad from showing here; showPendingAd shows it later.
                loadOnly = true
                listener = object : FullVideoAdListener(0) {
                    override fun onLoad(ad: BaseAd) {
                        fullVideoAd = ad
                    }

                    override fun onReady(ad: BaseAd) {
                        instAdLoading = false
                    }

                    override fun onShow(ad: BaseAd) {
                        canExit = true
                        loadingDialog.dismiss()
                        // Records the show time that the 600000 ms check in showFullVideoAd
                        // compares against.
                        MyApplication.mmkv().encode("main_inst_ad_showing_millis", System.currentTimeMillis())
                    }

                    override fun onShowFail(ad: BaseAd) {
                        loadingDialog.dismiss()
                    }

                    override fun onClose(ad: BaseAd) {
                        ad.destroy()
                        loadingDialog.dismiss()
                        canExit = true
                        fullVideoAd = null
                    }

                    // Resets all full-screen state so a later pay-page event can start a fresh
                    // load.
                    override fun onLoadFail(ad: BaseAd?) {
                        ad?.destroy()
                        canExit = true
                        fullVideoAd = null
                        instAdReady = false
                        instAdLoading = false
                    }
                }
            }
            AdHelper.showFullVideo(this, params)
            return
        }
        // Neither ad was chosen or started, so a pending ad is handed to JumpUtils.goSplashAd on
        // resume instead.
        instAdPending = true
    }

    override fun getLayoutId() = R.layout.time_activity

    override fun getViewModelClass() = TimeViewModel::class.java

    /**
     * Binds the age list; uri is the source picture, opened again on every selection. A tap passes
     * the same gate as saving, with selectItem as the unlocked action.
     */
    inner class TimeAdapter(val uri: Uri, val items: List<TimeItem>) :
        RecyclerView.Adapter<TimeViewHolder>() {

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
            val item = items[position]
            holder.binding.roundImage.setImageResource(item.resId)
            holder.binding.textView.text = "${item.age}岁"
            // The mask covers every row except the checked one, which marks the selected age.
            holder.binding.maskView.visibility = if (item.checked) View.GONE else View.VISIBLE
            holder.binding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder {
            val binding = TimeItemBinding.inflate(layoutInflater, parent, false)
            val holder = TimeViewHolder(binding)
            binding.root.setOnClickListener { view ->
                // 会员直接用
                if (AppUtils.isVip()) {
                    selectItem(holder)
                    return@setOnClickListener
                }
                val config = AppUtils.getAppConfig()
                val canTry = config?.showTrial == true
                if (canTry && MKMP.getInstance().canShowAd()) {
                    if (TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this@TimeActivity)){
                        AlertDialog.Builder(this@TimeActivity)
                            .setMessage("要继续使用可以通过以下方式：\n1、开通会员，无使用限制，无广告。（推荐）\n2、观看视频广告，每完整观看一次获得一次机会。")
                            .setPositiveButton("开通会员") { _, _ ->
                                JumpUtils.startActivity(this@TimeActivity,
                                    PayActivity::class.java)
                            }
                            .setNegativeButton("取消", null)
                            .setNeutralButton("观看广告") { _, _ ->
                                showRewardAdWithCallback {
                                    selectItem(holder)
                                }
                            }
                            .show()
                        return@setOnClickListener
                    }
                    showRewardPromptDialog(
                        "需要完整观看完一次视频广告才可额外获取一次机会",
                        Runnable { selectItem(holder) }
                    )
                    return@setOnClickListener
                }
                // With trial off: a usable pay method opens the pay screen, disallowed ads let the
                // selection through, and otherwise a reward ad is required.
                if ((TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this@TimeActivity)) || !MKMP.getInstance().canShowAd()) {
                    if (TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this@TimeActivity)){
                        JumpUtils.startActivity(this@TimeActivity, PayActivity::class.java)
                        return@setOnClickListener
                    }
                    // 其它情况大家随便用
                    selectItem(holder)
                    return@setOnClickListener
                }
                showRewardPromptDialog(
                    "需要完整观看完一次视频广告才可额外获取一次机会",
                    Runnable { selectItem(holder) }
                )
            }
            return holder
        }

        /**
         * Sets the target age, then opens the source picture and passes the stream to
         * generateFromStream on the executor. layoutPosition is read when the unlock completes,
         * which may come after a dialog or an ad.
         */
        private fun selectItem(holder: TimeViewHolder) {
            val item = items[holder.layoutPosition]
            viewModel.target = item.age
            MyApplication.getInstance().executor.execute {
                // A null stream skips generation and no error is shown; one that throws fails it.
                try {
                    contentResolver.openInputStream(uri)?.use {
                        viewModel.generateFromStream(it)
                    }
                } catch (e: Exception) {
                    viewModel.showError("生成失败，请确保使用人像图片", Log.getStackTraceString(e))
                }
            }
        }

    }

    /**
     * Copies the generated file into Pictures under the app name, as a PNG named by the current
     * millis. On Q and later, it inserts a MediaStore row with a relative path and writes through
     * that row's stream. Earlier versions write the file directly, creating its folder if needed,
     * and then ask the media scanner to index it. Any failure shows a save-failed toast, and the
     * dialog is dismissed either way.
     */
    private fun saveImageToStorage() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The display name has no extension, so the toast adds .png to the path it shows.
                val imageName = System.currentTimeMillis().toString()
                val contentValues = ContentValues()
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, imageName)
                // Android q以上文件存储的相对路径
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/${AppUtils.getAppName()}")
                // 插入类型
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                // 写入文件
                contentResolver.openOutputStream(uri!!)!!.use { outputStream ->
                    FileInputStream(viewModel.tempFile).use { inputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                ToastUtil.show("图片已保存至：手机存储/Pictures/${AppUtils.getAppName()}/$imageName.png")
            } else {
                val imageName = System.currentTimeMillis().toString() + ".png"
                val file = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    AppUtils.getAppName() + "/$imageName"
                )
                if (!file.parentFile!!.exists()) {
                    file.parentFile!!.mkdirs()
                }
                FileOutputStream(file).use { outputStream ->
                    FileInputStream(viewModel.tempFile).use { inputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath), arrayOf("image/png"), null)
                ToastUtil.show("图片已保存至：手机存储/Pictures/${AppUtils.getAppName()}/$imageName")
            }
        } catch (throwable: Throwable) {
            ToastUtil.show("保存失败")
        }
        // This runs on the executor thread, so the dismiss is posted to the UI thread.
        runOnUiThread {
            loadingDialog.dismiss()
        }
    }

    /**
     * Called from onResume for non-VIP users only. A pending splash or full-screen choice goes to
     * JumpUtils.goSplashAd, with back blocked for one second. Otherwise a requested full-screen ad
     * is shown at once if ready, or after off-thread polling. Back stays blocked and the loading
     * dialog stays up for 3000 ms either way.
     */
    private fun showPendingAd() {
        if (splashAdPending || instAdPending) {
            JumpUtils.goSplashAd(this, instAdPending)
            // 1秒后允许关闭
            canExit = false
            binding.imageTwo.postDelayed({
                canExit = true
            }, 1000)
            splashAdPending = false
            instAdPending = false
            return
        }
        val instAd = fullVideoAd
        if (instAdReady && instAd != null) {
            // Cleared first so a later resume does not show the same ad again.
            instAdReady = false
            canExit = false
            loadingDialog.show()
            if (instAd.isReady()) {
                instAd.show()
            } else {
                MyApplication.getInstance().executor.execute {
                    val timeoutMs = 3000L
                    val currentTimeMillis = System.currentTimeMillis()
                    // Polls every 50 ms for up to 3000 ms. For example, an ad that becomes ready
                    // after 1200 ms is shown then, and one still not ready at 3000 ms is not shown
                    // by this call.
                    while (System.currentTimeMillis() - currentTimeMillis < timeoutMs && !instAd.isReady()) {
                        Thread.sleep(50)
                    }
                    runOnUiThread {
                        if (instAd.isReady()) {
                            instAd.show()
                        }
                    }
                }
            }
            binding.imageTwo.postDelayed({
                canExit = true
                loadingDialog.dismiss()
            }, 3000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fullVideoAd?.destroy()
        rewardAd?.destroy()
        // The generated file is temporary; it is removed when the screen is destroyed, whether or
        // not it was saved. A rotation keeps it for the recreated screen.
        if (!isChangingConfigurations) viewModel.tempFile?.delete()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // VIP users never get the queued ads.
        if (!AppUtils.isVip()) {
            showPendingAd()
        }
    }

    inner class TimeViewHolder(val binding: TimeItemBinding) :
        RecyclerView.ViewHolder(binding.root)

}
