/*
 * Starts the app's screens. Each helper builds an Intent with its extras and passes it through a
 * shared guard. Keyed by target class name in startActivityTimeMap, the guard drops a launch that
 * comes within 600 ms of the previous launch of that class, or while AppManager still holds an
 * activity of that class. The timestamp is stored only after a launch actually happens.
 */
package cn.melmemex.magicamera.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.melmemex.magicamera.ui.WebViewActivity
import cn.melmemex.magicamera.ui.login.LoginActivity
import cn.melmemex.magicamera.ui.main.MainActivity
import cn.melmemex.magicamera.ui.splash.SplashActivity
import cn.melmemex.magicamera.ui.splash.SplashAdActivity
import cn.wandersnail.commons.base.AppManager
import cn.wandersnail.commons.util.CommonUtils
import java.util.HashMap

object JumpUtils {
    /**
     * Maps an activity class name to the time in milliseconds of its last launch through this
     * object. No entry is removed here.
     */
    private val startActivityTimeMap = HashMap<String, Long>()

    fun goLogin(context: Context, forcedToLogout: Boolean = false) {
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtra("forced_to_logout", forcedToLogout)
        val isActivity = context is Activity
        // When context is an Activity, appContext ends up as that same Activity, and the launch
        // uses it.
        var appContext: Context? = if (isActivity) context else AppManager.getInstance().currentActivity()
        if (!isActivity) {
            appContext = CommonUtils.getActivity(context)
        }
        // 非Activity上下文启动界面时需要新任务栈
        val startContext = if (isActivity) appContext!! else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context
        }
        // Because of the guard, this launch is dropped while LoginActivity is already open, so
        // forced_to_logout does not reach an existing instance.
        startActivity(startContext, intent)
    }

    fun goMain(context:  Context) {
        val intent = Intent(context, MainActivity::class.java)
        val isActivity = context is Activity
        var appContext: Context? = if (isActivity) context else AppManager.getInstance().currentActivity()
        if (!isActivity) {
            appContext = CommonUtils.getActivity(context)
        }
        // 非Activity上下文启动界面时需要新任务栈
        val startContext = if (isActivity) appContext!! else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context
        }
        startActivity(startContext, intent)
    }

    fun goSplashAd(context: Context, showCustomSplashOnly: Boolean = false) {
        // This call does not open SplashAdActivity while SplashActivity is alive.
        if (AppManager.getInstance().getActivity(SplashActivity::class.java.name) != null) {
            // 正在显示启动页，则不显示硬插
            return
        }
        val intent = Intent(context, SplashAdActivity::class.java)
        intent.putExtra("show_custom_splash_only", showCustomSplashOnly)
        startActivity(context, intent)
    }

    fun goWebView(context: Context, url: String, title: String, canOpenInBrowser: Boolean = false) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        intent.putExtra("can_open_in_browser", canOpenInBrowser)
        // Because of the guard, a second web page requested within 600 ms, or while
        // WebViewActivity is open, is ignored instead of being shown.
        startActivity(context, intent)
    }

    /**
     * 界面跳转
     * 防止短时间内多次点击造成多次启动界面问题
     * @param cls 要启动的界面类
     */
    fun startActivity(context: Context, cls: Class<*>) {
        val className = cls.name
        val time = startActivityTimeMap.get(className) ?: 0L
        // Example: a launch at t=1000 ms stores 1000. A repeat at 1400 ms (difference 400) is
        // dropped, while one at 1700 ms (difference 700) proceeds if no instance is alive. A
        // missing entry counts as 0, so the first launch passes.
        if (System.currentTimeMillis() - time < 600) {
            return
        }
        if (AppManager.getInstance().getActivity(className) != null) {
            return
        }
        context.startActivity(Intent(context, cls))
        startActivityTimeMap.put(className, System.currentTimeMillis())
    }

    /**
     * 界面跳转
     * 防止短时间内多次点击造成多次启动界面问题
     * @param intent 要启动的界面Intent
     */
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int) {
        // An Intent without an explicit component has no class name to key on, so it is silently
        // not started.
        val className = intent.component?.className ?: return
        val time = startActivityTimeMap.get(className) ?: 0L
        if (System.currentTimeMillis() - time < 600) {
            return
        }
        if (AppManager.getInstance().getActivity(className) != null) {
            return
        }
        activity.startActivityForResult(intent, requestCode)
        startActivityTimeMap.put(className, System.currentTimeMillis())
    }

    /**
     * 界面跳转
     * 防止短时间内多次点击造成多次启动界面问题
     * @param intent 要启动的界面Intent
     */
    fun startActivity(context: Context, intent: Intent) {
        val className = intent.component?.className ?: return
        val time = startActivityTimeMap.get(className) ?: 0L
        if (System.currentTimeMillis() - time < 600) {
            return
        }
        if (AppManager.getInstance().getActivity(className) != null) {
            return
        }
        context.startActivity(intent)
        startActivityTimeMap.put(className, System.currentTimeMillis())
    }
}
