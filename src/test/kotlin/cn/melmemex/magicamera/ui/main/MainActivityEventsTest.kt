/*
 * Drives the main screen under Robolectric against two platform events: a string action posted on
 * the default EventBus, and a stored session whose user id has been cleared. Each test signs in
 * first and then builds the activity itself through openMain, so a test can change stored state
 * before the screen exists. closeMain destroys whichever controller was built last.
 */
package cn.melmemex.magicamera.ui.main

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import cn.melmemex.magicamera.ui.login.LoginActivity
import cn.melmemex.magicamera.ui.splash.SplashAdActivity
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginResp
import galbedex.lib.net.callback.RespDataCallback
import org.greenrobot.eventbus.EventBus
import cn.melmemex.magicamera.TestProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** What the main screen does with the platform's events. */
@RunWith(RobolectricTestRunner::class)
class MainActivityEventsTest {
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()

    @Before
    fun signIn() {
        TestProcess.reset()
        MKMP.getInstance().api().loginByPassword("13800000005", "secret", RespDataCallback<LoginResp> { _, _, _, _ -> })
        // The login callback is empty, so idling the main looper is what lets the work posted by
        // the login finish before a test starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openMain() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun closeMain() {
        controller.destroy()
    }

    @Test
    fun splashAdEventOpensTheSplashAdScreenWhichClosesWhenTheAdEnds() {
        openMain()
        // The posted string is the event itself, and the main screen answers it by starting the
        // splash-ad screen.
        EventBus.getDefault().post("galbedex.lib.ACTION_ON_SHOW_SPLASH_AD")
        val started = shadowOf(main).nextStartedActivity
        assertEquals(SplashAdActivity::class.java.name, started.component!!.className)

        // The splash-ad screen is built from the exact intent main started and idled once, and
        // after that it must already be finishing.
        val ad = Robolectric.buildActivity(SplashAdActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ad.isFinishing)
    }

    @Test
    fun aLoginTheBackendNoLongerKnowsLeadsToTheLoginScreenWithItsNotice() {
        val state = MKMP.getInstance().api().loadState()
        // Only the session user id is cleared before saving. This has to happen before openMain so
        // that the screen sees the stale login as it starts.
        state.sessionUserId = null
        MKMP.getInstance().api().saveState(state)
        openMain()
        // The redirect is not immediate, so 300 ms of looper time are advanced before the test
        // looks for the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val started: Intent = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)

        Robolectric.buildActivity(LoginActivity::class.java, started).setup()
        // The notice belongs to the login screen, not to main, so it is read as the newest dialog
        // once that screen is set up.
        val notice = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("您的登录状态已失效，请重新登录", notice.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
    }
}
