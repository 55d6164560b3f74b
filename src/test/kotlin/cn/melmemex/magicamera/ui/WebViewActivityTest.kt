/*
 * Checks WebViewActivity as opened through JumpUtils.goWebView: its title, the page it loads, its
 * progress bar, its back button and its optional open-in-browser button.
 */
package cn.melmemex.magicamera.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import cn.melmemex.magicamera.TestProcess
import cn.melmemex.magicamera.util.JumpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    /**
     * Resets process state so JumpUtils does not drop a repeat start. It then has a bare caller
     * activity open the page and builds WebViewActivity from the intent the caller started.
     */
    private fun open(canOpenInBrowser: Boolean): WebViewActivity {
        TestProcess.reset()
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        JumpUtils.goWebView(caller, "https://www.melmemex.cn/magicamera/policy.html", "隐私政策", canOpenInBrowser)
        val intent = shadowOf(caller).nextStartedActivity
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsThePageUnderItsTitleWithProgressAndBrowserOnlyWhenAllowed() {
        val page = open(false)
        assertEquals("隐私政策", page.binding.tvTitle.text.toString())
        // The URL passed to goWebView is the one the web view loaded.
        assertEquals("https://www.melmemex.cn/magicamera/policy.html", shadowOf(page.binding.webView).lastLoadedUrl)
        // With canOpenInBrowser false, the browser button is gone.
        assertEquals(View.GONE, page.binding.ivEnd.visibility)
        val chrome = shadowOf(page.binding.webView).webChromeClient
        // Progress 40 shows the bar at 40, and 100 hides it.
        chrome.onProgressChanged(page.binding.webView, 40)
        assertEquals(40, page.binding.progressBar.progress)
        assertEquals(View.VISIBLE, page.binding.progressBar.visibility)
        chrome.onProgressChanged(page.binding.webView, 100)
        assertEquals(View.GONE, page.binding.progressBar.visibility)
        page.binding.ivBack.performClick()
        // Back finishes the page.
        assertTrue(page.isFinishing)

        val browsable = open(true)
        assertEquals(View.VISIBLE, browsable.binding.ivEnd.visibility)
        // The browser button starts an ACTION_VIEW intent for the same page.
        browsable.binding.ivEnd.performClick()
        val outside = shadowOf(browsable).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals("https://www.melmemex.cn/magicamera/policy.html", outside.dataString)
    }
}
