/*
 * Gives a millisecond-timestamped PNG path in an app-named folder under the public Pictures
 * directory, then registers the saved image with the media scanner and tells the user where it is.
 * getFile creates only the parent folder, not the file, so the image has to be written between
 * getFile and notifySaved.
 */
package cn.melmemex.magicamera.util

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import util.Logger
import util.ToastUtil
import java.io.File
import galbedex.lib.utils.AppUtils

object ImageUtils {

    fun getFile(): File {
        val fileName = "${System.currentTimeMillis()}.png"
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "${AppUtils.getAppName()}/$fileName")
        // A failed mkdirs is only logged; the File is returned either way.
        if (!file.parentFile!!.exists()) {
            if (file.parentFile!!.mkdirs()) {
                Logger.debug("ImageUtils", "${AppUtils.getAppName()}文件夹新建成功")
            } else {
                Logger.error("ImageUtils", "${AppUtils.getAppName()}文件夹新建失败")
            }
        }
        return file
    }

    fun notifySaved(context: Context, file: File) {
        // 通知系统其他应用刷新相册信息
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/png"), null)
        ToastUtil.show("图片已保存至：手机存储/${Environment.DIRECTORY_PICTURES}/${AppUtils.getAppName()}/${file.name}")
    }
}
