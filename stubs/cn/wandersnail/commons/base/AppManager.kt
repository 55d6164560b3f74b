/*
 * Stand-in for cn.wandersnail.commons.base.AppManager (wandersnail commons-android, not served by
 * any registry): the stack of the app's live activities, fed by the activity lifecycle callbacks
 * the application registers.
 */
package cn.wandersnail.commons.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

class AppManager private constructor() : Application.ActivityLifecycleCallbacks {
    private val activities = ArrayList<Activity>()

    /** The live activities, oldest first. */
    fun getActivities(): List<Activity> = ArrayList(activities)

    fun currentActivity(): Activity? = activities.lastOrNull()

    fun getActivity(className: String): Activity? = activities.lastOrNull { it.javaClass.name == className }

    fun finishAllExcept(className: String) {
        activities.filter { it.javaClass.name != className }.forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance = AppManager()

        @JvmStatic
        fun getInstance(): AppManager = instance
    }
}
