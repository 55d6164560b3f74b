package galbedex.lib

import android.app.Application
import com.tencent.mmkv.MMKV
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppInfo
import galbedex.lib.net.Api
import galbedex.lib.net.callback.RespDataCallback

/** The in-house platform: its backend api, its storage, its ad switch. */
class MKMP private constructor() {
    lateinit var app: Application
        private set
    private lateinit var api: Api

    /** Called once by the application: the app info and config are fetched and kept for AppUtils. */
    fun init(app: Application) {
        this.app = app
        api = Api(app)
        api.getAppConfig(RespDataCallback<AppConfig> { _, _, _, _ -> })
        api.getAppInfo(RespDataCallback<AppInfo> { _, _, _, _ -> })
    }

    fun api(): Api = api

    fun getMMKV(): MMKV = MMKV.defaultMMKV()

    /** Ads show only through an ad service; none can be had here. */
    fun canShowAd(): Boolean = false

    /** The ad stand-in needs no initialisation. */
    fun initEasyAds() {
    }

    companion object {
        private val instance = MKMP()

        @JvmStatic
        fun getInstance(): MKMP = instance
    }
}
