/*
 * Stand-in for the timer of wandersnail commons-android (AbstractTimer; not served by any
 * registry): calls onTick every period after delay until stopped, on the main thread when asked.
 */
package timer

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

abstract class CountdownTimer(callOnMainThread: Boolean) {
    private val handler = Handler(
        if (callOnMainThread) Looper.getMainLooper() else HandlerThread("CountdownTimer").apply { start() }.looper
    )
    private var period = 0L
    private val tick = object : Runnable {
        override fun run() {
            onTick()
            handler.postDelayed(this, period)
        }
    }

    abstract fun onTick()

    fun start(delay: Long, period: Long) {
        stop()
        this.period = period
        handler.postDelayed(tick, delay)
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }
}
