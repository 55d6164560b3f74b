package baidu

import android.app.Activity
import cn.melmemex.magicamera.MyApplication
import galbedex.lib.MKMP
import galbedex.lib.entity.BaiduCloudApp
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils

/** The app's policy switches: consent, pay, tries, and the Baidu keys the effects need. */
object TokenPolicy {
    /** The user agreed to the privacy policy at the first start. */
    var isPolicyAgreed: Boolean
        get() = MyApplication.mmkv().decodeBool("policy_agreed")
        set(value) {
            MyApplication.mmkv().encode("policy_agreed", value)
        }

    /** The app sells VIP (the backend's config says it charges). */
    fun isPayEnabled(): Boolean = AppUtils.getAppConfig()?.charge == true

    /** The free tries of a non-VIP user are counted. */
    fun triedLimitReach(): Boolean = isPolicyAgreed || MKMP.getInstance().canShowAd()

    /** Runs action once the Baidu app keys are stored, asking the backend for missing ones first. */
    fun ensureToken(activity: Activity, action: () -> Unit) {
        val mmkv = MyApplication.mmkv()
        val missing = listOf("face", "imageprocess").filter { mmkv.decodeString("baidu_${it}_app").isNullOrEmpty() }
        if (missing.isEmpty()) {
            action()
            return
        }
        var pending = missing.size
        for (type in missing) {
            MKMP.getInstance().api().queryBaiduCloudAppInfo(type, RespDataCallback<BaiduCloudApp> { ok, code, msg, app ->
                if (type == "face") BaiduAuthUtil.onFaceTokenResult(ok, code, msg, app)
                else BaiduAuthUtil.onImageProcessTokenResult(ok, code, msg, app)
                if (--pending == 0 && !activity.isFinishing) action()
            })
        }
    }
}
