/*
 * Stand-in for the ad service behind galbedex.lib.helper.AdHelper (the easyads SDK and its ad
 * networks can't be had). No ad is ever filled: every request ends, on the main thread, in its
 * load-failure callback (the splash ad in its end callback), so the app's own fallbacks run.
 */
package galbedex.lib.helper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import option.FeedAdOption
import option.FullVideoOption
import option.InterstitialAdOption
import option.RewardAdOption
import org.nordaren.easyads.base.BaseAd

object AdHelper {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun showInterstitial(activity: Activity, option: InterstitialAdOption) {
        mainHandler.post { option.listener?.onLoadFail(null) }
    }

    fun showFeed(activity: Activity, container: ViewGroup, option: FeedAdOption) {
        mainHandler.post { option.listener?.onLoadFail(null) }
    }

    fun showReward(activity: Activity, option: RewardAdOption) {
        mainHandler.post { option.listener?.onLoadFail(null) }
    }

    fun showFullVideo(activity: Activity, option: FullVideoOption) {
        mainHandler.post { option.listener?.onLoadFail(null) }
    }

    /** onLoad would get the splash ad; with none filled only onFinish runs. */
    fun loadAndShowSplashAd(activity: Activity, container: ViewGroup, height: Int, customSplashOnly: Boolean,
                            timeout: Int, onLoad: (BaseAd) -> Unit, onFinish: () -> Unit) {
        mainHandler.post { onFinish() }
    }
}
