/*
 * Exercises the main screen's jobs for a signed-in user who has agreed to the policy: the function
 * grid with its free-try and VIP gates, the camera shortcut, the VIP expiry line with
 * postpone-by-ad, unread notifications, the model-pack download, and the renewal reminder. Each
 * test starts from signIn and may rewrite stored state such as the VIP expiry or notifications. It
 * then calls open, which builds the activity and drains the main looper. Dialogs are found by
 * their message text through dialogWith, and started screens are read in order from the activity's
 * shadow.
 */
package cn.melmemex.magicamera.ui.main

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import baidu.TokenPolicy
import cn.melmemex.magicamera.TestProcess
import cn.melmemex.magicamera.ui.WebViewActivity
import cn.melmemex.magicamera.ui.cartoon.CartoonActivity
import cn.melmemex.magicamera.ui.pay.PayActivity
import cn.melmemex.magicamera.ui.styletrans.StyleTransActivity
import cn.melmemex.magicamera.ui.zoom.ZoomActivity
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginResp
import galbedex.lib.entity.MyNotification
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The main screen's jobs, for a signed-in user who agreed to the policy. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Nullable rather than lateinit, so close can skip destroy when no screen was opened.
     */
    private var controller: ActivityController<MainActivity>? = null
    private val main get() = controller!!.get()
    private val api get() = MKMP.getInstance().api()

    @Before
    fun signIn() {
        TestProcess.reset()
        TestProcess.fetchAppInfo()
        // Set before login and before any screen exists, so every test here runs as a user who has
        // already agreed.
        TokenPolicy.isPolicyAgreed = true
        api.loginByPassword("13800000009", "secret", RespDataCallback<LoginResp> { _, _, _, _ -> })
        idle()
    }

    @After
    fun close() {
        controller?.destroy()
    }

    /**
     * Runs the main looper's queued tasks in Robolectric's paused-looper mode. Without it, posted
     * callbacks and dialog actions would not have run by the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return main
    }

    /**
     * Picks the most recently shown AlertDialog that is still showing and whose message contains
     * text. A dialog without a message view drops out through the null-safe chain, and Kotlin's
     * last throws NoSuchElementException when nothing matches, which fails the test.
     */
    private fun dialogWith(text: String): AlertDialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .last { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.contains(text) == true }

    private fun setVip(expires: Long) {
        // Both !! require a signed-in user, so setVip only works after signIn. The changed copy is
        // saved back so that later reads of the login see the new expiry.
        val login = AppUtils.loginRespData!!
        login.userInfo!!.vipExpires = expires
        AppUtils.saveLoginRespData(login)
    }

    /** Taps grid tile position and answers the photo picker with a picture. */
    private fun pickFromTile(position: Int): Intent? {
        // findViewHolderForAdapterPosition returns null for a tile that is not laid out, and the
        // !! turns that into a failure.
        main.binding.rvFunctions.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
        // If the tap started nothing for a result, no picker was asked for, for example when the
        // pay page opens instead. In that case the plain next started screen is returned directly.
        val picker = shadowOf(main).nextStartedActivityForResult ?: return shadowOf(main).nextStartedActivity
        // Answers the picker as if a picture had been chosen: RESULT_OK with a content URI as
        // data. The test later expects that URI to be passed on as image_uri.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/picked/1")))
        idle()
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun effectIsFreeForTwoTriesThenThePayPageAndAlwaysForVip() {
        open()
        assertEquals(6, main.binding.rvFunctions.adapter!!.itemCount)
        val zoom = pickFromTile(1)!!
        assertEquals(ZoomActivity::class.java.name, zoom.component!!.className)
        assertEquals(Uri.parse("content://media/picked/1"), zoom.getParcelableExtra<Uri>("image_uri"))

        // Two recorded tries on feature 1 use up the free allowance, so the same tile now leads to
        // the pay page.
        repeat(2) { api.increaseTriedTimes(1, RespCallback { _, _, _ -> }) }
        idle()
        TestProcess.reset()
        assertEquals(PayActivity::class.java.name, pickFromTile(1)!!.component!!.className)

        // The 30L keeps the product a Long: 30*24*3600*1000 = 2,592,000,000 ms, which would
        // overflow an Int (max 2,147,483,647).
        setVip(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
        TestProcess.reset()
        assertEquals(ZoomActivity::class.java.name, pickFromTile(1)!!.component!!.className)
    }

    @Test
    fun takePhotoAsksForTheCameraThenOpensStyleTransWithThePhoto() {
        open()
        main.binding.btnTakePhoto.performClick()
        idle()
        // A rationale dialog comes before the system request, and the activity asks for CAMERA
        // only after its positive button is pressed.
        dialogWith("APP需要使用相机权限用于拍照").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions.single())
        // Robolectric records the permission request but never answers it. The test therefore
        // grants the permission on the application shadow and delivers the result callback itself,
        // using the recorded request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        val camera = shadowOf(main).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The capture intent carries the output URI the activity chose. The camera result has null
        // data, so the photo is known only through this URI, which must reach the style-transfer
        // screen unchanged.
        val photo = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null)
        idle()
        val styleTrans = shadowOf(main).nextStartedActivity
        assertEquals(StyleTransActivity::class.java.name, styleTrans.component!!.className)
        assertEquals(photo, styleTrans.getParcelableExtra<Uri>("image_uri"))
    }

    @Test
    fun vipExpiryShowsAndPostponeKeepsItsLimitsWithoutAnAd() {
        // This is 10 days ahead: 10*24*3600*1000 = 864,000,000 ms.
        val expires = System.currentTimeMillis() + 10L * 24 * 3600 * 1000
        setVip(expires)
        open()
        // The expected text is built with the same formatter the screen uses, so this check covers
        // the surrounding wording rather than the date format.
        assertEquals("VIP于${AppUtils.getVipExpiresText("yyyy年M月d日H:mm")}到期", main.binding.tvVipExpires.text.toString())

        main.binding.btnPostpone.performClick()
        // Confirming the postpone offer tries to load a video ad. None arrives here, which the
        // failure toast shows, and the stored expiry must stay exactly as it was set.
        dialogWith("观看视频广告可随机获得0.2~5天的VIP延期时间").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        idle()
        assertEquals("广告拉取失败", ShadowToast.getTextOfLatestToast())
        assertEquals(expires, AppUtils.loginRespData!!.userInfo!!.vipExpires)

        // A second tap right afterwards is refused with a too-fast dialog, so postpone stays
        // limited even after the ad failed.
        main.binding.btnPostpone.performClick()
        assertTrue(dialogWith("您的操作太快了").isShowing)
    }

    @Test
    fun unreadNotificationsShowOnceAndOpenTheirDetailPage() {
        val state = api.loadState()
        // Adds unread notification 2, whose extra JSON holds detailUrl and detailBtnText. single()
        // requires exactly one stored account, the one signIn created.
        state.accounts.single().notifications.add(
            MyNotification(2, "新功能", "风格转换上新了", "{\"detailUrl\":\"https://example.cn/new\",\"detailBtnText\":\"去看看\"}")
        )
        api.saveState(state)
        open()
        // The welcome dialog shows first and must be dismissed before the notification dialog
        // appears.
        dialogWith("欢迎使用").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val news = dialogWith("风格转换上新了")
        // The neutral button takes its label from detailBtnText and opens detailUrl in
        // WebViewActivity under the url extra.
        assertEquals("去看看", news.getButton(DialogInterface.BUTTON_NEUTRAL).text.toString())
        news.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("https://example.cn/new", page.getStringExtra("url"))

        // Pausing and stopping the screen and then reading stored state shows which notifications
        // are still unread, and only id 2 must be.
        controller!!.pause().stop()
        idle()
        assertEquals(listOf(2), api.loadState().accounts.single().notifications.filter { !it.read }.map { it.id })
    }

    @Test
    fun modelPackIsDownloadedWithProgressThenTheCartoonTileWorks() {
        open()
        // Opening the screen asks to download the required files and states their size.
        val ask = dialogWith("需要下载必要文件，大小：1MB")
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // 400 ms of simulated time put the progress dialog at 50%. A further second finishes the
        // download, after which tile 0 opens the cartoon screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals("下载进度...50%", ShadowDialog.getLatestDialog().findViewById<TextView>(cn.melmemex.magicamera.R.id.tv).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(CartoonActivity::class.java.name, pickFromTile(0)!!.component!!.className)
    }

    @Test
    fun refusingTheModelPackClosesTheApp() {
        open()
        // Declining the required download finishes the main screen.
        dialogWith("需要下载必要文件").getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun vipEndingWithinAWeekIsRemindedWithRenewAndPostpone() {
        // This is 2 days ahead (172,800,000 ms), inside a week, so opening shows the
        // renew-or-watch-ad reminder. Its positive button opens the pay page.
        setVip(System.currentTimeMillis() + 2L * 24 * 3600 * 1000)
        open()
        dialogWith("续费或观看广告").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(PayActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
