/*
 * Shows a splash ad full screen and closes itself when the ad flow reports it is done. onCreate
 * picks the container from an intent flag and starts the load. The ad object handed back is kept
 * in splashAd so the pause, resume, stop and destroy overrides can forward to it. Each of those
 * forwards is skipped while splashAd is still null.
 */
package cn.melmemex.magicamera.ui.splash

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import cn.melmemex.magicamera.databinding.SplashActivityBinding
import cn.melmemex.magicamera.R
import org.nordaren.easyads.base.BaseAd as SplashAd
import util.DisplayUtil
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
        // JumpUtils.goSplashAd asks for the custom splash only, shown in its own container.
        val customOnly = intent.getBooleanExtra("show_custom_splash_only", false)
        binding.customSplashContainer.visibility = if (customOnly) View.VISIBLE else View.GONE
        // With the flag false the custom container stays hidden and the ad goes into the regular
        // container.
        val container = if (customOnly) binding.customSplashContainer else binding.container
        AdHelper.loadAndShowSplashAd(this, container, DisplayUtil.getScreenHeight(), customOnly, 2000, {
            splashAd = it
        }) {
            finish()
        }
    }

    override fun onDestroy() {
        splashAd?.destroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back and Home are consumed so the key does not close the screen before the ad finishes;
        // all other keys get the default handling.
        return if (keyCode == KeyEvent.KEYCODE_HOME ||
            keyCode == KeyEvent.KEYCODE_BACK
        ) {
            true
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
