/*
 * Drives each effect activity the way a user would. A generated PNG goes in through the image_uri
 * extra, a click starts processing, and waitUntil polls the main looper until the screen shows a
 * result or the expected toast. Before each test, process state is reset, the local server is
 * started and set as BaiduAuthUtil.host, the policy is marked agreed, a password sign-in runs and
 * app info is fetched, each step idled so its callbacks land. Every opened controller is kept and
 * destroyed in close, after which the server is stopped.
 */
package cn.melmemex.magicamera.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import baidu.BaiduAuthUtil
import baidu.TokenPolicy
import baidu.server.BaiduAiServer
import cn.melmemex.magicamera.TestProcess
import cn.melmemex.magicamera.databinding.TimeItemBinding
import cn.melmemex.magicamera.databinding.ZoomActivityBindingImpl
import cn.melmemex.magicamera.ui.cartoon.CartoonActivity
import cn.melmemex.magicamera.ui.coloring.ColoringActivity
import cn.melmemex.magicamera.ui.fix.FixActivity
import cn.melmemex.magicamera.ui.pay.PayActivity
import cn.melmemex.magicamera.ui.stretchrestore.StretchRestoreActivity
import cn.melmemex.magicamera.ui.styletrans.StyleTransActivity
import cn.melmemex.magicamera.ui.time.TimeActivity
import cn.melmemex.magicamera.ui.zoom.ZoomActivity
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginResp
import galbedex.lib.net.BaiduCloudKeys
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Each effect screen opened with a picked photo, against the local Baidu AI server. */
@RunWith(RobolectricTestRunner::class)
class EffectScreensTest {
    private val server = BaiduAiServer(BaiduCloudKeys::accepts)
    /**
     * Every activity built by open lands here so close can destroy it. A test that destroys one
     * itself must also remove it, or it would be destroyed twice.
     */
    private val controllers = mutableListOf<ActivityController<*>>()
    /**
     * A getter, so each use asks MKMP for its current api.
     */
    private val api get() = MKMP.getInstance().api()

    @Before
    fun signIn() {
        // Runs first, so screens left by earlier tests in this process cannot block this test's
        // starts or receive its events.
        TestProcess.reset()
        TestProcess.fetchAppInfo()
        BaiduAuthUtil.host = server.start()
        TokenPolicy.isPolicyAgreed = true
        // The callback is empty. The sign-in's result is read later through AppUtils and
        // api.loadState.
        api.loginByPassword("13800000010", "secret", RespDataCallback<LoginResp> { _, _, _, _ -> })
        idle()
        BaiduAuthUtil.requestAppInfoIfExpired()
        idle()
    }

