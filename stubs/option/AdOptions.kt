/*
 * Stand-in for the easyads SDK's ad options (which can't be had): what the app asks of an ad.
 * The ad stand-in fills none, so it reads only the listeners.
 */
package option

import listener.FullVideoAdListener
import listener.RewardAdListener
import listener.SimpleAdListener
import org.nordaren.easyads.LoadingMask

class InterstitialAdOption {
    var fullScreen = false
    var listener: SimpleAdListener? = null
}

class FeedAdOption {
    var width = 0
    var autoPlay = false
    var muted = false
    var timeout = 0
    var listener: SimpleAdListener? = null
}

class RewardAdOption {
    var fullScreen = false
    var autoPlay = false
    var progressDialog: LoadingMask? = null
    var muted = false
    var timeout = 0
    var listener: RewardAdListener? = null
}

class FullVideoOption {
    var fullScreen = false
    var progressDialog: LoadingMask? = null
    var loadOnly = false
    var muted = false
    var listener: FullVideoAdListener? = null
}
