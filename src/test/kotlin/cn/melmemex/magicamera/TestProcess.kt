package cn.melmemex.magicamera

import cn.melmemex.magicamera.util.JumpUtils

/**
 * Robolectric runs all tests in one process, while the app keeps some state for its process's life:
 * JumpUtils drops a second start of the same screen within 600 ms (real time).
 */
object TestProcess {
    fun forgetRecentStarts() {
        val field = JumpUtils::class.java.getDeclaredField("startActivityTimeMap").apply { isAccessible = true }
        (field.get(JumpUtils) as MutableMap<*, *>).clear()
    }
}
