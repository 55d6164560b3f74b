/*
 * Runs the stretch-restore request for StretchRestoreActivity and holds its outcome. restoreImage
 * reads the file, discards any earlier result and calls uploadAndRestore. That method sends the
 * Base64 image with a cached access token, decodes the returned image into a PNG in cacheDir and
 * stores it in resultFile. Every failure goes through postError, which clears restoring and shows
 * a toast, while success goes through publishResult, which fires resultEvent. All LiveData updates
 * use postValue because the work is called from a background executor.
 */
package cn.torvevan.animcamera.ui.stretchrestore

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.util.Base64Codec
import cn.torvevan.animcamera.util.HttpPoster
import cn.torvevan.animcamera.util.Utils
import com.github.commons.util.FileNames
import com.github.commons.util.IoUtil
import com.github.commons.util.Logger
import com.github.commons.util.ToastUtil
import com.google.gson.JsonParser
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLEncoder
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class StretchRestoreViewModel : BaseViewModel() {
    val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val restoring: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val resultEvent = MutableLiveData<Event<Unit>>()
    var resultFile: File? = null
    fun restoreImage(path: String) {
        try {
            val fis = FileInputStream(path)
            val bytes = fis.readBytes()
            try {
                IoUtil.closeAll(fis)
            } catch (ignored: IOException) {
            }
            // Deleting the previous file first means a failed retry leaves resultFile pointing at
            // a missing file, which the save check then treats as unprocessed.
            if (resultFile != null) {
                resultFile!!.delete()
            }
            uploadAndRestore(bytes)
        } catch (e: Exception) {
            postError("恢复失败", Log.getStackTraceString(e))
        }
    }

    private fun postError(msg: String, originMsg: String) {
        Logger.e("StretchRestoreViewModel", "上色失败：$originMsg")
        restoring.postValue(false)
        ToastUtil.show(msg)
    }

    private fun uploadAndRestore(imageBytes: ByteArray) {
        // 1、显示加载状态
        restoring.postValue(true)

        // 2、获取token
        val token = MyApplication.getInstance().getCachedToken("imageprocess")
        // A missing token ends the attempt with the generic message before any network call.
        if (token?.accessToken == null) {
            postError("恢复失败", "")
            return
        }
        try {
            // The body is form-encoded, so the Base64 text is URL-encoded to keep characters such
            // as '+' and '/' intact.
            val imgParam = URLEncoder.encode(Base64Codec.encode(imageBytes), "UTF-8")
            Logger.d("StretchRestoreViewModel", "imgParam = $imgParam")

            // 3.发起请求
            val postResult = HttpPoster.post(
                "https://aip.baidubce.com/rest/2.0/image-process/v1/stretch_restore",
                token.accessToken!!,
                "image=$imgParam"
            )
            Logger.d("StretchRestoreViewModel", "result = $postResult")

            // 4.处理解析结果
            val element = JsonParser.parseString(postResult)
            // A missing error_msg becomes an empty string, which falls through to the generic
            // message below.
            val errorMsg = element.asJsonObject["error_msg"]?.asString ?: ""
            val base64Str = element.asJsonObject["image"]?.asString

            // 5.失败打印日志
            if (TextUtils.isEmpty(base64Str)) {
                // Known service errors map to specific toasts, for example 'image size error'
                // gives 图片大小超限. Any other text takes the else branch, which posts the generic
                // message and returns on its own.
                val msg = when (errorMsg) {
                    "connection or read data time out" -> "连接超时或读取数据超时"
                    "read image file error" -> "读取图片文件错误"
                    "image length error" -> "图片边长不符合要求"
                    "image size error" -> "图片大小超限"
                    "unsupported image format" -> "不支持的图片格式"
                    else -> {
                        postError("恢复失败", errorMsg)
                        return
                    }
                }
                postError(msg, errorMsg)
                return
            }

            // 6.解码并保存结果图片
            val outputBytes = Base64Codec.decode(base64Str!!)
            resultFile = File(MyApplication.getInstance().cacheDir, FileNames.random() + ".png")
            FileOutputStream(resultFile).use { fos -> fos.write(outputBytes) }

            // 7.发布结果
            if (!AppUtils.isVip() && Utils.hasPremiumAccess()) {
                increaseTriedTimesThen { publishResult() }
            } else {
                publishResult()
            }
        } catch (e: Exception) {
            postError("恢复失败", Log.getStackTraceString(e))
        }
    }

    private fun publishResult() {
        restoring.postValue(false)
        // Restoring is cleared first so the dialog closes even when the file turns out to be
        // missing.
        if (resultFile == null || !resultFile!!.exists()) {
            postError("恢复失败", "临时生成文件保存失败")
            return
        }
        resultEvent.postValue(Event(Unit))
        loading.postValue(true)
    }

    private fun increaseTriedTimesThen(callback: () -> Unit) {
        MKMP.getInstance().api()
            .increaseTriedTimes(5, IncreaseTriedTimesCallback(callback))
    }

    private class IncreaseTriedTimesCallback(val callback: () -> Unit) : RespCallback {
        override fun onResponse(success: Boolean, code: Int, msg: String) {
            // The callback runs whatever success and code say, so publishing never depends on the
            // count update succeeding.
            callback()
        }
    }
}
