/*
 * Stand-in for cn.wandersnail.commons.util.CommonUtils (wandersnail commons-android, not served by
 * any registry): the member the app calls.
 */
package cn.wandersnail.commons.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object CommonUtils {
    /** The activity behind context, unwrapping context wrappers; null when there is none. */
    @JvmStatic
    fun getActivity(context: Context): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
