/*
 * Runs the home screen: a two-column grid of feature tiles, plus buttons for the time feature,
 * camera capture, settings and VIP postponement. Each feature first passes through checkVipThen,
 * then opens the image picker or camera and forwards the resulting Uri to a feature activity.
 * Picker and permission results arrive asynchronously, so the next step is parked in
 * pendingImageCallback or pendingPermissionAction until the launcher or PermissionsRequester
 * callback fires. Interstitial and feed ads load on the first onResume, reward ads unlock extra
 * tries or extend VIP, and EventBus strings can redirect to a splash ad or login.
 */
package cn.melmemex.magicamera.ui.main

import util.DateUtil
import util.DisplayUtil
import util.FormatUtil
import util.Logger
import util.ToastUtil

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.commons.base.AppManager

import cn.melmemex.magicamera.MyApplication
import cn.melmemex.magicamera.R
import cn.melmemex.magicamera.databinding.FuncItemBinding
import cn.melmemex.magicamera.databinding.MainActivityBinding
import cn.melmemex.magicamera.entity.PgyerApkInfo
import cn.melmemex.magicamera.ui.cartoon.CartoonActivity
import cn.melmemex.magicamera.ui.coloring.ColoringActivity
import cn.melmemex.magicamera.ui.fix.FixActivity
import cn.melmemex.magicamera.ui.pay.PayActivity
import cn.melmemex.magicamera.ui.settings.SettingsActivity
import cn.melmemex.magicamera.ui.stretchrestore.StretchRestoreActivity
import cn.melmemex.magicamera.ui.styletrans.StyleTransActivity
import cn.melmemex.magicamera.ui.time.TimeActivity
import cn.melmemex.magicamera.ui.zoom.ZoomActivity

import com.tencent.mmkv.MMKV

import baidu.TokenPolicy

import resource.ResourceManager

import listener.RewardAdListener
import listener.SimpleAdListener

import cn.melmemex.magicamera.ui.dialog.LoadingDialog
import cn.melmemex.magicamera.util.JumpUtils

import option.FeedAdOption
import option.InterstitialAdOption
import option.RewardAdOption

import permission.PermissionsRequester

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.system.exitProcess

import galbedex.lib.MKMP
import galbedex.lib.entity.MyNotification
import galbedex.lib.helper.AdHelper
import galbedex.lib.iter.ReviewAlertCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Relies on BaseBindingActivity to provide binding and viewModel before onCreate's body runs,
 * since every setup step below reads them.
 */
class MainActivity : BaseBindingActivity<MainViewModel, MainActivityBinding>() {
    private lateinit var permissionsRequester: PermissionsRequester
    private lateinit var imagePicker: ActivityResultLauncher<PickVisualMediaRequest>
    /**
     * Set by startImagePicker just before launch and cleared once a Uri arrives, so only the most
     * recent request is served; a cancelled pick returns null and leaves it until the next launch
     * overwrites it.
     */
    private var pendingImageCallback: ImagePickCallback? = null

    /**
     * Receives the picked image Uri once the shared picker launcher returns a non-null result.
     */
    interface ImagePickCallback {
        fun onImageSelected(uri: Uri)
    }

