/*
 * Stand-in for the model-download service of the cartoon SDK (which can't be had here): the model
 * pack is missing until startDownload() "downloads" it, writing it into the app's files in steps
 * with progress; then it is loaded and onInitComplete(true) follows. All callbacks run on the main
 * thread. finishWithExit() closes the app's screens.
 */
package resource

import android.app.Application
import android.os.Handler
import android.os.Looper
import cn.melmemex.magicamera.entity.PgyerApkInfo
import cn.wandersnail.commons.base.AppManager
import java.io.File
import java.io.FileOutputStream

class ResourceManager(app: Application, private val callback: Callback) {
    interface Callback {
        fun onDownloadFailed()

        fun onDownloadProgress(progress: Int)

        fun onLoadFailed()

        fun onDownloadRequired(manager: ResourceManager, info: PgyerApkInfo)

        fun onInitComplete(success: Boolean)
    }

    private val main = Handler(Looper.getMainLooper())
    private val pack = File(app.filesDir, "cartoon_models/models.pack")

    var isInitializing = false
        private set
    var isInitFailed = false
        private set
    var isInitialized = false
        private set

    fun isReady(): Boolean = isInitialized

    fun init() {
        if (isInitializing || isInitialized) return
        isInitializing = true
        isInitFailed = false
        main.post {
            if (!pack.exists()) {
                isInitializing = false
                callback.onDownloadRequired(this, PgyerApkInfo(PACK_SIZE.toLong()))
            } else {
                load()
            }
        }
    }

    private fun load() {
        isInitializing = false
        if (pack.length() == PACK_SIZE.toLong()) {
            isInitialized = true
            callback.onInitComplete(true)
        } else {
            isInitFailed = true
            callback.onLoadFailed()
        }
    }

    /** Writes the pack in eight steps, reporting 12%, 25%, ... 100%, then loads it. */
    fun startDownload() {
        isInitializing = true
        val part = File(pack.path + ".part")
        try {
            part.parentFile!!.mkdirs()
            part.delete()
        } catch (e: Exception) {
            isInitializing = false
            callback.onDownloadFailed()
            return
        }
        val chunk = ByteArray(PACK_SIZE / STEPS) { (it * 31).toByte() }
        for (step in 1..STEPS) {
            main.postDelayed({
                try {
                    FileOutputStream(part, true).use { it.write(chunk) }
                    callback.onDownloadProgress(step * 100 / STEPS)
                    if (step == STEPS) {
                        part.renameTo(pack)
                        load()
                    }
                } catch (e: Exception) {
                    isInitializing = false
                    main.removeCallbacksAndMessages(null)
                    callback.onDownloadFailed()
                }
            }, step * 100L)
        }
    }

    fun finishWithExit() {
        AppManager.getInstance().getActivities().forEach { it.finish() }
    }

    private companion object {
        const val PACK_SIZE = 1 shl 20
        const val STEPS = 8
    }
}
