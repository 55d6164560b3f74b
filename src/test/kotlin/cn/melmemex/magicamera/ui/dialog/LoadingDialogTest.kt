/*
 * Checks that LoadingDialog shows its text in the tv view of its layout and hides on dismiss.
 */
package cn.melmemex.magicamera.ui.dialog

import android.app.Activity
import android.widget.TextView
import cn.melmemex.magicamera.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoadingDialogTest {
    @Test
    fun showsItsTextFromTheLoadDialogLayoutUntilDismissed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val loading = LoadingDialog(activity)
        loading.setText("生成中...")
        loading.show()

        // The shown dialog is found through Robolectric's record of the latest dialog, not through
        // LoadingDialog.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("生成中...", dialog.findViewById<TextView>(R.id.tv).text.toString())
        loading.dismiss()
        // After dismiss, the same dialog is no longer showing.
        assertFalse(dialog.isShowing)
    }
}
