package cn.melmemex.magicamera.ui.splash

import android.os.Looper
import baidu.TokenPolicy
import cn.melmemex.magicamera.R
import cn.melmemex.magicamera.ui.login.LoginActivity
import cn.melmemex.magicamera.ui.main.MainActivity
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginResp
import galbedex.lib.net.callback.RespDataCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The program started from its launcher, as a new user and as a returning one. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private lateinit var controller: ActivityController<SplashActivity>

    private fun launch(): SplashActivity {
        controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    private fun nextScreen(activity: SplashActivity): String? {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    @After
    fun close() {
        controller.destroy()
    }

    @Test
    fun newUserMustAgreeToThePolicyAndThenSignsIn() {
        val refusing = launch()
        val consent = ShadowDialog.getLatestDialog()
        assertTrue(consent.isShowing)
        consent.findViewById<android.view.View>(R.id.tvNegative).performClick()
        assertTrue(refusing.isFinishing)
        assertFalse(TokenPolicy.isPolicyAgreed)
        controller.destroy()

        val agreeing = launch()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tvPositive).performClick()
        assertTrue(TokenPolicy.isPolicyAgreed)
        assertEquals(LoginActivity::class.java.name, nextScreen(agreeing))
        assertTrue(agreeing.isFinishing)
    }

    @Test
    fun storedLoginGoesStraightToTheMainScreen() {
        TokenPolicy.isPolicyAgreed = true
        MKMP.getInstance().api().loginByPassword("13800000003", "secret", RespDataCallback<LoginResp> { _, _, _, _ -> })
        MKMP.getInstance().getMMKV().encode("auto_login", true)

        val activity = launch()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        assertEquals(MainActivity::class.java.name, nextScreen(activity))
    }
}
