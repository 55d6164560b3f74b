/*
 * Before each test, a WeChat sign-in with a fresh open id leaves a new account with no phone. The
 * tests then either bind a phone by SMS code or leave the screen.
 */
package cn.melmemex.magicamera.ui.login

import android.os.Looper
import cn.melmemex.magicamera.MyApplication
import cn.melmemex.magicamera.TestProcess
import cn.melmemex.magicamera.databinding.VerifyPhoneActivityBindingImpl
import cn.melmemex.magicamera.ui.main.MainActivity
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginResp
import galbedex.lib.entity.TencentLoginReq
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Binding a phone to a new open-platform account (the screen LoginActivity opens on its channel). */
@RunWith(RobolectricTestRunner::class)
class VerifyPhoneActivityTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun newWeChatAccount() {
        TestProcess.reset()
        // initMobSdk runs before any code is requested.
        MyApplication.getInstance().initMobSdk()
        MKMP.getInstance().api().loginByWeiXin(TencentLoginReq().apply { openId = "wx-open-id-1" },
            RespDataCallback<LoginResp> { _, _, _, _ -> })
        idle()
    }

    @Test
    fun smsCodeIsCheckedThenThePhoneIsBound() {
        val controller = Robolectric.buildActivity(VerifyPhoneActivity::class.java).setup()
        idle()
        val binding = controller.get().binding as VerifyPhoneActivityBindingImpl
        binding.phoneEdit.setText("13800000007")
        // Tapping the hint requests a code, and the SMS text comes back as a toast.
        binding.hintView.performClick()
        idle()
        val sms = ShadowToast.getTextOfLatestToast().toString()
        assertTrue(sms, sms.startsWith("【短信】"))
        // Advances the looper clock by one second, so the countdown's first tick runs and shows
        // 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("60", binding.hintView.text.toString())

        // A wrong code is refused with a toast.
        binding.codeEdit.setText("0000")
        binding.submitButton.performClick()
        idle()
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())

        // The code is the last four characters of the SMS text.
        binding.codeEdit.setText(sms.takeLast(4))
        binding.submitButton.performClick()
        idle()
        // The bound phone becomes the username, and Main opens.
        assertEquals("13800000007", AppUtils.loginRespData!!.userInfo!!.username)
        assertEquals(MainActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        controller.destroy()
    }

    @Test
    fun leavingTheScreenDeletesTheNewAccount() {
        val controller = Robolectric.buildActivity(VerifyPhoneActivity::class.java).setup()
        // Leaving by back deletes the account the sign-in created, so the stored state holds no
        // accounts.
        controller.get().onBackPressed()
        idle()
        assertTrue(MKMP.getInstance().api().loadState().accounts.isEmpty())
        controller.destroy()
    }
}
