/*
 * Checks whether the backend offers a newer build than the running one and can fetch it. download
 * streams the package on a worker thread into the cache directory. It posts percentages to the
 * caller through a main-thread Handler, and on completion opens the system installer on the main
 * thread as well.
 */
package galbedex.lib.helper

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import galbedex.lib.entity.UpgradeInfo
import galbedex.lib.utils.AppUtils
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Offers the app's newer version: downloads its package with progress, then hands it to the installer. */
class UpgradeHelper2(private val activity: Activity, val upgradeInfo: UpgradeInfo) {
    /**
     * Every callback and the installer start go through this handler, so callers may touch views
     * from them.
     */
    private val main = Handler(Looper.getMainLooper())

    interface DownloadCallback {
        fun onFail(errorMsg: String)

        fun onProgress(progress: Int)
    }

    /**
     * A missing versionCode counts as 0, so it is never newer.
     */
    fun hasNew(): Boolean = (upgradeInfo.versionCode ?: 0) > AppUtils.versionCode

    fun download(callback: DownloadCallback) {
        val apk = File(activity.cacheDir, "upgrade/app-${upgradeInfo.versionCode}.apk")
        Thread {
            try {
                apk.parentFile!!.mkdirs()
                val conn = URL(upgradeInfo.url).openConnection() as HttpURLConnection
                val total = conn.contentLengthLong
                var done = 0L
                var reported = -1
                conn.inputStream.use { input ->
                    apk.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            // This is an integer percent. With total 50000, the first 8192-byte
                            // read gives 819200 / 50000 = 16. With an unknown length (-1) it stays
                            // 0 until the final 100.
                            val progress = if (total > 0) (done * 100 / total).toInt() else 0
                            // Only changed percentages are posted, not one post per buffer read.
                            if (progress != reported) {
                                reported = progress
                                main.post { callback.onProgress(progress) }
                            }
                        }
                    }
                }
                main.post {
                    callback.onProgress(100)
                    install(apk)
                }
            } catch (e: Exception) {
                main.post { callback.onFail(e.message ?: "下载失败") }
            }
        }.start()
    }

    private fun install(apk: File) {
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", apk)
        activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }
}
