package cn.melmemex.magicamera.ui.settings

import androidx.lifecycle.MutableLiveData
import cn.melmemex.magicamera.MyApplication
import galbedex.lib.ui.BaseViewModel

class PrivacySettingsViewModel : BaseViewModel() {
    /** The personalised-ads switch, as stored under "personal_ads_enabled" (on until turned off). */
    @JvmField
    val isPersonalAdsEnabled = MutableLiveData(MyApplication.mmkv().decodeBool("personal_ads_enabled", true))
}
