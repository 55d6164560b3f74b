package cn.melmemex.magicamera

import cn.melmemex.magicamera.util.JumpUtils
import cn.wandersnail.commons.base.AppManager
import galbedex.lib.MKMP
import org.greenrobot.eventbus.EventBus

/**
 * Robolectric runs all tests in one process, while the app keeps state for its process's life:
 * JumpUtils drops a second start of the same screen within 600 ms (real time) or while the
 * activity stack holds one, and the screens of earlier tests stay on the stack and the event bus.
 */
object TestProcess {
    fun reset() {
        val starts = JumpUtils::class.java.getDeclaredField("startActivityTimeMap").apply { isAccessible = true }
        (starts.get(JumpUtils) as MutableMap<*, *>).clear()
        val stack = AppManager::class.java.getDeclaredField("activities").apply { isAccessible = true }
        val activities = stack.get(AppManager.getInstance()) as MutableList<*>
        activities.filter { EventBus.getDefault().isRegistered(it) }.forEach { EventBus.getDefault().unregister(it) }
        activities.clear()
    }

    /** What the launcher fetches at each start, for tests that open a screen directly. */
    fun fetchAppInfo() {
        MKMP.getInstance().api().getAppConfig { _, _, _, _ -> }
        MKMP.getInstance().api().getAppInfo { _, _, _, _ -> }
    }
}
