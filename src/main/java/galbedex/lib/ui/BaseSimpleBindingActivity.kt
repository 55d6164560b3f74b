/*
 * Sets up a screen from a data-bound layout after applying its status-bar choices. Subclasses give
 * the layout id and may override the two mode flags.
 */
package galbedex.lib.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * A screen on a data-bound layout; useLightMode asks for dark status-bar icons, useFullScreenMode
 * hides the status bar.
 */
abstract class BaseSimpleBindingActivity<B : ViewDataBinding> : AppCompatActivity() {
    lateinit var binding: B

    abstract fun getLayoutId(): Int

    open fun useLightMode(): Boolean = false

    open fun useFullScreenMode(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val insets = WindowCompat.getInsetsController(window, window.decorView)
        insets.isAppearanceLightStatusBars = useLightMode()
        if (useFullScreenMode()) insets.hide(WindowInsetsCompat.Type.statusBars())
        // binding stays uninitialised until here, so reading it earlier in onCreate throws.
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // With a lifecycle owner, LiveData read by the layout updates the views while the screen
        // is active.
        binding.lifecycleOwner = this
    }
}
