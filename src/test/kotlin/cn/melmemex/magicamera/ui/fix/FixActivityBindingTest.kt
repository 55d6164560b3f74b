package cn.melmemex.magicamera.ui.fix

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import cn.melmemex.magicamera.databinding.FixActivityBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A data-bound screen: its binding comes from the mapper, and its LiveData drives the views. */
@RunWith(RobolectricTestRunner::class)
class FixActivityBindingTest {
    @Test
    fun successSwapsTheProcessButtonForTheSaveButton() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FixActivity::class.java)
            .putExtra("image_uri", Uri.parse("file:///photo.png"))
        val activity = Robolectric.buildActivity(FixActivity::class.java, intent).setup().get()
        val binding = activity.binding
        assertTrue(binding is FixActivityBindingImpl)
        assertEquals(View.VISIBLE, binding.firstButton.visibility)
        assertEquals(View.INVISIBLE, binding.secondButton.visibility)

        activity.viewModel.success.value = true
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.INVISIBLE, binding.firstButton.visibility)
        assertEquals(View.VISIBLE, binding.secondButton.visibility)
    }
}
