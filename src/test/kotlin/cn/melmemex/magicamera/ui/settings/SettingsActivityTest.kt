package cn.melmemex.magicamera.ui.settings

import android.os.Looper
import cn.melmemex.magicamera.TestProcess
import cn.melmemex.magicamera.ui.login.LoginActivity
import cn.melmemex.magicamera.ui.main.MainActivity
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginResp
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun signIn() {
        TestProcess.reset()
        MKMP.getInstance().api().loginByPassword("13800000008", "secret", RespDataCallback<LoginResp> { _, _, _, _ -> })
        idle()
    }

    @Test
    fun logoutClearsTheLoginAndLeavesOnlyTheLoginScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        settings.binding.tvLogout.performClick()
        assertNull(AppUtils.loginRespData)
        val login = shadowOf(settings).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        Robolectric.buildActivity(LoginActivity::class.java, login).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(settings.isFinishing)
        assertTrue(main.isFinishing)
    }
}
