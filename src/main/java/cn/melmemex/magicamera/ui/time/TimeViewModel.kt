/*
 * Turns a picture into a face-edited picture via the face attribute editing endpoint and saves the
 * returned image as a PNG in the cache directory. generateFromStream reads the bytes and deletes
 * the previous output, then generateImage builds the form body from actionType and target, posts
 * it and parses the JSON reply. On success the file is written and publishResult runs, either at
 * once or after a tried-times increment and query round trip. The UI watches loading and
 * doneEvent, and after doneEvent reads the new file from tempFile.
 */
package cn.melmemex.magicamera.ui.time

import util.FileNameUtil
import util.Logger
import util.ToastUtil
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import baidu.BaiduAuthUtil
import baidu.Base64Codec
import baidu.HttpClientUtil
import baidu.TokenPolicy
import cn.melmemex.magicamera.MyApplication
import com.google.gson.JsonParser
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URLEncoder
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class TimeViewModel : BaseViewModel() {
    // "target" parameter sent to the face attribute editing API
    var target: Int = 0
    /**
     * Latest generated PNG; it is replaced only on success, and the old file is deleted when the
     * next generateFromStream starts.
     */
    var tempFile: File? = null
    val loading = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Posted only when tempFile exists on disk.
     */
    val doneEvent = MutableLiveData<Event<Unit>>()
    // "action_type" parameter sent to the face attribute editing API
    var actionType = "V2_AGE"

    /**
     * Final step on both success paths: it clears loading and then reports either done or a save
     * failure.
     */
    private fun publishResult() {
        loading.postValue(false)
        val file = tempFile
        if(file != null && file.exists()) {
            doneEvent.postValue(Event(Unit))
        } else {
            showError("生成失败，请确保使用人像图片", "临时生成文件保存失败")
        }
    }

    /**
     * Every failure path ends here: traceMsg goes to the log, loading is cleared and msg is shown
     * to the user.
     */
    fun showError(msg: String, traceMsg: String) {
        Logger.error("TimeViewModel", "生成失败：$traceMsg")
        loading.postValue(false)
        ToastUtil.show(msg)
    }

    private fun generateImage(imgData: ByteArray) {
        // postValue rather than setValue, so this can run off the main thread.
        loading.postValue(true)
        val accessToken =
            MyApplication.getInstance().getBaiduAccessToken("face")?.accessToken
        if (accessToken != null) {
            try {
                // The image is Base64-encoded and then URL-encoded, because Base64's '+', '/' and
                // '=' would otherwise be read as form syntax.
                val imgParam = URLEncoder.encode(Base64Codec.encode(imgData), "UTF-8")
                Logger.debug("TimeViewModel", "imgParam = $imgParam")
                val param =
                    "image=$imgParam&image_type=BASE64&action_type=$actionType&target=$target"
                val result = HttpClientUtil.post(
                    "${BaiduAuthUtil.host}/rest/2.0/face/v1/editattr",
                    accessToken,
                    "application/x-www-form-urlencoded",
                    param
                )
                Logger.debug("TimeViewModel", "result = $result")
                val jsonObject = JsonParser.parseString(result).asJsonObject
                // A missing error_msg becomes "", and a missing error_code becomes null, which
                // falls to the else branch.
                val errorMsg = jsonObject.get("error_msg")?.asString ?: ""
                val errorCode = jsonObject.get("error_code")?.asInt
                when (errorCode) {
                    0 -> {
                        val resultObject = jsonObject.getAsJsonObject("result")
                        val imageData = resultObject.get("image").asString
                        // An empty image string returns before any file is created, so tempFile
                        // keeps its previous value.
                        if (TextUtils.isEmpty(imageData)) {
                            showError("生成失败，请确保使用人像图片", "返回图像为空")
                            return
                        }
                        val byteArray = Base64Codec.decode(imageData)
                        // Random names give each result its own file in the cache directory.
                        tempFile = File(
                            MyApplication.getInstance().cacheDir,
                            "${FileNameUtil.randomName()}.png"
                        )
                        FileOutputStream(tempFile).use { it.write(byteArray) }
                        // For non-VIP users past the tried limit, publishing waits until the
                        // tried-times callbacks return; in all other cases it happens at once.
                        if (!AppUtils.isVip() && TokenPolicy.triedLimitReach()) {
                            recordTriedTimes(::publishResult)
                        } else {
                            publishResult()
                        }
                    }

                    222309 -> {
                        showError("原图尺寸过小", errorMsg)
                    }

                    222213 -> {
                        showError("人脸尺寸过小", errorMsg)
                    }

                    222214 -> {
                        showError("请使用非卡通的人脸图像", errorMsg)
                    }

                    222215 -> {
                        showError("生成失败，请使用其他图片", errorMsg)
                    }

                    222216 -> {
                        showError("服务不可用，请重试", errorMsg)
                    }

                    else -> {
                        showError("生成失败，请确保使用人像图片", errorMsg)
                    }
                }
            } catch (e: Exception) {
                showError("生成失败，请确保使用人像图片", Log.getStackTraceString(e))
            }
        } else {
            showError("生成失败，请确保使用人像图片", "")
        }
    }

    fun generateFromStream(inputStream: InputStream) {
        try {
            // The whole stream is read into memory, and it is not closed here.
            val bytes = inputStream.readBytes()
            tempFile?.delete()
            generateImage(bytes)
        } catch (e: Exception) {
            showError("生成失败，请确保使用人像图片", Log.getStackTraceString(e))
        }
    }

    private fun recordTriedTimes(action: () -> Unit) {
        // Passes 0 as the first argument, where ZoomViewModel passes 1.
        MKMP.getInstance().api().increaseTriedTimes(
            0,
            TriedTimesCallback(action)
        )
    }

    /**
     * Chains two calls: once the increase responds, whether it succeeded or not, the count is
     * queried, and action runs in the query's callback.
     */
    private class TriedTimesCallback(private val action: () -> Unit) : RespCallback {
        override fun onResponse(success: Boolean, code: Int, msg: String) {
            MKMP.getInstance().api().queryTriedTimes(
                0,
                QueryResultCallback(action)
            )
        }

        private class QueryResultCallback(private val action: () -> Unit) :
            RespDataCallback<Int> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: Int?) {
                // Runs before logging, whatever success or data the query returned.
                action.invoke()
                Logger.debug("TimeViewModel", "已试用次数结果：$msg，次数=$data")

            }
        }
    }
}
