package galbedex.lib.utils

import android.app.Activity
import android.content.Context
import cn.melmemex.magicamera.BuildConfig
import cn.melmemex.magicamera.MyApplication
import androidx.appcompat.app.AlertDialog
import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.LoginResp
import galbedex.lib.iter.ReviewAlertCallback
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The app's account, VIP, config and info, as the backend last gave them (kept in MMKV). */
object AppUtils {
    private const val KEY_LOGIN = "login_resp_data"
    private const val KEY_APP_INFO = "app_info"
    private const val KEY_APP_CONFIG = "app_config"

    private fun <T> read(key: String, cls: Class<T>): T? =
        MKMP.getInstance().getMMKV().decodeString(key)?.let { MyApplication.gson.fromJson(it, cls) }

    private fun write(key: String, value: Any?) {
        val mmkv = MKMP.getInstance().getMMKV()
        if (value == null) mmkv.removeValueForKey(key) else mmkv.encode(key, MyApplication.gson.toJson(value))
    }

    val loginRespData: LoginResp?
        get() = read(KEY_LOGIN, LoginResp::class.java)

    /** null forgets the login. */
    fun saveLoginRespData(data: LoginResp?) = write(KEY_LOGIN, data)

    val username: String?
        get() = loginRespData?.userInfo?.username

    fun isVip(): Boolean = (loginRespData?.userInfo?.vipExpires ?: 0L) > System.currentTimeMillis()

    /** The VIP expiry in pattern, or "" without one. */
    fun getVipExpiresText(pattern: String): String {
        val expires = loginRespData?.userInfo?.vipExpires ?: return ""
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(expires))
    }

    fun getFigureUrl(userId: Int?): String? = loginRespData?.userInfo?.takeIf { it.id == userId }?.figureUrl

    val appInfo: AppInfo?
        get() = read(KEY_APP_INFO, AppInfo::class.java)

    fun saveAppInfo(info: AppInfo?) = write(KEY_APP_INFO, info)

    fun getAppConfig(): AppConfig? = read(KEY_APP_CONFIG, AppConfig::class.java)

    fun saveAppConfig(config: AppConfig?) = write(KEY_APP_CONFIG, config)

    fun getPolicyUrl(): String = appInfo?.policyUrl.orEmpty()

    fun getAgreementUrl(): String = appInfo?.agreementUrl.orEmpty()

    val personalInfoCollectionListUrl: String
        get() = appInfo?.personalInfoCollectionListUrl.orEmpty()

    val sdkListUrl: String
        get() = appInfo?.sdkListUrl.orEmpty()

    /** A pay method the backend offers; wap payment needs nothing installed. */
    fun hasAvailablePayMethod(context: Context): Boolean = appInfo?.payMethods?.contains("wap") == true

    fun getAppName(): String = MKMP.getInstance().app.applicationInfo.loadLabel(MKMP.getInstance().app.packageManager).toString()

    val versionCode: Int
        get() = BuildConfig.VERSION_CODE

    fun getChannel(): String = BuildConfig.APP_CHANNEL

    /** 11 digits starting with 1; strict also asks for a mobile prefix (13x to 19x). */
    fun isPhoneNumRight(phone: String?, strict: Boolean): Boolean =
        phone != null && phone.matches(Regex(if (strict) "1[3-9]\\d{9}" else "1\\d{10}"))

    /**
     * Once a day, while the VIP ends within days, asks the user to renew (goPay) or to watch an ad
     * for more time (watchAd).
     */
    fun checkAndShowReviewAlert(activity: Activity, days: Int, callback: ReviewAlertCallback) {
        val expires = loginRespData?.userInfo?.vipExpires ?: return
        val now = System.currentTimeMillis()
        val mmkv = MKMP.getInstance().getMMKV()
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(now))
        if (expires < now || expires - now > days * 24 * 60 * 60 * 1000L || mmkv.decodeString("review_alert_day") == today) {
            return
        }
        mmkv.encode("review_alert_day", today)
        AlertDialog.Builder(activity)
            .setMessage("您的VIP将于${getVipExpiresText("yyyy年M月d日H:mm")}到期，续费或观看广告可延长使用时间。")
            .setPositiveButton("续费") { _, _ -> callback.goPay() }
            .setNeutralButton("观看广告") { _, _ -> callback.watchAd() }
            .setNegativeButton("取消", null)
            .show()
    }
}
