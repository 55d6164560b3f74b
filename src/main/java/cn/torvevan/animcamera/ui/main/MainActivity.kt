/*
 * Hosts the home screen: a two-column grid of feature tiles plus a separate image button, each of
 * which leads to a processing screen for a picked image. Every tap goes through the same chain:
 * checkStoragePermission, then a gate (checkAccess with a per-feature type number, or for the
 * cartoon tile a check that the required models are downloaded), then pickImage, whose callback
 * starts the target activity with the picked media passed as "image_path". The lazily built
 * cartoonHandler is shared by the startup model load, the download flow and the release in
 * onDestroy. Registering with EventBus in onCreate lets onEvent react to string actions on the
 * main thread until onDestroy.
 */
package cn.torvevan.animcamera.ui.main

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.databinding.FuncItemBinding
import cn.torvevan.animcamera.databinding.MainActivityBinding
import cn.torvevan.animcamera.ui.cartoon.CartoonActivity
import cn.torvevan.animcamera.ui.coloring.ColoringActivity
import cn.torvevan.animcamera.ui.fix.FixActivity
import cn.torvevan.animcamera.ui.pay.PayActivity
import cn.torvevan.animcamera.ui.settings.SettingsActivity
import cn.torvevan.animcamera.ui.styletrans.StyleTransActivity
import cn.torvevan.animcamera.ui.stretchrestore.StretchRestoreActivity
import cn.torvevan.animcamera.ui.time.TimeActivity
import cn.torvevan.animcamera.ui.zoom.ZoomActivity
import cn.torvevan.animcamera.util.ImageExporter
import cn.torvevan.animcamera.util.Navigator
import cn.torvevan.animcamera.util.SelectorImageEngine
import cn.torvevan.animcamera.util.Utils
import cn.melmemex.magicamera.R
import com.github.commons.base.AppHolder
import com.github.commons.helper.PermissionsRequester
import com.github.commons.util.FileUtils
import com.github.commons.util.ToastUtils
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.b_2
import com.stars.cartoonportrait.handler.AbstractImageHandler
import com.stars.cartoonportrait.handler.ImageHandler
import loading.LoadingDialog
import galbedex.lib.ui.BaseBindingActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseBindingActivity<MainViewModel, MainActivityBinding>() {

    /**
     * Created on first access, which is the authorize call in onCreate; the same instance then
     * serves the background model load, the cartoon tile and downloadModelsThen.
     */
    private val cartoonHandler: ImageHandler by lazy { ImageHandler.getInstance(this) }
    /**
     * Shown only while downloadModelsThen runs, and its text is replaced with the percentage on
     * each progress report.
     */
    private val loadDialog: LoadingDialog by lazy { LoadingDialog(this) }

    override fun getLayoutId(): Int {
        return R.layout.main_activity
    }

    override fun getViewModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel

        cartoonHandler.authorize(this, "YOUR_LICENSE_KEY")

        // Must be assigned before any click can reach checkStoragePermission, which reads this
        // lateinit field.
        permissionsRequester = PermissionsRequester(this)
        // The guard keeps the same subscriber from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        binding.ivSettings.setOnClickListener {
            Navigator.startActivity(this, SettingsActivity::class.java)
        }

        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        // The drawable ids double as the click key: onItemClick switches on the id, not the
        // position, so the order here sets only where each tile sits in the grid.
        val itemIds = arrayListOf(
                R.drawable.cartoon, // 漫画
                R.drawable.zoom, // 放大
                R.drawable.photo_fix, // 图像修复
                R.drawable.colourize, // 图像上色
                R.drawable.style_trans, // 风格转换
                R.drawable.stretch_restore) // 拉伸恢复
        binding.recyclerView.adapter = Adapter(itemIds)

        // Uses access type 0; the grid tiles use 1 to 5, and the cartoon tile skips checkAccess.
        binding.iv.setOnClickListener {
            if (checkStoragePermission()) {
                checkAccess(0) {
                    pickImage {
                        val intent = Intent(this, TimeActivity::class.java)
                        intent.putExtra("image_path", it.w())
                        Navigator.startActivity(this, intent)
                    }
                }
            }
        }

        // Runs off the main thread. Models that are not yet downloaded are loaded later by
        // downloadModelsThen once the download succeeds.
        MyApplication.instance.executor.execute {
            // 启动时 加载模型
            if (cartoonHandler.isRequiredModelsDownloaded) {
                cartoonHandler.loadModels(this)
            }
        }
    }

    override fun useLightMode(): Boolean {
        return true
    }

    override fun useFullScreenMode(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        Utils.updateAppConfig()
    }

    override fun onDestroy() {
        // Releases the shared handler and stops event delivery before the base class teardown;
        // clearing AppHolder comes last.
        cartoonHandler.release()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        AppHolder.getInstance().clear()
    }

    /**
     * Opens the picker for a single image. PickCallback hands only the first result to callback,
     * and a cancel or an empty result never calls it.
     */
    private fun pickImage(callback: (LocalMedia) -> Unit) {
        val selector = PictureSelector.create(this)
        // Single image picking
        PictureSelectionModel(selector, 1)
                .v1(b_2.b())
                .b1(1)
                .G(SelectorImageEngine.create())
                .C(PickCallback(callback))
    }

    private fun checkAccess(type: Int, callback: () -> Unit) {
        // Asks the view model whether the trial for this type number is still available. If it is,
        // callback runs; otherwise a non-cancelable dialog offers the payment screen and the
        // requested action is dropped.
        viewModel.checkTrialAvailable(type) {
            if (it) {
                callback.invoke()
            } else {
                AlertDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage("您的免费试用次数已用完，您可在开通会员后享受完整功能")
                        .setPositiveButton("去开通") { _, _ ->
                            Navigator.startActivity(this, PayActivity::class.java)
                        }.setNegativeButton("放弃", null).setCancelable(false).show()
            }
        }
    }

    /**
     * Receives String events posted on the default EventBus and delivers them on the main thread;
     * any action other than the two matched ones is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        if (action == "galbedex.lib.ACTION_ON_RELOGIN_REQUIRED") {
            Navigator.toLogin(this)

        } else if (action == "galbedex.lib.ACTION_ON_SHOW_SPLASH_AD") {
            Navigator.showSplashAd(this)
        }
    }

    /**
     * Assigned in onCreate; reading it before that would throw.
     */
    private lateinit var permissionsRequester: PermissionsRequester

    /**
     * Returns whether write-storage permission is already held. When it is not, a dialog offers
     * the request and false comes back at once, so the caller stops; the feature runs only on a
     * later tap after the grant. When it is granted, ImageExporter is notified on every check.
     */
    private fun checkStoragePermission(): Boolean {
        val pms = mutableListOf<String>()
        pms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val granted = permissionsRequester.hasPermissions(pms)
        if (!granted) {
            AlertDialog.Builder(this)
                    .setMessage("APP需要存储权限用于读取相片及保存生成的图片")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去授权") { _, _ ->
                        permissionsRequester.requestPermissions(pms)
                    }.setCancelable(false).show()
        } else {
            ImageExporter.onStoragePermissionGranted()
        }
        return granted
    }

    /**
     * Maps drawable ids to tiles; the list does not change after construction.
     */
    private inner class Adapter(private val items: List<Int>) : RecyclerView.Adapter<ItemViewHolder>() {

        private fun onItemClick(binding: FuncItemBinding) {
            // position is written in onBindViewHolder, so it follows the holder's latest bind; the
            // !! relies on a tile being bound before it can be clicked.
            val pos = binding.position!!
            // Because the match is on the id, two equal ids in items would both run the same
            // branch, and an id without a branch does nothing.
            when (items[pos]) {
                R.drawable.zoom -> { // 放大
                    if (checkStoragePermission()) {
                        checkAccess(1) {
                            pickImage {
                                val intent = Intent(this@MainActivity, ZoomActivity::class.java)
                                intent.putExtra("image_path", it.w())
                                Navigator.startActivity(this@MainActivity, intent)
                            }
                        }
                    }
                }
                R.drawable.cartoon -> { // 漫画动漫
                    if (checkStoragePermission()) {
                        // Wrapped in a lambda so it can run at once or be deferred until
                        // downloadModelsThen finishes.
                        val cb: () -> Unit = {
                            pickImage {
                                val intent = Intent(this@MainActivity, CartoonActivity::class.java)
                                intent.putExtra("image_path", it.w())
                                Navigator.startActivity(this@MainActivity, intent)
                            }
                        }
                        // Unlike the other tiles, this one has no trial check; the only gate is
                        // whether the models are downloaded.
                        if (cartoonHandler.isRequiredModelsDownloaded) {
                            cb.invoke()
                        } else {
                            // The dialog shows requiredModelsFileSize, formatted by FileUtils,
                            // before the user agrees to the download.
                            AlertDialog.Builder(this@MainActivity)
                                    .setMessage("需要下载" + FileUtils.formatFileSize(cartoonHandler.requiredModelsFileSize, null) + "的必要文件")
                                    .setPositiveButton("下载") { _, _ ->
                                        downloadModelsThen(cb)
                                    }
                                    .setNegativeButton("取消", null)
                                    .setCancelable(false)
                                    .show()
                        }
                    }
                }
                R.drawable.photo_fix -> { // 图像修复
                    if (checkStoragePermission()) {
                        checkAccess(2) {
                            pickImage {
                                val intent = Intent(this@MainActivity, FixActivity::class.java)
                                intent.putExtra("image_path", it.w())
                                Navigator.startActivity(this@MainActivity, intent)
                            }
                        }
                    }
                }
                R.drawable.colourize -> { // 图像上色
                    if (checkStoragePermission()) {
                        checkAccess(3) {
                            pickImage {
                                val intent = Intent(this@MainActivity, ColoringActivity::class.java)
                                intent.putExtra("image_path", it.w())
                                Navigator.startActivity(this@MainActivity, intent)
                            }
                        }
                    }
                }
                R.drawable.style_trans -> { // 风格转换
                    if (checkStoragePermission()) {
                        checkAccess(4) {
                            pickImage {
                                val intent = Intent(this@MainActivity, StyleTransActivity::class.java)
                                intent.putExtra("image_path", it.w())
                                Navigator.startActivity(this@MainActivity, intent)
                            }
                        }
                    }
                }
                R.drawable.stretch_restore -> { // 拉伸恢复
                    if (checkStoragePermission()) {
                        checkAccess(5) {
                            pickImage {
                                val intent = Intent(this@MainActivity, StretchRestoreActivity::class.java)
                                intent.putExtra("image_path", it.w())
                                Navigator.startActivity(this@MainActivity, intent)
                            }
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = FuncItemBinding.inflate(layoutInflater, parent, false)
            // The listener is attached once per holder and reads the position at click time, so a
            // recycled holder needs no new listener.
            binding.root.setOnClickListener { onItemClick(binding) }
            return ItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.binding.ivIcon.setImageResource(items[position])
            // Must be set on every bind, because a holder can be reused for another row.
            holder.binding.position = position
        }

        override fun getItemCount(): Int {
            return items.size
        }

    }

    private inner class ItemViewHolder(val binding: FuncItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Shows the loading dialog and starts the download. On success it loads the models into the
     * handler before running callback, so the cartoon screen opens with the models loaded. On
     * failure only a short toast appears and callback does not run.
     */
    private fun downloadModelsThen(callback: () -> Unit) {
        loadDialog.showLoading()
        cartoonHandler.downloadRequiredModels(object : AbstractImageHandler.DownloadCallback() {
            override fun onProgress(progress: Int) {
                // For a progress value of 42, the text is the prefix followed by 42%.
                loadDialog.setLoadingText("下载进度..." + progress + "%")
            }

            override fun onComplete(success: Boolean) {
                loadDialog.dismissLoading()
                if (success) {
                    // Loaded here because the startup load in onCreate was skipped while the
                    // models were missing.
                    cartoonHandler.loadModels(this@MainActivity)
                    callback.invoke()
                } else {
                    ToastUtils.showShort("下载失败")
                }
            }
        })
    }

}
