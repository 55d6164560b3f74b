/*
 * Feeds each effect view model a bad picture against the local server and reads the toast it
 * raises. Sign-in and the key fetch run first, as in the screen tests.
 */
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** The message each effect's view model makes of a Baidu AI server error. */
@RunWith(RobolectricTestRunner::class)
class FeatureViewModelsTest {
    private val server = BaiduAiServer(BaiduCloudKeys::accepts)
    /**
     * A getter, so every use gets a fresh, unread stream.
     */
    private val notAnImage get() = "not an image".toByteArray().inputStream()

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

    /**
     * A black square PNG of the given side, small enough to trip the size checks: 8 for colouring,
     * 32 for the aged photo.
     */
    private fun png(size: Int) = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray().inputStream()

    /**
     * Reads the latest toast, then clears it, so each assertion sees only the toast of the call
     * before it. No toast at all reads as the text null.
     */
    private fun toast(): String = ShadowToast.getTextOfLatestToast().toString().also { ShadowToast.reset() }

    @Test
    fun eachViewModelShowsTheServerErrorAsItsMessage() {
        // Each assertion follows its call with no idling or waiting in between.
        ZoomViewModel().generateFromStream(notAnImage)
        assertEquals("不支持的图片格式", toast())
        ColoringViewModel().processInputStream(png(8))
        assertEquals("图片边长不符合要求", toast())
        FixViewModel().fixImage(notAnImage)
        assertEquals("不支持的图片格式", toast())
        StretchRestoreViewModel().processInput(notAnImage)
        assertEquals("不支持的图片格式", toast())
        // Style and target are set on the view model before its processing call.
        StyleTransViewModel().apply { style = "cartoon" }.processInput(notAnImage)
        assertEquals("不支持的图片格式", toast())
        TimeViewModel().apply { target = 70 }.generateFromStream(png(32))
        assertEquals("原图尺寸过小", toast())
    }
}
