/*
 * Decides whether a material may be used and reports the answer through a callback. Users who pass
 * the local checks get true at once; others need a remote query of their trial count. The loading
 * LiveData is true while that query is pending, and getLoading exposes it to observers. Creation
 * in the lifecycle starts StartupHelper.
 */
package cn.torvevan.animcamera.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.torvevan.animcamera.util.StartupHelper
import cn.torvevan.animcamera.util.Utils
import com.github.commons.util.m_2
import galbedex.lib.MKMP
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class MainViewModel : BaseViewModel() {
    private val loading = MutableLiveData<Boolean>()

    /**
     * 检测是否可以用此素材
     */
    fun checkTrialAvailable(materialId: Int, back: (Boolean) -> Unit) {
        if (!Utils.hasPremiumAccess() || AppUtils.isVip()) {
            back(true)
        } else {
            loading.value = true
            MKMP.getInstance().api().queryTriedTimes(materialId,
                object : RespDataCallback<Int> {
                    override fun onResponse(ok: Boolean, code: Int, msg: String, tryTimes: Int?) {
                        // Cleared before the result is handled, so loading ends whatever the
                        // outcome.
                        loading.value = false
                        // A failed call or a null count yields false; otherwise a count of 1 gives
                        // true and 2 gives false.
                        if (ok && tryTimes != null) {
                            //限制最多两次
                            back(tryTimes < 2)
                        } else {
                            back(false)
                        }
                        m_2.d("MainViewModel","已试用次数结果：$msg，次数=$tryTimes")
                    }

                })
        }
    }

    fun getLoading(): MutableLiveData<Boolean> {
        return loading
    }

    override fun onCreate(owner: LifecycleOwner) {
        StartupHelper.start()
    }

}
