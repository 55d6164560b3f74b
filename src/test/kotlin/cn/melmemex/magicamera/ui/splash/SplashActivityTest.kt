/*
 * Starts the program from its splash screen in three situations. The first is a new user facing
 * the policy consent dialog. The second is a returning user with a stored login and no newer
 * version. The third is a newer version that is downloaded from a local HTTP server and handed to
 * the package installer. launch resets the process state and builds the splash activity, and
 * nextScreen advances two seconds of looper time before reading which screen was started, so any
 * delayed routing has run.
 */
package cn.melmemex.magicamera.ui.splash

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.melmemex.magicamera.BuildConfig
import baidu.TokenPolicy
import cn.melmemex.magicamera.R
import cn.melmemex.magicamera.TestProcess
import cn.melmemex.magicamera.ui.WebViewActivity
import cn.melmemex.magicamera.ui.login.LoginActivity
import cn.melmemex.magicamera.ui.main.MainActivity
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.LoginResp
import galbedex.lib.entity.UpgradeInfo
import galbedex.lib.utils.AppUtils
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
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration

/** The program started from its launcher, as a new user and as a returning one. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * Reassigned by each launch. close destroys only the last controller, so a test that launches
     * twice must destroy the first one itself.
     */
    private lateinit var controller: ActivityController<SplashActivity>

    private fun launch(): SplashActivity {
        TestProcess.reset()
        controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    /**
     * Returns the class name of the next started screen, or null if nothing was started within
     * those two seconds.
     */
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
        val policy = consent.findViewById<TextView>(R.id.tvContent).text as Spanned
        // The clickable part is located by its four-character title, and exactly one ClickableSpan
        // must cover it. Calling onClick opens the agreement in WebViewActivity.
        val start = policy.indexOf("用户协议")
        policy.getSpans(start, start + 4, ClickableSpan::class.java).single().onClick(consent.findViewById(R.id.tvContent))
        val page = shadowOf(refusing).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals(AppUtils.getAgreementUrl(), page.getStringExtra("url"))
        // Refusing finishes the splash and leaves the policy unagreed.
        consent.findViewById<android.view.View>(R.id.tvNegative).performClick()
        assertTrue(refusing.isFinishing)
        assertFalse(TokenPolicy.isPolicyAgreed)
        // Destroyed here because launch is about to overwrite controller.
        controller.destroy()

        val agreeing = launch()
        // Agreeing sets the flag at once. With no stored login, the login screen follows after the
        // delay.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tvPositive).performClick()
        assertTrue(TokenPolicy.isPolicyAgreed)
        assertEquals(LoginActivity::class.java.name, nextScreen(agreeing))
        assertTrue(agreeing.isFinishing)
    }

    @Test
    fun storedLoginGoesStraightToTheMainScreen() {
        TokenPolicy.isPolicyAgreed = true
        MKMP.getInstance().api().loginByPassword("13800000003", "secret", RespDataCallback<LoginResp> { _, _, _, _ -> })
        // auto_login in MMKV, together with a stored login, is what leads straight to the main
        // screen.
        MKMP.getInstance().getMMKV().encode("auto_login", true)
        val api = MKMP.getInstance().api()
        val state = api.loadState()
        // The upgrade entry names the current VERSION_CODE rather than a newer one, so no update
        // dialog may appear. getAppInfo loads it into the app's state.
        state.appInfo.upgradeInfo = UpgradeInfo(BuildConfig.VERSION_CODE, "1.39", "", "", false)
        api.saveState(state)
        api.getAppInfo(RespDataCallback<AppInfo> { _, _, _, _ -> })

        val activity = launch()
        // getLatestDialog may return null, and != true accepts both null and a dialog that is not
        // showing.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        assertEquals(MainActivity::class.java.name, nextScreen(activity))
    }

    @Test
    fun newerVersionIsDownloadedWithProgressAndHandedToTheInstaller() {
        val apk = ByteArray(40_000) { it.toByte() }
        // Port 0 on the loopback address lets the OS pick a free port, which is read back through
        // files.address.port to build the download URL. A backlog of 0 takes the system default.
        val files = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Replies 200 with the exact content length, then writes the 40,000-byte body and closes
        // the stream.
        files.createContext("/magicamera.apk") { exchange ->
            exchange.sendResponseHeaders(200, apk.size.toLong())
            exchange.responseBody.use { it.write(apk) }
        }
        files.start()
        try {
            TokenPolicy.isPolicyAgreed = true
            val api = MKMP.getInstance().api()
            val state = api.loadState()
            // VERSION_CODE + 1 makes the offered version newer than the running one, so the splash
            // offers the update.
            state.appInfo.upgradeInfo = UpgradeInfo(
                BuildConfig.VERSION_CODE + 1, "1.40", "新增风格", "http://127.0.0.1:${files.address.port}/magicamera.apk", false
            )
            api.saveState(state)
            api.getAppInfo(RespDataCallback<AppInfo> { _, _, _, _ -> })

            val activity = launch()
            val offer = ShadowDialog.getLatestDialog() as AlertDialog
            // The dialog message is a fixed heading, a line break, and then the upgrade's
            // description.
            assertEquals("更新内容：\n新增风格", offer.findViewById<TextView>(android.R.id.message)!!.text.toString())
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            var installer: Intent? = null
            // The file travels over a real socket, so the test waits in real time. The loop tries
            // up to 250 × 20 ms = 5 s, idling the main looper on each pass so that posted progress
            // and the installer start can run. It stops at the first started screen.
            for (i in 0 until 250) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
                installer = shadowOf(activity).nextStartedActivity ?: continue
                break
            }
            assertEquals(Intent.ACTION_VIEW, installer!!.action)
            // The installer intent must be ACTION_VIEW with the APK MIME type, and the progress
            // dialog left showing must read 100%.
            assertEquals("application/vnd.android.package-archive", installer.type)
            val progress = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("下载进度：100%", progress.findViewById<TextView>(android.R.id.message)!!.text.toString())
        } finally {
            // stop(0) in finally frees the port at once, even when an assertion has failed.
            files.stop(0)
        }
    }
}
