package cn.torvevan.animcamera.ui.splash

import android.os.Bundle
import android.view.KeyEvent
import cn.torvevan.animcamera.databinding.SplashActivityBinding
import cn.melmemex.magicamera.R
import com.github.commons.util.AdConfig
import com.github.router.ad.SplashAd
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseSimpleBindingActivity

class SplashAdActivity : BaseSimpleBindingActivity<SplashActivityBinding>() {

    private var splashAd: SplashAd? = null
    override fun getLayoutId(): Int {
        return R.layout.splash_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores the ad so the lifecycle overrides below can forward to it. The activity closes
        // only through the final callback.
        AdHelper.loadAndShowSplashAd(this, binding.container, AdConfig.splashId(), false, 2000, {
            splashAd = it.ad
        }) {
            finish()
        }
    }

    override fun onDestroy() {
        // Releases the ad before the activity is torn down.
        splashAd?.destroy()
        super.onDestroy()
    }

    /**
     * Back and Home are consumed, so the splash cannot be left before the ad callback finishes it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_HOME ||
            keyCode == KeyEvent.KEYCODE_BACK
        ) {
            return true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        splashAd?.onActivityPause()
    }

    override fun onResume() {
        super.onResume()
        splashAd?.onActivityResume()
    }

    override fun onStop() {
        super.onStop()
        splashAd?.onActivityStop()
    }
}
