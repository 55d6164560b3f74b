/*
 * Colorizes an image. It reads the file's bytes, Base64-encodes and URL-encodes them, posts them
 * with a cached access token, and decodes the returned Base64 image into a PNG in the cache
 * directory. Everything runs on the caller's thread, so LiveData is updated with postValue.
 * Loading is set true for the request and reset to false on every exit, either through showError
 * or through publishResult. savedEvent and resultReady announce success. For non-VIP users with
 * premium gating on, publishing waits until the tried-times report answers.
 */
package cn.torvevan.animcamera.ui.coloring

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.util.Base64Codec
import cn.torvevan.animcamera.util.HttpPoster
import cn.torvevan.animcamera.util.Utils

import com.github.commons.util.IOUtils
import com.github.commons.util.IdGenerator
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

class ColoringViewModel : BaseViewModel() {
    /**
     * Holds at most one result: each new run deletes the previous file, and the activity deletes
     * it on final destroy.
     */
    var resultFile: File? = null
    val resultReady = MutableLiveData<Boolean>().apply { value = false }
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val savedEvent = MutableLiveData<Event<Unit>>()

    /**
     * 将file转base64then urlencode
     */
    fun colorize(path: String) {
        // Catches failures from reading the file; colorizeBytes catches its own failures.
        try {
            val stream = FileInputStream(path)
            val fileBytes = stream.readBytes()
            try {
                IOUtils.close(stream)
            } catch (e: IOException) {
                // 关闭失败不影响后续处理
            }
            // 删除历史文件
            resultFile?.delete()
            colorizeBytes(fileBytes)
        } catch (e: Exception) {
            showError("上色失败", Log.getStackTraceString(e))
        }
    }

    /**
     * The single failure exit: it logs the origin, clears loading and shows the message to the
     * user.
     */
    private fun showError(msg: String, origin: String) {
        Logger.error("ColoringViewModel", "上色失败：$origin")
        loading.postValue(false)
        ToastUtils.show(msg)
    }

    private fun colorizeBytes(fileBytes: ByteArray) {
        loading.postValue(true)
        // With no cached token, nothing is sent and the generic failure is shown with an empty
        // origin.
        val accessToken = MyApplication.getInstance().getCachedToken("imageprocess")?.accessToken
        val colorizeUrl = "https://aip.baidubce.com/rest/2.0/image-process/v1/colourize"
        if (accessToken != null) {
            try {
                val base64Text = Base64Codec.encode(fileBytes)
                // URL encoding turns the Base64 characters '+', '/' and '=' into %2B, %2F and %3D,
                // so the form body "image=..." is not split or altered.
                val urlEncodeBase64 = URLEncoder.encode(base64Text, "UTF-8")
                Logger.debug("ColoringViewModel", "imgParam = $urlEncodeBase64")
                val params = "image=$urlEncodeBase64"
                val result = HttpPoster.post(colorizeUrl, accessToken, params)
                Logger.debug("ColoringViewModel", "result = $result")
                val jsonObject = JsonParser.parseString(result)
                // An absent error_msg becomes "", which falls through to the generic failure.
                var errMsg = jsonObject.asJsonObject.get("error_msg")?.asString ?: ""
                val base64Result = jsonObject.asJsonObject.get("image")?.asString
                // Known service messages map to specific Chinese tips. For example, "image size
                // error" shows the size-limit tip; any other message shows the generic failure.
                if (TextUtils.isEmpty(base64Result)) {
                    val errorTip = when (errMsg) {
                        "read image file error" -> "读取图片文件错误"
                        "connection or read data time out" -> "连接超时或读取数据超时"
                        "image size error" -> "图片大小超限"
                        "image length error" -> "图片边长不符合要求"
                        "unsupported image format" -> "不支持的图片格式"
                        else -> {
                            showError("上色失败", errMsg)
                            return
                        }
                    }
                    showError(errorTip, errMsg)
                    return
                }
                // 准备结果文件发布保存
                val imageBytes = Base64Codec.decode(base64Result!!)
                // A generated ID names the file, so each run writes a new file rather than
                // overwriting.
                val imageFile = File(MyApplication.getInstance().cacheDir, "${IdGenerator.generate()}.png")
                resultFile = imageFile
                FileOutputStream(imageFile).use {
                    it.write(imageBytes)
                }
                // The file is written before counting, so a try is only counted once a result
                // exists.
                if (!AppUtils.isVip() && Utils.hasPremiumAccess()) {
                    increaseTriedTimesThen {
                        publishResult()
                    }
                    return
                }
                publishResult()
            } catch (e: Exception) {
                showError("上色失败", Log.getStackTraceString(e))
            }
        } else {
            showError("上色失败", "")
        }
    }

    private fun publishResult() {
        loading.postValue(false)

        val resultFile = resultFile
        if (resultFile != null && resultFile.exists()) {
            savedEvent.postValue(Event(Unit))
            resultReady.postValue(true)
        } else {
            showError("上色失败", "临时生成文件保存失败")
        }
    }

    private fun increaseTriedTimesThen(callback: () -> Unit) {
        MKMP.getInstance().api()
            .increaseTriedTimes(3, TriedTimesCallback(callback))
    }

    /**
     * Runs the callback whatever the success flag, code or message, so publishing goes ahead even
     * if the report fails.
     */
    class TriedTimesCallback(private val callback: () -> Unit) : RespCallback {
        override fun onResponse(success: Boolean, code: Int, msg: String) {
            callback.invoke()
        }
    }
}
