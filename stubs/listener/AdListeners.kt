/*
 * Stand-in for the easyads SDK's ad listeners (which can't be had). The int the callers pass to the
 * listener classes is ignored.
 */
package listener

import org.nordaren.easyads.base.BaseAd

open class SimpleAdListener(@Suppress("UNUSED_PARAMETER") flags: Int) {
    open fun onLoad(ad: BaseAd) {}
    open fun onShow(ad: BaseAd) {}
    open fun onClose(ad: BaseAd) {}
    open fun onError(ad: BaseAd, errorMsg: String) {}
    open fun onLoadFail(ad: BaseAd?) {}
}

interface RewardAdListener {
    fun onLoad(ad: BaseAd) {}
    fun onRewardVerify(ad: BaseAd) {}
    fun onVideoComplete(ad: BaseAd) {}
    fun onVideoError(ad: BaseAd) {}
    fun onRewardFail(ad: BaseAd) {}
    fun onLoadFail(ad: BaseAd?) {}
}

open class FullVideoAdListener(@Suppress("UNUSED_PARAMETER") flags: Int) {
    open fun onLoad(ad: BaseAd) {}
    open fun onReady(ad: BaseAd) {}
    open fun onShow(ad: BaseAd) {}
    open fun onShowFail(ad: BaseAd) {}
    open fun onClose(ad: BaseAd) {}
    open fun onLoadFail(ad: BaseAd?) {}
}
