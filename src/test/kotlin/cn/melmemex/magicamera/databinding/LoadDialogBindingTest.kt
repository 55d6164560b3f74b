package cn.melmemex.magicamera.databinding

import android.app.Dialog
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoadDialogBindingTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun inflatesLoadDialogAndShowsItsText() {
        val binding = LoadDialogBinding.inflate(LayoutInflater.from(context))
        binding.textView.text = "加载中..."
        val dialog = Dialog(context)
        dialog.setContentView(binding.root)
        dialog.show()

        assertTrue(dialog.isShowing)
        assertEquals("加载中...", binding.textView.text.toString())
        assertEquals(binding.root, binding.textView.parent)
    }

    @Test
    fun bindNamesTheMissingView() {
        val error = assertThrows(NullPointerException::class.java) { LoadDialogBinding.bind(FrameLayout(context)) }
        assertEquals("Missing required view with ID: cn.melmemex.magicamera:id/tv", error.message)
    }
}
