/*
 * Converts an image file into a chosen style through a remote image-processing HTTP service and
 * stores the result as a PNG in the app cache. convertFromPath reads the bytes,
 * requestStyleTransfer sends them with a cached access token and the current style, and
 * onConvertDone checks the written file before firing resultEvent. These methods are called on a
 * worker thread, so every LiveData update uses postValue, and progress goes back to false on each
 * success and error path.
 */
package cn.torvevan.animcamera.ui.styletrans

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.util.Base64Codec
import cn.torvevan.animcamera.util.HttpPoster
import cn.torvevan.animcamera.util.Utils
import com.github.commons.util.IdUtils
import com.github.commons.util.IoUtils
import com.github.commons.util.Logger
import com.github.commons.util.ToastUtils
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

class StyleTransViewModel : BaseViewModel() {
    /**
     * Points at the latest converted PNG. It is deleted when a new conversion starts, so after a
     * failure it may point to a missing file.
     */
    var resultFile: File? = null

    val loading = MutableLiveData<Boolean>().apply { value = false }
    val progress = MutableLiveData<Boolean>().apply { value = false }

    val resultEvent = MutableLiveData<Event<Unit>>()

    /**
     * The option value sent to the service, which the activity sets from its style list.
     */
    var style = "cartoon"
    fun convertFromPath(path: String) {
        try {
            val inputStream = FileInputStream(path)
            val imgData = inputStream.readBytes()
            try {
                IoUtils.closeQuietly(inputStream)
            } catch (e: IOException) {
            }

            // Removes the previous result before converting, so earlier results do not pile up in
            // the cache directory.
            resultFile?.delete()

            requestStyleTransfer(imgData)
        } catch (e: Exception) {
            reportError("转换失败", Log.getStackTraceString(e))
        }
    }

    private fun reportError(msg: String, t: String) {
        Logger.e(
            "StyleTransViewModel",
            "上色失败：$t"
        )
        progress.postValue(false)
        ToastUtils.showShort(msg)
    }

    private fun requestStyleTransfer(imgData: ByteArray) {
        progress.postValue(true)

        val token =
            MyApplication.getInstance().getCachedToken("imageprocess")
        // Without a cached "imageprocess" access token no request is made, and the failure is
        // reported with an empty detail.
        if (token?.accessToken != null) {
            try {
                val imgBase64 = Base64Codec.encode(imgData)
                // Base64 text can contain +, / and =, which have meaning in a form-encoded body,
                // so it is URL-encoded before it goes into the image parameter.
                val imgParam = URLEncoder.encode(imgBase64, "UTF-8")
                Logger.d(
                    "StyleTransViewModel",
                    "imgParam = $imgParam"
                )
                val url =
                    "https://aip.baidubce.com/rest/2.0/image-process/v1/style_trans"

                val param =
                    "image=$imgParam&option=$style"
                val result = HttpPoster.post(
                    url,
                    token.accessToken!!, param
                )

                Logger.d(
                    "StyleTransViewModel",
                    "result = $result"
                )
                val json = JsonParser.parseString(result)
                val errMsg = json.asJsonObject["error_msg"]?.asString ?: ""
                val imgBase64Txt =
                    json.asJsonObject["image"]?.asString

                // A reply without an image is an error. Known error_msg texts map to a localized
                // toast; for example, "image size error" shows 图片大小超限. Any other text, including
                // an empty one, returns early through the else branch with the generic message,
                // and the raw text goes to the log.
                if (TextUtils.isEmpty(imgBase64Txt)) {
                    reportError(
                        when (errMsg) {
                            "connection or read data time out" -> "连接超时或读取数据超时"
                            "read image file error" -> "读取图片文件错误"
                            "image length error" -> "图片边长不符合要求"
                            "image size error" -> "图片大小超限"
                            "unsupported image format" -> "不支持的图片格式"
                            else -> {
                                // 原始错误信息
                                return reportError("转换失败", errMsg)
                            }
                        },
                        errMsg
                    )
                } else {
                    val img = Base64Codec.decode(imgBase64Txt)
                    // A random name gives each result its own cache file.
                    resultFile = File(MyApplication.getInstance().cacheDir, "${IdUtils.randomId()}.png")
                    FileOutputStream(resultFile).use {
                        it.write(img)
                    }

                    // For non-VIP users with premium access, the trial is reported first, and the
                    // result is published only after the server replies.
                    if (!AppUtils.isVip() && Utils.hasPremiumAccess()) {
                        increaseTriedTimesThen {
                            onConvertDone()
                        }
                    } else {
                        onConvertDone()
                    }
                }
            } catch (e: Exception) {
                reportError("转换失败", Log.getStackTraceString(e))
            }
        } else {
            reportError("转换失败", "")
        }
    }

    private fun onConvertDone() {
        progress.postValue(false)

        // A write that left no file is reported as a failure instead of being published.
        if (resultFile?.exists() != true) {
            return reportError("转换失败", "临时生成文件保存失败")
        } else {
            resultEvent.postValue(Event(Unit))
            loading.postValue(true)
        }
    }

    private fun increaseTriedTimesThen(action: () -> Unit) {
        GenerateCallback(action).run {
            // 上报
            MKMP.getInstance().api().increaseTriedTimes(
                4,
                this
            )
        }
    }

    /**
     * Adapts a lambda to RespCallback. It runs the action on every response and ignores success,
     * code and msg, so a failed trial report still publishes the result.
     */
    class GenerateCallback(private val cb: () -> Unit) :
        RespCallback {
        override fun onResponse(success: Boolean, code: Int, msg: String) {
            cb()
        }

    }
}
