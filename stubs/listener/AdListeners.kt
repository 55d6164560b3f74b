/*
 * Stand-in for the easyads SDK's ad listeners (which can't be had). The int the callers pass to the
 * listener classes is ignored.
 */
package listener

import org.nordaren.easyads.base.d

open class SimpleAdListener(@Suppress("UNUSED_PARAMETER") flags: Int) {
    open fun onLoad(ad: d) {}
    open fun onShow(ad: d) {}
    open fun onClose(ad: d) {}
    open fun onError(ad: d, errorMsg: String) {}
    open fun onLoadFail(ad: d?) {}
}

interface RewardAdListener {
    fun onLoad(ad: d) {}
    fun onRewardVerify(ad: d) {}
    fun onVideoComplete(ad: d) {}
    fun onVideoError(ad: d) {}
    fun onRewardFail(ad: d) {}
    fun onLoadFail(ad: d?) {}
}

open class FullVideoAdListener(@Suppress("UNUSED_PARAMETER") flags: Int) {
    open fun onLoad(ad: d) {}
    open fun onReady(ad: d) {}
    open fun onShow(ad: d) {}
    open fun onShowFail(ad: d) {}
    open fun onClose(ad: d) {}
    open fun onLoadFail(ad: d?) {}
}
