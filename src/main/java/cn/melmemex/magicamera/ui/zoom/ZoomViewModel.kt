/*
 * Sends a picture to the image quality enhancement endpoint and saves the returned image as a PNG
 * in the cache directory. generateFromStream deletes the previous output and hands the bytes to
 * enhanceImage. enhanceImage posts the image, decides success by whether the reply holds an
 * "image" field, and maps known error_msg strings to user messages. Results go through
 * publishResult, which sets doneEvent and success. Non-VIP users past the tried limit first pass
 * through a tried-times increment.
 */
package cn.melmemex.magicamera.ui.zoom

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
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class ZoomViewModel : BaseViewModel() {
    /**
     * Latest enhanced PNG; it is replaced only on success and deleted when the next
     * generateFromStream starts.
     */
    var tempFile: File? = null
    @JvmField
    val success = MutableLiveData<Boolean>().apply { value = false }
    @JvmField
    val messageData = MutableLiveData<String>()

    /**
     * Set true when enhanceImage starts, and cleared by publishResult or showError.
     */
    val processing = MutableLiveData<Boolean>().apply { value = false }
    val doneEvent = MutableLiveData<Event<Unit>>()

    /**
     * Logs traceMsg, clears processing and shows msg as a toast.
     */
    fun showError(msg: String, traceMsg: String) {
        Logger.error("ZoomViewModel", "放大失败：$traceMsg")
        processing.postValue(false)
        ToastUtil.show(msg)
    }

    private fun enhanceImage(imgData: ByteArray) {
        processing.postValue(true)
        val accessToken =
            MyApplication.getInstance().getBaiduAccessToken("imageprocess")?.accessToken
        if (accessToken != null) {
            try {
                val imgParam = URLEncoder.encode(Base64Codec.encode(imgData), "UTF-8")
                Logger.debug("ZoomViewModel", "imgParam = $imgParam")
                // Only the image field is sent; the value is Base64 then URL-encoded, the same as
                // in the face request.
                val param = "image=$imgParam"
                val result = HttpClientUtil.post(
                    "${BaiduAuthUtil.host}/rest/2.0/image-process/v1/image_quality_enhance",
                    accessToken,
                    "application/x-www-form-urlencoded",
                    param
                )
                Logger.debug("ZoomViewModel", "result = $result")
                val jsonObject = JsonParser.parseString(result)
                val errorMsg = jsonObject.asJsonObject.get("error_msg")?.asString ?: ""
                // A missing "image" field gives null, and TextUtils.isEmpty treats null and ""
                // alike as failure.
                val imageData = jsonObject.asJsonObject.get("image")?.asString
                if (TextUtils.isEmpty(imageData)) {
                    // Matching is on the exact error_msg text, so unknown or empty messages fall
                    // to the generic failure.
                    when (errorMsg) {
                        "unsupported image format" -> {
                            showError("不支持的图片格式", errorMsg)
                        }

                        "image size error" -> {
                            showError("图片大小超限", errorMsg)
                        }

                        "image length error" -> {
                            showError("图片边长不符合要求", errorMsg)
                        }

                        "read image file error" -> {
                            showError("读取图片文件错误", errorMsg)
                        }

                        "connection or read data time out" -> {
                            showError("连接超时或读取数据超时", errorMsg)
                        }

                        else -> {
                            showError("放大失败", errorMsg)
                        }
                    }
                    // Stops before decoding, so tempFile keeps its previous value.
                    return
                }
                val byteArray = Base64Codec.decode(imageData)
                tempFile =
                    File(MyApplication.getInstance().cacheDir, "${FileNameUtil.randomName()}.png")
                FileOutputStream(tempFile).use {
                    it.write(byteArray)
                }

                // The same gate as the face flow: non-VIP users past the limit publish only after
                // the increase callback returns.
                if (!AppUtils.isVip() && TokenPolicy.triedLimitReach()) {
                    recordTriedTimes(::publishResult)
                } else {
                    publishResult()
                }
            } catch (e: Exception) {
                showError("放大失败", Log.getStackTraceString(e))
            }
        } else {
            showError("放大失败", "")
        }
    }

    private fun publishResult() {
        processing.postValue(false)
        val file = tempFile
        if (file != null && file.exists()) {
            doneEvent.postValue(Event(Unit))
            success.postValue(true)
        } else {
            showError("放大失败", "临时生成文件保存失败")
        }
    }

    fun generateFromStream(inputStream: InputStream) {
        try {
            val bytes = inputStream.readBytes()
            // Removes the previous result before the new request begins.
            tempFile?.delete()
            enhanceImage(bytes)
        } catch (e: Exception) {
            showError("放大失败", Log.getStackTraceString(e))
        }
    }

    private fun recordTriedTimes(action: () -> Unit) {
        // Passes 1 as the first argument, where TimeViewModel passes 0.
        MKMP.getInstance().api().increaseTriedTimes(
            1,
            ActionCallback(action)
        )
    }

    /**
     * Runs action on any response, success or not; unlike TimeViewModel, there is no follow-up
     * count query.
     */
    private class ActionCallback(private val action: () -> Unit) :
        RespCallback {
        override fun onResponse(success: Boolean, code: Int, msg: String) {
            action.invoke()
        }
    }
}
