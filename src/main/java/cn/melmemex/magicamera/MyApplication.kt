package cn.melmemex.magicamera

import android.app.Application
import baidu.BaiduAuthUtil
import cn.melmemex.magicamera.entity.BaiDuAccessToken
import cn.wandersnail.commons.base.AppManager
import com.google.gson.Gson
import com.mob.MobSDK
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class MyApplication : Application() {
    /** Background work of the screens (image requests). */
    val executor: Executor = Executors.newCachedThreadPool()

    var skipInterstitial = false

    var oaid: String? = null

    private val baiduTokens = HashMap<String, BaiDuAccessToken>()

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
        registerActivityLifecycleCallbacks(AppManager.getInstance())
        MKMP.getInstance().init(this)
    }

    /** The Baidu token of type ("imageprocess" or "face"), fetched again once it has expired. Blocking. */
    @Synchronized
    fun getBaiduAccessToken(type: String): BaiDuAccessToken? {
        val cached = baiduTokens[type]
        if (cached != null && cached.expiresTime > System.currentTimeMillis()) {
            return cached
        }
        val token = BaiduAuthUtil.getAccessToken(type) ?: return null
        baiduTokens[type] = token
        return token
    }

    /** The SMS SDK, with the app's Mob key. */
    fun initMobSdk() {
        MobSDK.init(this, BuildConfig.MOB_APP_KEY, BuildConfig.MOB_APP_SECRET)
    }

    fun initAds() {
        MKMP.getInstance().initEasyAds()
    }

    companion object {
        private lateinit var instance: MyApplication

        val gson = Gson()

        @JvmStatic
        fun getInstance(): MyApplication = instance

        @JvmStatic
        fun mmkv(): MMKV = MMKV.defaultMMKV()

        /** Storage whose keys may carry an expiry. */
        @JvmStatic
        fun getAutoKeyMmkv(): MMKV = MMKV.mmkvWithID("auto_key")
    }
}
