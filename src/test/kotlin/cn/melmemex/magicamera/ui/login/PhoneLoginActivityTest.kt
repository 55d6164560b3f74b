/*
 * Checks phone-and-password sign-in. The button enables only for a full number, a first sign-in
 * creates the account, and a different password is refused after that.
 */
package cn.melmemex.magicamera.ui.login

import android.os.Looper
import cn.melmemex.magicamera.TestProcess
import cn.melmemex.magicamera.ui.main.MainActivity
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PhoneLoginActivityTest {
    @Test
    fun phoneAndPasswordCreateTheAccountThenOnlyThatPasswordSignsIn() {
        TestProcess.reset()
        val controller = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup()
        val screen = controller.get()
        val binding = screen.binding
        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        // A ten-digit number leaves the button disabled. The eleven-digit one below enables it.
        binding.phoneInput.setText("1380000000")
        binding.passwordInput.setText("secret")
        // Idled after each edit so main-looper work settles before the check.
        idle()
        assertFalse(binding.loginButton.isEnabled)
        binding.phoneInput.setText("13800000006")
        idle()
        assertTrue(binding.loginButton.isEnabled)

        binding.loginButton.performClick()
        idle()
        // The account's username is the phone number.
        assertEquals("13800000006", AppUtils.loginRespData!!.userInfo!!.username)
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        binding.passwordInput.setText("wrong")
        idle()
        binding.loginButton.performClick()
        idle()
        // The account now exists, so another password gets the error toast.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        controller.destroy()
    }
}
