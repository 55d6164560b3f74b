package cn.melmemex.magicamera.ui

import android.os.Looper
import baidu.BaiduAuthUtil
import baidu.TokenPolicy
import baidu.server.BaiduAiServer
import cn.melmemex.magicamera.ui.coloring.ColoringViewModel
import cn.melmemex.magicamera.ui.fix.FixViewModel
import cn.melmemex.magicamera.ui.stretchrestore.StretchRestoreViewModel
import cn.melmemex.magicamera.ui.styletrans.StyleTransViewModel
import cn.melmemex.magicamera.ui.time.TimeViewModel
import cn.melmemex.magicamera.ui.zoom.ZoomViewModel
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginResp
import galbedex.lib.net.BaiduCloudKeys
import galbedex.lib.net.callback.RespDataCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

/** Each effect's view model against the local Baidu AI server: its result, and a server error's message. */
@RunWith(RobolectricTestRunner::class)
class FeatureViewModelsTest {
    private val server = BaiduAiServer(BaiduCloudKeys::accepts)
    private val notAnImage = "not an image".toByteArray()

    @Before
    fun signInAndFetchKeys() {
        BaiduAuthUtil.host = server.start()
        TokenPolicy.isPolicyAgreed = true
        MKMP.getInstance().api().loginByPassword("13800000002", "secret", RespDataCallback<LoginResp> { _, _, _, _ -> })
        idle()
        BaiduAuthUtil.requestAppInfoIfExpired()
        idle()
    }

    @After
    fun stopServer() = server.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A w x h PNG on background, with a red box (half the size unless given) in the middle. */
    private fun png(w: Int, h: Int, background: Color = Color.WHITE, boxW: Int = w / 2, boxH: Int = h / 2): ByteArray {
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = background
        g.fillRect(0, 0, w, h)
        g.color = Color(200, 40, 60)
        g.fillRect((w - boxW) / 2, (h - boxH) / 2, boxW, boxH)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun read(file: File?): BufferedImage = ImageIO.read(file!!)

    private fun rgb(image: BufferedImage, x: Int, y: Int) = Color(image.getRGB(x, y))

    private fun toast(): String = ShadowToast.getTextOfLatestToast().toString()

    @Test
    fun zoomDoublesTheSize() {
        val vm = ZoomViewModel()
        vm.generateFromStream(png(40, 30).inputStream())
        idle()
        assertEquals(true, vm.success.value)
        assertEquals(80 to 60, read(vm.tempFile).let { it.width to it.height })

        vm.generateFromStream(notAnImage.inputStream())
        assertEquals("不支持的图片格式", toast())
    }

    @Test
    fun coloringTintsAGreyImage() {
        val vm = ColoringViewModel()
        vm.processInputStream(png(40, 40, Color(128, 128, 128)).inputStream())
        idle()
        val corner = rgb(read(vm.tempFile), 0, 0)
        assertTrue("$corner", corner.red > corner.green && corner.green > corner.blue)

        vm.processInputStream(png(8, 8).inputStream())
        assertEquals("图片边长不符合要求", toast())
    }

    @Test
    fun fixSharpensEdges() {
        val vm = FixViewModel()
        vm.fixImage(png(40, 40).inputStream())
        idle()
        val out = read(vm.fixedFile)
        assertEquals(40, out.width)
        assertNotEquals(Color(200, 40, 60), rgb(out, 10, 10))
        assertEquals(Color(200, 40, 60), rgb(out, 20, 20))

        vm.fixImage(notAnImage.inputStream())
        assertEquals("不支持的图片格式", toast())
    }

    @Test
    fun stretchRestoreTakesTheAspectOfTheContent() {
        val vm = StretchRestoreViewModel()
        vm.processInput(png(80, 40, boxW = 20, boxH = 20).inputStream())
        idle()
        assertEquals(40 to 40, read(vm.resultFile).let { it.width to it.height })

        vm.processInput(notAnImage.inputStream())
        assertEquals("不支持的图片格式", toast())
    }

    @Test
    fun styleTransSendsTheChosenStyle() {
        val vm = StyleTransViewModel()
        vm.style = "pencil"
        vm.processInput(png(40, 40).inputStream())
        idle()
        assertEquals(Color.WHITE, rgb(read(vm.resultFile), 20, 20))

        vm.style = "cartoon"
        vm.processInput(notAnImage.inputStream())
        assertEquals("不支持的图片格式", toast())
    }

    @Test
    fun timeAgesTowardsTheTarget() {
        val vm = TimeViewModel()
        vm.target = 70
        vm.generateFromStream(png(64, 64).inputStream())
        idle()
        val aged = rgb(read(vm.tempFile), 32, 32)
        assertTrue("$aged", aged.red - aged.blue < 200 - 60)

        vm.generateFromStream(png(32, 32).inputStream())
        assertEquals("原图尺寸过小", toast())
    }
}