    @After
    fun close() {
        controllers.forEach { it.destroy() }
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs up to 400 rounds of idling plus a 20 ms sleep, about 8 s of sleep in all. The sleep
     * gives real time to work that idling the main looper alone does not finish. The timeout
     * message carries the latest toast.
     */
    private fun waitUntil(what: String, done: () -> Boolean) {
        repeat(400) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what; last toast: ${ShadowToast.getTextOfLatestToast()}")
    }

    /**
     * Builds a grey picture with a red rectangle in the middle, half its width and height. For
     * example, 40x40 gives a 20x20 red square from (10,10). It is written to a temp PNG and
     * returned as a file URI.
     */
    private fun photo(w: Int, h: Int): Uri {
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color(150, 150, 150)
        g.fillRect(0, 0, w, h)
        g.color = Color(200, 40, 60)
        g.fillRect(w / 4, h / 4, w / 2, h / 2)
        g.dispose()
        val file = File.createTempFile("photo", ".png")
        ImageIO.write(image, "png", file)
        return Uri.fromFile(file)
    }

    private fun <T : Activity> open(cls: Class<T>, uri: Uri?): T {
        // A null uri is still put under image_uri, which the missing-photo test relies on.
        val intent = Intent(RuntimeEnvironment.getApplication(), cls).putExtra("image_uri", uri)
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers.add(controller)
        // setup has already run create through resume. Idling then lets posted work land before
        // the activity is returned.
        idle()
        return controller.get()
    }

    /**
     * single fails if the state holds anything other than one account. A feature never tried
     * counts as 0. The numbers used here are 1 zoom, 2 FixActivity, 3 colouring, 4 style and 5
     * stretch.
     */
    private fun triedTimes(feature: Int) = api.loadState().accounts.single().triedTimes[feature] ?: 0

    private fun setVip() {
        val login = AppUtils.loginRespData!!
        // 30L keeps the sum in Long: 30 days is 2,592,000,000 ms, past Int's maximum of
        // 2,147,483,647.
        login.userInfo!!.vipExpires = System.currentTimeMillis() + 30L * 24 * 3600 * 1000
        // Saved, so screens opened from here on read the VIP expiry.
        AppUtils.saveLoginRespData(login)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cartoonShowsTheScaledDownCartoonWithItsSaveButton() {
        val screen = open(CartoonActivity::class.java, photo(2048, 1024))
        waitUntil("the cartoon") { screen.binding.tvSave.visibility == View.VISIBLE }
        // A 2048x1024 photo is shown at 1024 wide, half its width.
        assertEquals(1024, (screen.binding.iv.drawable as BitmapDrawable).bitmap.width)

        // A text file behind the URI cannot be decoded, and the screen reports this with a toast.
        open(CartoonActivity::class.java, Uri.fromFile(File.createTempFile("notes", ".txt")))
        assertEquals("图片无法加载", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun coloringShowsTheResultAndCountsTheTry() {
        val screen = open(ColoringActivity::class.java, photo(40, 40))
        screen.binding.tvPrimary.performClick()
        waitUntil("the coloured photo") { screen.binding.tvSecondary.visibility == View.VISIBLE }
        // The result is kept on disk in the view model's tempFile.
        assertTrue(screen.viewModel.tempFile!!.exists())
        assertEquals(1, triedTimes(3))
    }

    @Test
    fun fixShowsTheResultAndCountsTheTry() {
        val screen = open(FixActivity::class.java, photo(40, 40))
        screen.binding.firstButton.performClick()
        waitUntil("the fixed photo") { screen.binding.secondButton.visibility == View.VISIBLE }
        assertEquals(1, triedTimes(2))
    }

    @Test
    fun stretchRestoreShowsTheResultAndCountsTheTry() {
        val screen = open(StretchRestoreActivity::class.java, photo(80, 40))
        screen.binding.roundTextOne.performClick()
        waitUntil("the restored photo") { screen.viewModel.success.value == true }
        assertEquals(1, triedTimes(5))
    }

    @Test
    fun zoomShowsTheSizeBeforeAndAfter() {
        val screen = open(ZoomActivity::class.java, photo(40, 30))
        // The size text is read through the generated binding's mboundView1 field.
        val sizes = (screen.binding as ZoomActivityBindingImpl).mboundView1
        assertEquals("40x30", sizes.text.toString())
        screen.binding.endButton.performClick()
        // Zooming doubles each side, so 40x30 becomes 80x60.
        waitUntil("the zoomed photo") { sizes.text.toString() == "80x60" }
        assertEquals(1, triedTimes(1))
    }

    @Test
    fun styleTransSendsTheStyleChosenFromTheNine() {
        val screen = open(StyleTransActivity::class.java, photo(40, 40))
        screen.binding.textOne.performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // The style picker offers 9 styles. Item 1, the second, is chosen.
        assertEquals(9, picker.listView.adapter.count)
        picker.listView.performItemClick(null, 1, 1)
        assertEquals("当前选择风格：\n铅笔画", screen.binding.textTwo.text.toString())
        screen.binding.roundTextTwo.performClick()
        waitUntil("the pencil drawing") { screen.viewModel.success.value == true }
        // At (20,20) the input is red, and the chosen style's result is white there.
        assertEquals(Color.WHITE.rgb, ImageIO.read(screen.viewModel.resultFile).getRGB(20, 20))
        assertEquals(1, triedTimes(4))
    }

    @Test
    fun timeSendsTheChosenAgeAndMarksItsTile() {
        setVip()
        val screen = open(TimeActivity::class.java, photo(64, 64))
        val tiles = screen.binding.recyclerView
        // There are eight age tiles. Choosing position 2 sets target 15.
        assertEquals(8, tiles.adapter!!.itemCount)
        tiles.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitUntil("the aged photo") { screen.viewModel.tempFile?.exists() == true }
        // One more idle, so the list rebinds the chosen tile before its holder is fetched again.
        idle()
        val tile = TimeItemBinding.bind(tiles.findViewHolderForAdapterPosition(2)!!.itemView)
        assertEquals(15, screen.viewModel.target)
        // The chosen tile's mask is hidden.
        assertEquals(View.GONE, tile.maskView.visibility)
    }

    @Test
    fun aPhotoGoneBeforeProcessingIsReportedAsAFailure() {
        setVip()
        val screens = listOf<Triple<Class<out Activity>, (Activity) -> Unit, String>>(
            Triple(ColoringActivity::class.java, { (it as ColoringActivity).binding.tvPrimary.performClick() }, "上色失败"),
            Triple(StyleTransActivity::class.java, { (it as StyleTransActivity).binding.roundTextTwo.performClick() }, "转换失败"),
            Triple(FixActivity::class.java, { (it as FixActivity).binding.firstButton.performClick() }, "修复失败"),
            Triple(StretchRestoreActivity::class.java, { (it as StretchRestoreActivity).binding.roundTextOne.performClick() }, "恢复失败"),
            Triple(ZoomActivity::class.java, { (it as ZoomActivity).binding.endButton.performClick() }, "放大失败"),
            Triple(TimeActivity::class.java, {
                (it as TimeActivity).binding.recyclerView.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
            }, "生成失败，请确保使用人像图片"),
        )
        // For each screen in turn, the photo is deleted after the screen has opened but before
        // processing, and that screen's own failure toast is awaited.
        for ((cls, process, failure) in screens) {
            val uri = photo(40, 40)
            val screen = open(cls, uri)
            File(uri.path!!).delete()
            // Clearing toasts first keeps an earlier screen's failure toast from satisfying the
            // wait.
            ShadowToast.reset()
            process(screen)
            waitUntil("the failure of ${cls.simpleName}") { ShadowToast.getTextOfLatestToast() == failure }
        }
    }

    @Test
    fun theResultOutlivesARotation() {
        val restore = open(StretchRestoreActivity::class.java, photo(80, 40))
        restore.binding.roundTextOne.performClick()
        waitUntil("the restored photo") { restore.viewModel.success.value == true }
        // recreate destroys and rebuilds the activity as a configuration change does. The new
        // activity's view model still holds the result file.
        val rotated = controllers.last().recreate().get() as StretchRestoreActivity
        assertTrue(rotated.viewModel.resultFile!!.exists())

        val style = open(StyleTransActivity::class.java, photo(40, 40))
        style.binding.roundTextTwo.performClick()
        waitUntil("the converted photo") { style.viewModel.success.value == true }
        val turned = controllers.last().recreate().get() as StyleTransActivity
        assertTrue(turned.viewModel.resultFile!!.exists())
    }

    @Test
    fun saveGoesToThePayPageForNonVipAndIntoPicturesForVip() {
        val screen = open(ZoomActivity::class.java, photo(40, 30))
        screen.binding.endButton.performClick()
        waitUntil("the zoomed photo") { screen.viewModel.success.value == true }
        // Without VIP, saving opens PayActivity instead.
        screen.binding.startButton.performClick()
        assertEquals(PayActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        setVip()
        screen.binding.startButton.performClick()
        waitUntil("the saved picture") { ShadowToast.getTextOfLatestToast()?.startsWith("图片已保存至") == true }
        val saved = ShadowToast.getTextOfLatestToast()
        // The toast gives the saved path, ending in a number and .png.
        assertTrue(saved, saved.matches(Regex("图片已保存至：手机存储/Pictures/魔法相机/\\d+\\.png")))
        // The last MediaStore insert carries the relative path under Pictures.
        val values = shadowOf(screen.contentResolver).insertStatements.last().contentValues
        assertEquals("Pictures/魔法相机", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
    }

    @Test
    fun screenshotsAreBlockedForNonVipOnly() {
        val free = open(FixActivity::class.java, photo(40, 40))
        // FLAG_SECURE is settled when a screen opens, so the VIP screen is opened only after
        // setVip.
        assertTrue(free.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        setVip()
        val vip = open(FixActivity::class.java, photo(40, 40))
        assertFalse(vip.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
    }

    @Test
    fun missingPhotoClosesTheScreenAndTheResultGoesWithIt() {
        // With no photo, the screen finishes during setup.
        assertTrue(open(ZoomActivity::class.java, null).isFinishing)

        val screen = open(ZoomActivity::class.java, photo(40, 30))
        screen.binding.endButton.performClick()
        waitUntil("the zoomed photo") { screen.viewModel.success.value == true }
        val result = screen.viewModel.tempFile!!
        screen.binding.backView.performClick()
        assertTrue(screen.isFinishing)
        // Destroying the finishing screen deletes its result file. It is removed from controllers
        // so close does not destroy it again.
        controllers.last().destroy()
        controllers.removeLast()
        assertFalse(result.exists())
    }
}
