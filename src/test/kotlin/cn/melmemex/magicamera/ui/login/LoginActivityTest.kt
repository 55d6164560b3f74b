/*
 * Drives LoginActivity through its agreement checkbox and its sign-in channels. Each test starts
 * from reset process state with app info fetched, and reads where the screen went through
 * nextScreen.
 */
package cn.melmemex.magicamera.ui.login

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import cn.melmemex.magicamera.MyApplication
import cn.melmemex.magicamera.R
import cn.melmemex.magicamera.TestProcess
import cn.melmemex.magicamera.ui.WebViewActivity
import cn.melmemex.magicamera.ui.main.MainActivity
import galbedex.lib.utils.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private lateinit var controller: ActivityController<LoginActivity>
    private val login get() = controller.get()

    @Before
    fun open() {
        TestProcess.reset()
        TestProcess.fetchAppInfo()
        controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
    }

    @After
    fun close() {
        controller.destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Pops the next activity the login screen started, as a class name, or null if there is none.
     */
    private fun nextScreen() = shadowOf(login).nextStartedActivity?.component?.className

    @Test
    fun weChatLoginNeedsTheAgreementThenCreatesTheAccountAndOpensMain() {
        // The clickable span over the policy words is found by their offset and four-character
        // length. Clicking it opens WebViewActivity.
        val agreement = login.binding.tvAgreeText.text as Spanned
        val at = agreement.indexOf("隐私政策")
        agreement.getSpans(at, at + 4, ClickableSpan::class.java).single().onClick(login.binding.tvAgreeText)
        assertEquals(WebViewActivity::class.java.name, nextScreen())

        // Without the box ticked, sign-in is refused with a toast and no login data is stored.
        login.binding.btnWXLogin.performClick()
        assertEquals("请先阅读我们的隐私政策并勾选同意", ShadowToast.getTextOfLatestToast())
        assertEquals(null, AppUtils.loginRespData)

        // A click on the agreement text ticks the box.
        login.binding.tvAgreeText.performClick()
        assertTrue(login.binding.chkAgree.isChecked)
        login.binding.btnWXLogin.performClick()
        idle()
        // register is true because this WeChat sign-in created the account. The baidu_face_app
        // entry is then stored in MMKV and Main opens.
        assertEquals(true, AppUtils.loginRespData!!.register)
        assertNotNull(MyApplication.mmkv().decodeString("baidu_face_app"))
        assertEquals(MainActivity::class.java.name, nextScreen())
        assertTrue(login.isFinishing)
    }

    @Test
    fun otherWaysSheetSignsInWithQQOrOpensPhoneLogin() {
        // The box is ticked directly, before the sheet is used.
        login.binding.chkAgree.isChecked = true
        login.binding.tvSelectOtherType.performClick()
        // Each tap opens a new sheet, so the latest dialog is fetched again each time.
        var sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<android.view.View>(R.id.tvCancel).performClick()
        assertFalse(sheet.isShowing)

        login.binding.tvSelectOtherType.performClick()
        sheet = ShadowDialog.getLatestDialog()
        // tvTest opens phone login, and itemQQ below signs in as a QQ user and opens Main.
        sheet.findViewById<android.view.View>(R.id.tvTest).performClick()
        assertEquals(PhoneLoginActivity::class.java.name, nextScreen())

        login.binding.tvSelectOtherType.performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.itemQQ).performClick()
        idle()
        assertEquals("QQ用户", AppUtils.loginRespData!!.userInfo!!.nickname)
        assertEquals(MainActivity::class.java.name, nextScreen())
    }
}
