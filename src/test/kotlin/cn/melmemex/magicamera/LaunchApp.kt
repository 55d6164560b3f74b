/*
 * launch points BaiduAuthUtil.host at a freshly started server and builds the manifest's launcher
 * from its launch intent. It then idles the main looper and passes the decor views to printTree
 * and screenshot. The server is stopped in finally, whatever fails before it.
 */
package cn.melmemex.magicamera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import baidu.BaiduAuthUtil
import baidu.server.BaiduAiServer
import galbedex.lib.net.BaiduCloudKeys
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the program as its host does: the launcher activity of the manifest, under Robolectric,
 * with the local Baidu AI server it calls. Prints what the first screen holds and writes
 * target/screenshots/launcher.png. Run: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        val server = BaiduAiServer(BaiduCloudKeys::accepts)
        BaiduAuthUtil.host = server.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            // The !! fails the run at once if the manifest declares no launcher.
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            // Runs work posted during startup, so that views and dialogs created by it exist
            // before they are read.
            shadowOf(Looper.getMainLooper()).idle()
            println("Launcher: ${cls.name}")
            printTree(activity.window.decorView, "  ")
            val shots = mutableListOf(activity.window.decorView)
            // Only the most recent dialog is considered, and only while it is still showing.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
                println("Dialog on top:")
                printTree(it.window!!.decorView, "  ")
                shots.add(it.window!!.decorView)
            }
            val file = File("target/screenshots/launcher.png")
            file.parentFile.mkdirs()
            // PNG is lossless, so the quality argument of 100 has no effect.
            file.outputStream().use { screenshot(shots).compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
        } finally {
            server.stop()
        }
    }

    private fun printTree(view: View, indent: String) {
        // A hidden view returns before recursing, so its whole subtree is skipped.
        if (view.visibility != View.VISIBLE) return
        // Ids of 0 or below are skipped. runCatching covers ids that have no resource entry name.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        // A view with neither id nor text prints nothing, but its children are still walked, each
        // level indented two more spaces.
        if (id != null || text != null) println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
    }

    /** The screen, with the dialog (if any) drawn centred over it. */
    private fun screenshot(views: List<View>): Bitmap {
        val screen = views[0]
        // The bitmap size comes from the first view. Drawing real pixels relies on the native
        // graphics mode set on the class.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        for (top in views.drop(1)) {
            // save and restore keep one overlay's translation from adding to the next one's.
            canvas.save()
            // Centres each overlay. For example, a 1080-wide screen and an 800-wide dialog give an
            // x offset of 140.
            canvas.translate((screen.width - top.width) / 2f, (screen.height - top.height) / 2f)
            top.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Lets the class run outside Maven, exiting 0 on success and 1 on failure.
            System.exit(if (JUnitCore.runClasses(LaunchApp::class.java).wasSuccessful()) 0 else 1)
        }
    }
}
