/*
 * Checks that the feedback screen refuses too short a text with a toast and stays open. It also
 * checks that a longer text is stored in the backend state, confirmed by a toast, and that the
 * screen then closes.
 */
package cn.melmemex.magicamera.ui.settings

import android.os.Looper
import cn.melmemex.magicamera.databinding.FeedbackActivityBindingImpl
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginResp
import galbedex.lib.net.callback.RespDataCallback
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
class FeedbackActivityTest {
    @Test
    fun shortTextIsRefusedAndValidTextReachesTheBackend() {
        val api = MKMP.getInstance().api()
        api.loginByPassword("13800000004", "secret", RespDataCallback<LoginResp> { _, _, _, _ -> })
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val binding = activity.binding as FeedbackActivityBindingImpl

        // mboundView3 is the binding's text input. The three-character text is refused without any
        // looper idle, so that check is synchronous.
        binding.mboundView3.setText("太短了")
        binding.btnSubmit.performClick()
        assertEquals("输入的字数太少", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        binding.mboundView3.setText("保存后的图片在相册里找不到")
        binding.btnSubmit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() also proves that exactly one entry was stored, so the refused attempt left
        // nothing behind.
        assertEquals("保存后的图片在相册里找不到", api.loadState().feedback.single().content)
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
