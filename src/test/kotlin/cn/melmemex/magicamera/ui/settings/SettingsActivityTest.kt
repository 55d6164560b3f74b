/*
 * Covers the settings screen for a signed-in user whose app info has been fetched: logout, the
 * header and its rows, and account deletion in two steps. Helpers open the screen and drain the
 * looper, find a row by its title text, and press a button on the newest AlertDialog. confirm
 * idles afterwards so that the action behind the button has run before the next assertion.
 */
package cn.melmemex.magicamera.ui.settings

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.melmemex.magicamera.databinding.SettingsItemBinding
import cn.melmemex.magicamera.ui.WebViewActivity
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun signIn() {
        TestProcess.reset()
        TestProcess.fetchAppInfo()
        MKMP.getInstance().api().loginByPassword("13800000008", "secret", RespDataCallback<LoginResp> { _, _, _, _ -> })
        idle()
    }

    @Test
    fun logoutClearsTheLoginAndLeavesOnlyTheLoginScreen() {
        // A main screen is created first so the test can check that logout finishes it as well,
        // not only settings.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        settings.binding.tvLogout.performClick()
        // The login is cleared synchronously on the tap, before any idle.
        assertNull(AppUtils.loginRespData)
        val login = shadowOf(settings).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        Robolectric.buildActivity(LoginActivity::class.java, login).setup()
        // Both screens are finishing only once the login screen is set up and 300 ms have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(settings.isFinishing)
        assertTrue(main.isFinishing)
    }

    private fun open(): SettingsActivity {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        return settings
    }

    private fun row(settings: SettingsActivity, title: String): View {
        val rows = settings.binding.recyclerView
        // Maps every adapter position to its item view and returns the first one whose title
        // equals title. A missing title makes first throw, and a row that is not laid out makes !!
        // throw.
        return (0 until rows.adapter!!.itemCount).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { SettingsItemBinding.bind(it).tvTitle.text == title }
    }

    private fun confirm(positive: Boolean) {
        (ShadowDialog.getLatestDialog() as AlertDialog)
            .getButton(if (positive) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
    }

    @Test
    fun headerShowsTheMaskedPhoneAndVipBoxAndRowsOpenTheirPages() {
        val settings = open()
        // The nickname shows the phone number masked: the first three and last four digits are
        // kept, and the middle four become asterisks.
        assertEquals("138****0008", settings.binding.tvNickname.text.toString())
        // vipContainer is read through the generated Impl, hence the cast. For a user without VIP
        // it is visible and carries the open-now button.
        assertEquals(View.VISIBLE, (settings.binding as cn.melmemex.magicamera.databinding.SettingsActivityBindingImpl).vipContainer.visibility)
        assertEquals("立即开通", settings.binding.btnVip.text.toString())
        val titles = (0 until settings.binding.recyclerView.adapter!!.itemCount).map {
            SettingsItemBinding.bind(settings.binding.recyclerView.findViewHolderForAdapterPosition(it)!!.itemView).tvTitle.text.toString()
        }
        // There are eight rows in exactly this order, and row looks them up by these titles.
        assertEquals(listOf("联系我们", "反馈与举报", "隐私政策", "用户协议", "个人信息收集清单", "第三方共享清单", "隐私设置", "注销账号"), titles)

        row(settings, "联系我们").performClick()
        // The contact row asks first, and confirming copies the contact email from app info to the
        // clipboard.
        confirm(true)
        val clipboard = settings.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(AppUtils.appInfo!!.contact!!.email, clipboard.primaryClip!!.getItemAt(0).text.toString())

        row(settings, "用户协议").performClick()
        val page = shadowOf(settings).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals(AppUtils.getAgreementUrl(), page.getStringExtra("url"))

        // TestProcess.reset is called before tapping the nickname, which opens a fixed page passed
        // through the url extra.
        TestProcess.reset()
        settings.binding.tvNickname.performClick()
        assertEquals("https://beian.miit.gov.cn/", shadowOf(settings).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun accountIsDeletedOnlyAfterTwoConfirmations() {
        val settings = open()
        row(settings, "注销账号").performClick()
        // Deletion needs two positive answers. A negative at the first prompt, or a positive
        // followed by a negative, leaves the single account in place.
        confirm(false)
        row(settings, "注销账号").performClick()
        confirm(true)
        confirm(false)
        assertEquals(1, MKMP.getInstance().api().loadState().accounts.size)

        row(settings, "注销账号").performClick()
        confirm(true)
        // Two positive answers delete the account, clear the login and start the login screen.
        confirm(true)
        assertTrue(MKMP.getInstance().api().loadState().accounts.isEmpty())
        assertNull(AppUtils.loginRespData)
        assertEquals(LoginActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }
}
