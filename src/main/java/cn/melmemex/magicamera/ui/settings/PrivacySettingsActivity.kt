/*
 * Shows the privacy screen. It embeds a PermissionFragment fed with a single camera permission
 * item and offers a personalized ads toggle. Tapping the toggle flips the view model's LiveData
 * and persists the new value in MMKV under "personal_ads_enabled".
 */
package cn.melmemex.magicamera.ui.settings

import android.Manifest
import android.os.Bundle
import cn.melmemex.magicamera.MyApplication
import cn.melmemex.magicamera.Resources
import cn.melmemex.magicamera.databinding.PrivacySettingsActivityBinding
import galbedex.lib.entity.PermissionItem
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.ui.permission.PermissionFragment

/**
 * 隐私设置Activity
 * 实现隐私设置界面，包括相机权限开关和个性化广告设置
 */
class PrivacySettingsActivity :
        BaseBindingActivity<
            PrivacySettingsViewModel,
            PrivacySettingsActivityBinding,
        >() {

    override fun getLayoutId(): Int = Resources.Layout.privacy_settings_activity

    override fun getViewModelClass(): Class<PrivacySettingsViewModel> {
        return PrivacySettingsViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener { finish() }

        // The list holds exactly one entry and is handed to the fragment through setData before
        // the fragment is committed.
        val list =
                ArrayList<PermissionItem>().apply {
                    add(PermissionItem(Manifest.permission.CAMERA, "相机权限", "使用相机权限拍摄相片用于图片编辑"))
                }
        // Using replace rather than add means a fragment restored on recreation is swapped out,
        // leaving one instance in the container.
        supportFragmentManager
                .beginTransaction()
                .replace(Resources.Id.container, PermissionFragment().apply { setData(list) })
                .commit()

        binding.tvPersonalAds.setOnClickListener {
            // Flips first, then encodes the new value, so storage matches what the UI shows. The
            // !! throws if isPersonalAdsEnabled is still null.
            viewModel.isPersonalAdsEnabled.value = !viewModel.isPersonalAdsEnabled.value!!
            MyApplication.mmkv()
                    .encode("personal_ads_enabled", viewModel.isPersonalAdsEnabled.value!!)
        }
    }
}
