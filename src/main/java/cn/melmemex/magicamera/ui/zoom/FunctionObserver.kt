/*
 * Wraps a Kotlin lambda as a LiveData Observer that hands each value to it, with equality and hash
 * code taken from the wrapped lambda so two wrappers around one lambda compare equal.
 */
package cn.melmemex.magicamera.ui.zoom

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * 将带值的回调转换为 LiveData Observer，便于在属性上订阅。
 */
class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    /**
     * 将收到的值交给包装的函数。
     */
    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * 返回被包装的函数，用于 equals 与 hashCode 比较。
     */
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any other observer that exposes the same delegate also counts as equal, whatever its
        // class.
        return other is Observer<*> && other is FunctionAdapter && this.functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = this.functionDelegate.hashCode()
}
