package galbedex.lib

import android.app.Application
import com.tencent.mmkv.MMKV
import galbedex.lib.net.Api

/** The in-house platform: its backend api, its storage, its ad switch. */
class MKMP private constructor() {
    lateinit var app: Application
        private set
    private lateinit var api: Api

    /**
     * Called once by the application. The app info and config are fetched by the launcher at each
     * start and kept for AppUtils.
     */
    fun init(app: Application) {
        this.app = app
        api = Api(app)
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
