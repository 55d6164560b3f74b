/*
 * Checks that the personalised-ads row flips the toggle icon from on to off and writes false to
 * MMKV under personal_ads_enabled.
 */
package cn.melmemex.magicamera.ui.settings

import android.os.Looper
import cn.melmemex.magicamera.MyApplication
import cn.melmemex.magicamera.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacySettingsActivityTest {
    @Test
    fun personalisedAdsSwitchFlipsItsIconAndIsStored() {
        val activity = Robolectric.buildActivity(PrivacySettingsActivity::class.java).setup().get()
        val toggle = activity.binding.ivToggle
        // createdFromResId reveals which drawable resource the image view holds, and it starts as
        // the on icon.
        assertEquals(R.drawable.ic_toggle_on, shadowOf(toggle.drawable).createdFromResId)

        activity.binding.tvPersonalAds.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.drawable.ic_toggle_off, shadowOf(toggle.drawable).createdFromResId)
        // decodeBool defaults to true, so reading false proves the value was actually written
        // rather than just missing.
        assertFalse(MyApplication.mmkv().decodeBool("personal_ads_enabled", true))
    }
}