    /** 检查次数后再执行 action */
    private fun checkVipThen(triedIndex: Int, action: () -> Unit) {
        // The view model decides whether try slot triedIndex still has free uses; when granted,
        // the action runs at once, otherwise one of the fallbacks below is chosen.
        viewModel.checkTriedTimes(triedIndex) { granted ->
            if (granted) {
                action()
            } else {
                val config = AppUtils.getAppConfig()
                // Comparing with true treats a missing config as trial off, so a null config falls
                // through to the pay or ad checks below.
                if (config?.showTrial == true && MKMP.getInstance().canShowAd()) {
                    // With payment available, the dialog offers three choices: open the pay
                    // screen, cancel, or watch a reward ad that runs the action afterwards.
                    if (TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this)) {
                        AlertDialog.Builder(this)
                            .setMessage(
                                "您的免费试用次数已用完，要继续使用可以通过以下方式：\n" +
                                "1、开通会员，无使用限制，无广告。（推荐）\n" +
                                "2、观看视频广告，每完整观看一次获得一次机会。"
                            )
                            .setPositiveButton("开通会员") { _, _ -> JumpUtils.startActivity(this, PayActivity::class.java) }
                            .setNegativeButton("取消", null)
                            .setNeutralButton("观看广告") { _, _ ->
                                showRewardAd {
                                    // showRewardAd also runs this after a failed load or a video
                                    // error, so the action can proceed even when no ad plays.
                                    action()
                                }
                            }
                            .show()
                    } else {
                        showWatchAdDialog { action() }
                    }
                } else if (!TokenPolicy.isPayEnabled() || !AppUtils.hasAvailablePayMethod(this)) {
                    // When payment is unavailable and no ad can be shown, the action runs with no
                    // gate at all.
                    if (MKMP.getInstance().canShowAd()) showWatchAdDialog { action() } else action()
                } else {
                    // Payment works but trial is off or ads are unavailable, so the user is sent
                    // straight to the pay screen and the action is dropped.
                    JumpUtils.startActivity(this, PayActivity::class.java)
                }
            }
        }
    }

    /**
     * Ad-only variant of the quota dialog, used when paying is not an option; cancel simply drops
     * the action.
     */
    private fun showWatchAdDialog(action: () -> Unit) {
        AlertDialog.Builder(this)
            .setMessage("您的免费试用次数已用完，需要完整观看完一次视频广告才可额外获取一次机会")
            .setPositiveButton("观看广告") { _, _ ->
                showRewardAd {
                    action()
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Pushes isVip into the view model's vip value, which the layout can observe through
     * setViewModel. Also refreshes the expiry text; it is called on each resume and after a
     * successful postpone.
     */
    private fun updateVipViews() {
        viewModel.vip.value = AppUtils.isVip()
        binding.tvVipExpires.text =
            "VIP于${AppUtils.getVipExpiresText("yyyy年M月d日H:mm")}到期"
    }

    override fun getLayoutId() = R.layout.main_activity

    override fun getViewModelClass() = MainViewModel::class.java

    override fun useLightMode() = true

    // ---- 广告 ----

    override fun onBackPressed() {
        // Back is swallowed while an interstitial is being requested, so the screen is not closed
        // underneath the ad.
        if (backEnabled)
            super.onBackPressed()
    }

    private var backEnabled = true

    private var interstitialAd: org.nordaren.easyads.base.BaseAd? = null

    private var feedAd: org.nordaren.easyads.base.BaseAd? = null

    /**
     * Ensures ads load only on the first onResume, not every time the user returns from a feature
     * screen.
     */
    private var adsInitialized = false

    private fun showInterstitialAd() {
        // The application-level skipInterstitial flag turns this ad off for the whole session.
        if (MyApplication.getInstance().skipInterstitial) return
        // Releases any interstitial left from an earlier call before requesting a new one.
        interstitialAd?.destroy()
        backEnabled = false
        // Re-enables Back after 3000 ms even if none of the listener callbacks below fire.
        binding.rvFunctions.postDelayed({ backEnabled = true }, 3000)
        AdHelper.showInterstitial(this, InterstitialAdOption().apply {
            fullScreen = true
            listener = object : SimpleAdListener(0) {
                override fun onLoad(ad: org.nordaren.easyads.base.BaseAd) {
                    interstitialAd = ad
                }

                override fun onClose(ad: org.nordaren.easyads.base.BaseAd) {
                    backEnabled = true
                }

                override fun onLoadFail(ad: org.nordaren.easyads.base.BaseAd?) {
                    backEnabled = true
                }

                override fun onShow(ad: org.nordaren.easyads.base.BaseAd) {
                    backEnabled = true
                }
            }
        })
    }

    private fun showFeedAd() {
        AdHelper.showFeed(this, binding.adContainer, FeedAdOption().apply {
            // Leaves an 8 dp margin; for example, a 1080 px screen at density 3 gives 1080 − 24 =
            // 1056 px.
            width = DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(8f)
            autoPlay = false
            muted = false
            timeout = 5000
            listener = object : SimpleAdListener(0) {
                override fun onLoad(ad: org.nordaren.easyads.base.BaseAd) {
                    feedAd = ad
                    binding.adContainer.visibility = View.VISIBLE
                }

                override fun onShow(ad: org.nordaren.easyads.base.BaseAd) {
                    // Waits 500 ms so the ad's views exist, then measures the container
                    // unconstrained and caps its height at 1.2 × screen width. On a 1080 px
                    // screen, an ad measuring 1500 px is clamped to 1296 px.
                    binding.adContainer.postDelayed({
                        binding.adContainer.measure(
                            View.MeasureSpec.UNSPECIFIED,
                            View.MeasureSpec.UNSPECIFIED
                        )
                        val maxHeight = DisplayUtil.getScreenWidth() * 1.2
                        if (binding.adContainer.measuredHeight > maxHeight) {
                            val lp = binding.adContainer.layoutParams
                            lp.height = maxHeight.toInt()
                            binding.adContainer.layoutParams = lp
                        }
                    }, 500)
                }

                // Close, error and load failure all empty and hide the container and release the
                // ad, so no blank space stays on screen.
                override fun onClose(ad: org.nordaren.easyads.base.BaseAd) {
                    binding.adContainer.removeAllViews()
                    binding.adContainer.visibility = View.GONE
                    ad.destroy()
                }

                override fun onError(ad: org.nordaren.easyads.base.BaseAd, errorMsg: String) {
                    binding.adContainer.removeAllViews()
                    binding.adContainer.visibility = View.GONE
                    ad.destroy()
                }

                override fun onLoadFail(ad: org.nordaren.easyads.base.BaseAd?) {
                    binding.adContainer.removeAllViews()
                    binding.adContainer.visibility = View.GONE
                    ad?.destroy()
                }
            }
        })
    }

    private var rewardAd: org.nordaren.easyads.base.BaseAd? = null

    /**
     * Runs onRewardVerify after a verified reward, and also after a failed load or a video error.
     * When the user quits early, onRewardFail only shows a dialog and the callback never runs.
     */
    private fun showRewardAd(onRewardVerify: Runnable) {
        // rewardAd is shared with the postpone flow and onDestroy, so the previous ad is released
        // before a new one is requested.
        rewardAd?.destroy()
        AdHelper.showReward(this, RewardAdOption().apply {
            fullScreen = true
            // The LoadingDialog is handed to the ad helper as its progress UI while the ad loads.
            progressDialog = LoadingDialog(this@MainActivity)
            timeout = 5000
            listener = object : RewardAdListener {
                override fun onLoad(ad: org.nordaren.easyads.base.BaseAd) {
                    rewardAd = ad
                }

                override fun onRewardVerify(ad: org.nordaren.easyads.base.BaseAd) {
                    onRewardVerify.run()
                    ad.destroy()
                }

                override fun onLoadFail(ad: org.nordaren.easyads.base.BaseAd?) {
                    onRewardVerify.run()
                    ad?.destroy()
                }

                override fun onVideoError(ad: org.nordaren.easyads.base.BaseAd) {
                    onRewardVerify.run()
                    ad.destroy()
                }

                override fun onRewardFail(ad: org.nordaren.easyads.base.BaseAd) {
                    AlertDialog.Builder(this@MainActivity)
                        .setMessage("未看完广告，未获得机会")
                        .setPositiveButton("确定", null)
                        .show()
                }
            }
        })
    }

    // ---- 推迟 VIP 到期 ----
    private class PostponeRewardListener(
        private val mmkv: MMKV,
        private val key: String,
        private val count: Int,
        private val activity: MainActivity,
    ) : RewardAdListener {
        /**
         * Stores the ad on the activity so the next request and onDestroy can release it.
         */
        override fun onLoad(ad: org.nordaren.easyads.base.BaseAd) {
            activity.rewardAd = ad
        }

        override fun onRewardVerify(ad: org.nordaren.easyads.base.BaseAd) {
            // Increments today's counter under the date key with a 24 × 60 × 60 = 86400 s expiry;
            // for example, a count of 3 read when the dialog opened is written back as 4.
            mmkv.encode(key, count + 1, 24 * 60 * 60)
            // The server picks the extension; the new absolute expiry arrives in
            // PostponeVipCallback.
            MKMP.getInstance().api().randomPostponeVip(PostponeVipCallback(activity))
        }

        override fun onVideoError(ad: org.nordaren.easyads.base.BaseAd) {
            ToastUtil.show("广告播放失败")
        }

        override fun onLoadFail(ad: org.nordaren.easyads.base.BaseAd?) {
            // Re-initialises the ad SDK after a load failure so the next attempt starts fresh.
            MKMP.getInstance().initEasyAds()
            ToastUtil.show("广告拉取失败")
        }

        override fun onRewardFail(ad: org.nordaren.easyads.base.BaseAd) {
            ToastUtil.show("未看完广告，VIP未获得延期")
        }

        /**
         * Writes the server's new VIP expiry into the saved login data, refreshes the home views,
         * then reports the gain.
         */
        private class PostponeVipCallback(private val activity: MainActivity) : RespDataCallback<Long> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: Long?) {
                if (success && data != null) {
                    val respData = AppUtils.loginRespData
                    val userInfo = respData?.userInfo
                    if (userInfo != null) {
                        // A missing old expiry counts as 0, which makes delta the whole timestamp,
                        // far above the 30-day threshold, so only the short toast is shown.
                        val delta = data - (userInfo.vipExpires ?: 0L)
                        userInfo.vipExpires = data
                        // respData cannot be null here because userInfo was just read from it.
                        AppUtils.saveLoginRespData(respData!!)
                        activity.updateVipViews()
                        // Thirty days in milliseconds is 2,592,000,000, beyond Int's maximum, so
                        // the 1000L makes the product a Long.
                        if (delta < 30 * 24 * 60 * 60 * 1000L) {
                            val formatStr =
                                DecimalFormat("0.##").format(delta * 1.0 / (24 * 60 * 60 * 1000))
                            AlertDialog.Builder(activity)
                                .setMessage("恭喜你！获得了" + formatStr + "天延期时长，VIP到期时间已更新。")
                                .setPositiveButton("知道了", null)
                                .show()
                        } else {
                            ToastUtil.show("VIP到期时间已更新")
                        }
                    }
                } else {
                    ToastUtil.show("延期失败：$msg")
                }
            }
        }
    }

    private fun showPostponeDialog() {
        // The key includes the formatted current date, so each day gets its own counter.
        val cacheKey = "postponevip_" + DateUtil.formatDate(System.currentTimeMillis())
        val mmkv = MyApplication.getAutoKeyMmkv()
        // MMKV returns 0 for an absent key, so the first postpone of the day starts at count 0.
        val count = mmkv.decodeInt(cacheKey)
        // Allows at most ten postpones per day, with counts 0 through 9 passing.
        if (count < 10) {
            val lastTime = mmkv.decodeLong("postponevip_last_time")
            // Enforces a 45-second gap since the last watch tap; the stored time expires after an
            // hour, after which decodeLong yields 0 and the check passes.
            if (System.currentTimeMillis() - lastTime < 45 * 1000) {
                AlertDialog.Builder(this)
                    .setMessage("您的操作太快了，请至少间隔1分钟再来")
                    .setPositiveButton("知道了", null)
                    .show()
            } else {
                // The timestamp is saved when the user taps watch, before the ad loads, so even a
                // failed load starts the cooldown.
                AlertDialog.Builder(this)
                    .setMessage("观看视频广告可随机获得0.2~5天的VIP延期时间")
                    .setPositiveButton("立即观看") { _, _ ->
                        mmkv.encode("postponevip_last_time", System.currentTimeMillis(), 60 * 60)
                        rewardAd?.destroy()
                        AdHelper.showReward(this, RewardAdOption().apply {
                            fullScreen = true
                            autoPlay = true
                            progressDialog = LoadingDialog(this@MainActivity)
                            muted = false
                            timeout = 5000
                            // The count read when the dialog opened is passed in, and the listener
                            // writes count + 1 on reward.
                            listener = PostponeRewardListener(mmkv, cacheKey, count, this@MainActivity)
                        })
                    }
                    .setNegativeButton("取消", null)
                    .show()
            }
        } else {
            ToastUtil.show("今日延期次数已用完，请明日再来")
        }
    }

    // ---- 图片选择跳转 ----
    private fun startImagePicker(targetActivity: Class<*>) {
        // Captures targetActivity so the Uri returned later goes to the feature that launched the
        // picker.
        pendingImageCallback = object : ImagePickCallback {
            override fun onImageSelected(uri: Uri) {
                val intent = Intent(this@MainActivity, targetActivity)
                // Feature activities receive the picked image as a Parcelable Uri extra under
                // "image_uri".
                intent.putExtra("image_uri", uri)
                JumpUtils.startActivity(this@MainActivity, intent)
            }
        }
        // The ImageOnly media type keeps videos out of the system picker.
        imagePicker.launch(
            PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build()
        )
    }

    /**
     * Runs onGranted at once if CAMERA is already held; otherwise it shows an explanation first,
     * and only the user's confirmation triggers the real request.
     */
    private fun requestCameraPermission(onGranted: Runnable) {
        val perms = mutableListOf(android.Manifest.permission.CAMERA)
        if (permissionsRequester.hasPermissions(perms)) {
            onGranted.run()
            return
        }
        // The explainer text is shown by PermissionsRequester alongside its own request flow.
        permissionsRequester.explainer.setDescription("相机权限：用于拍照")
        AlertDialog.Builder(this)
            .setTitle("权限申请提示")
            .setMessage("APP需要使用相机权限用于拍照")
            .setNegativeButton("取消", null)
            .setPositiveButton("去授权") { _, _ ->
                permissionsRequester.request(perms)
                // Picked up by the callback set in onCreate, which runs it only when no permission
                // was denied and then clears it.
                pendingPermissionAction = onGranted
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Inserts an empty JPEG row into shared images for the camera to fill. The
     * millisecond-resolution timestamp keeps names distinct, and the method returns null when the
     * insert fails.
     */
    private fun createImageUri(): Uri? {
        val contentValues = ContentValues()
        val fileName = "SpecialEffectsCamera_" +
                SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA).format(System.currentTimeMillis())
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        // RELATIVE_PATH exists only from Android Q; it places the file under Pictures/<app name>,
        // while older versions use MediaStore's default location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/" + AppUtils.getAppName()
            )
        }
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG")
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
    }

    private var pendingPermissionAction: Runnable? = null

    /**
     * Assigned in onCreate before any tile can be clicked, because startCartoon and the init check
     * read it.
     */
    private lateinit var manager: ResourceManager
    /**
     * Created lazily because only resource downloads and init callbacks use it.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun onResume() {
        super.onResume()
        updateVipViews()
        if (!adsInitialized) {
            adsInitialized = true
            showInterstitialAd()
            showFeedAd()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setViewModel(viewModel)
        // Application-scoped resource loader; its callbacks drive the loading dialog and report
        // download, load and init results.
        manager = ResourceManager(
            MyApplication.getInstance(),
            object : ResourceManager.Callback {
                override fun onDownloadFailed() {
                    ToastUtil.show("资源下载失败")
                    loadingDialog.dismiss()
                }

                override fun onDownloadProgress(progress: Int) {
                    loadingDialog.setText("下载进度..." + progress + "%")
                }

                override fun onLoadFailed() {
                    ToastUtil.show("资源加载失败")
                    loadingDialog.dismiss()
                }

                // Declining the download calls finishWithExit, and the dialog is not cancelable,
                // so the user must choose.
                override fun onDownloadRequired(manager: ResourceManager, info: PgyerApkInfo) {
                    AlertDialog.Builder(this@MainActivity)
                        .setMessage("需要下载必要文件，大小：${FormatUtil.formatFileSize(info.fileSize ?: 0L, null)}")
                        .setPositiveButton("下载") { _, _ ->
                            loadingDialog.show()
                            manager.startDownload()
                        }
                        .setNegativeButton("取消") { _, _ -> manager.finishWithExit() }
                        .setCancelable(false)
                        .show()
                }

                override fun onInitComplete(success: Boolean) {
                    if (!success) ToastUtil.show("初始化失败")
                    loadingDialog.dismiss()
                }
            }
        )
        permissionsRequester = PermissionsRequester(this)
        // The callback receives the denied permissions, so an empty list means everything was
        // granted.
        permissionsRequester.setCallback { permissions ->
            if (permissions.isEmpty()) {
                pendingPermissionAction?.run()
            } else {
                ToastUtil.show("权限申请被拒绝，可能造成功能异常")
            }
            pendingPermissionAction = null
        }
        // Result launchers must be registered before the activity is started, which is why both
        // are created in onCreate.
        imagePicker = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            if (uri != null) {
                pendingImageCallback?.onImageSelected(uri)
                pendingImageCallback = null
            }
        }
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        binding.ivSettings.setOnClickListener {
            JumpUtils.startActivity(this, SettingsActivity::class.java)
        }
        binding.rvFunctions.layoutManager = GridLayoutManager(this, 2)
        // Tile order comes from this list, and click handling matches on the drawable id rather
        // than the position.
        val items = arrayListOf(
            R.drawable.cartoon,
            R.drawable.zoom,
            R.drawable.photo_fix,
            R.drawable.colourize,
            R.drawable.style_trans,
            R.drawable.stretch_restore
        )
        binding.rvFunctions.adapter = ItemAdapter(items)
        // Try slot 0 belongs to the time feature.
        binding.btnTime.setOnClickListener { checkVipThen(0) { startImagePicker(TimeActivity::class.java) } }
        // Shared between the capture click and the result callback so the result knows which
        // MediaStore row was written.
        var photoUri: Uri? = null
        val takePhotoLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val intent = Intent(this, StyleTransActivity::class.java)
                intent.putExtra("image_uri", photoUri)
                JumpUtils.startActivity(this, intent)
            } else {
                // A cancelled capture leaves the gallery entry empty, so it is removed.
                photoUri?.let { contentResolver.delete(it, null, null) }
            }
        }
        binding.btnTakePhoto.setOnClickListener {
            // Shares try slot 4 with the style-transfer tile, and a successful capture opens
            // StyleTransActivity.
            checkVipThen(4) {
                requestCameraPermission(Runnable {
                    photoUri = createImageUri()
                    if (photoUri != null) {
                        try {
                            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                            // Lets the camera app write into the MediaStore Uri passed as
                            // EXTRA_OUTPUT.
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                            takePhotoLauncher.launch(intent)
                        } catch (e: Exception) {
                            Logger.error("MainActivity", "打开相机失败：" + e.message)
                            // Removes the empty row created above when the camera cannot be
                            // started.
                            contentResolver.delete(photoUri!!, null, null)
                            ToastUtil.show("打开相机失败")
                        }
                    } else {
                        ToastUtil.show("打开相机失败")
                    }
                })
            }
        }
        // Initialisation is skipped when resources are already ready; startCartoon retries it if
        // still needed.
        if (!manager.isReady()) manager.init()
        binding.btnPostpone.setOnClickListener { showPostponeDialog() }
        // The callback sends the user either to the pay screen or into the postpone-by-ad flow.
        AppUtils.checkAndShowReviewAlert(this, 7, object :
            ReviewAlertCallback {
            override fun goPay() {
                JumpUtils.startActivity(this@MainActivity, PayActivity::class.java)
            }

            override fun watchAd() {
                showPostponeDialog()
            }
        })
        // Shows one non-cancelable dialog per non-null notice; tapping read queues the notice id
        // in the view model, while close does nothing.
        viewModel.notifications.observe(this, Observer { notices ->
            if (!notices.isNullOrEmpty()) {
                for (notice: MyNotification in notices.filterNotNull()) {
                    val alertDialog = AlertDialog.Builder(this).setTitle(notice.title)
                        .setMessage(notice.content).setCancelable(false)
                        .setPositiveButton("已读") { _, _ -> viewModel.addPendingReadId(notice.id!!) }
                        .setNegativeButton("关闭", null)
                    // Extras are JSON. A non-blank detailUrl adds a third button, whose label
                    // falls back to a default when detailBtnText is blank; openDetailUrlOutside
                    // picks the system browser over the in-app web view.
                    if (!notice.extras.isNullOrBlank()) {
                        val obj = JSONObject(notice.extras!!)
                        val url = obj.optString("detailUrl")
                        if (url.isNotBlank()) {
                            var text = obj.optString("detailBtnText")
                            if (text.isBlank()) text = "查看详情"
                            alertDialog.setNeutralButton(text) { _, _ ->
                                if (obj.optBoolean("openDetailUrlOutside")) {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                } else {
                                    JumpUtils.goWebView(
                                        this@MainActivity,
                                        url,
                                        ""
                                    )
                                }
                            }
                        }
                    }
                    alertDialog.show()
                }
            }
        })
    }

    /**
     * Releases all three ads, unregisters from EventBus, and then runs the delayed exit check
     * below.
     */
    override fun onDestroy() {
        rewardAd?.destroy()
        feedAd?.destroy()
        interstitialAd?.destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        // 所有界面都已关闭时结束进程
        Handler(Looper.getMainLooper()).postDelayed({
            // One second later, the process exits only if the AppManager activity list is empty.
            if (AppManager.getInstance().getActivities().isEmpty()) {
                exitProcess(0)
            }
        }, 1000)
    }

    /**
     * MAIN thread mode lets the handlers touch views and start activities directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        when (action) {
            "galbedex.lib.ACTION_ON_SHOW_SPLASH_AD" -> JumpUtils.goSplashAd(this)
            "galbedex.lib.ACTION_ON_RELOGIN_REQUIRED",
            "galbedex.lib.ACTION_ON_FORCED_TO_GO_OFFLINE" -> binding.adContainer.postDelayed(
                {
                    // Login starts 300 ms after the event, and goLogin skips it if the screen is
                    // finishing by then.
                    goLogin()
                }, 300
            )
        }
    }

    private fun goLogin() {
        if (!isFinishing && !isDestroyed) JumpUtils.goLogin(this, true)
    }

    class FuncViewHolder(val binding: FuncItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Inner class so tile clicks can reach manager, checkVipThen and startImagePicker on the
     * activity.
     */
    inner class ItemAdapter(private val items: List<Int>) :
        RecyclerView.Adapter<FuncViewHolder>() {

        /**
         * Cartoon needs the downloaded resources. Clicks during initialisation or after a failure
         * only show a toast, and an uninitialised manager is started here, so the user must tap
         * again once it is ready.
         */
        private fun startCartoon() {
            if (manager.isInitializing) {
                ToastUtil.show("正在初始化，请稍后...")
                return
            }
            if (manager.isInitFailed) {
                ToastUtil.show("初始化失败，请重启APP后重试")
                return
            }
            if (!manager.isInitialized) {
                manager.init()
                ToastUtil.show("正在初始化...")
                return
            }
            // The picker opens only after TokenPolicy supplies a token.
            TokenPolicy.ensureToken(this@MainActivity) { startImagePicker(CartoonActivity::class.java) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FuncViewHolder {
            val itemBinding = FuncItemBinding.inflate(layoutInflater, parent, false)
            // Reads the position stored in the item binding by onBindViewHolder at click time, so
            // recycled views map to their current tile.
            itemBinding.root.setOnClickListener { v ->
                val image = items[itemBinding.position!!]
                // Slots 1 to 5 map to zoom, fix, colouring, style transfer and stretch restore;
                // cartoon uses the resource check instead of a try slot.
                if (image == R.drawable.cartoon) {
                    startCartoon()
                } else if (image == R.drawable.zoom) {
                    checkVipThen(1) { startImagePicker(ZoomActivity::class.java) }
                } else if (image == R.drawable.photo_fix) {
                    checkVipThen(2) { startImagePicker(FixActivity::class.java) }
                } else if (image == R.drawable.colourize) {
                    checkVipThen(3) { startImagePicker(ColoringActivity::class.java) }
                } else if (image == R.drawable.style_trans) {
                    checkVipThen(4) { startImagePicker(StyleTransActivity::class.java) }
                } else if (image == R.drawable.stretch_restore) {
                    checkVipThen(5) { startImagePicker(StretchRestoreActivity::class.java) }
                }
            }
            return FuncViewHolder(itemBinding)
        }

        /**
         * Stores the adapter position in the item binding for the click handler.
         */
        override fun onBindViewHolder(viewHolder: FuncViewHolder, position: Int) {
            viewHolder.binding.icon.setImageResource(items[position])
            viewHolder.binding.position = position
        }

        override fun getItemCount() = items.size
    }
}
