/*
 * Enhances an image through a remote image-process endpoint. It reads the image bytes, Base64- and
 * URL-encodes them, and posts them with a cached access token. It then decodes the returned Base64
 * image into a PNG in the cache directory. loading is set to true at the start of a request, and
 * every failure path goes through reportError, which clears loading and shows a toast. Because
 * repair runs on a worker thread, all LiveData updates use postValue. Success is announced through
 * saveEvent and success, after a tried-times increment for gated non-VIP users.
 */
package cn.torvevan.animcamera.ui.fix

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.entity.BaiDuAccessToken
import cn.torvevan.animcamera.util.Base64Codec
import cn.torvevan.animcamera.util.HttpPoster
import cn.torvevan.animcamera.util.Utils

import com.github.commons.util.IdUtil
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

class FixViewModel : BaseViewModel() {
    /**
     * The activity reads this field for display, saving and deletion. It is replaced on every
     * successful decode.
     */
    var processedFile: File? = null
    val success: MutableLiveData<Boolean> = MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val saveEvent: MutableLiveData<Event<Unit>> = MutableLiveData()

    /**
     * Both flags start false, so the activity's loading observer hides the dialog right away.
     */
    init {
        success.value = false
        loading.value = false
    }

    fun repair(path: String) {
        try {
            val stream = FileInputStream(path)
            val bytes = stream.readBytes()
            try {
                IoUtil.close(stream)
            } catch (ignored: IOException) {
            }
            // The previous result is deleted before the new request. If the new request fails,
            // processedFile still points to the deleted file, so the activity's save button
            // reports that the image is unprocessed.
            processedFile?.delete()
            generate(bytes)
        } catch (t: Exception) {
            reportError("修复失败", Log.getStackTraceString(t))
        }
    }

    private fun reportError(msg: String, error: String) {
        Logger.error("FixViewModel", "修复失败：$error")
        loading.postValue(false)
        ToastUtil.show(msg)
    }

    private fun generate(bytes: ByteArray) {
        loading.postValue(true)
        val token: BaiDuAccessToken? =
            MyApplication.instance.getCachedToken("imageprocess")
        // Without a cached token, the request fails immediately and no network call is made.
        if (token?.accessToken == null) {
            reportError("修复失败", "")
            return
        }
        try {
            // The Base64 text is URL-encoded because it is sent as the value of a form-style
            // "image=" body.
            val imgParam = URLEncoder.encode(Base64Codec.encode(bytes), "UTF-8")
            Logger.debug("FixViewModel", "imgParam = $imgParam")
            val result = HttpPoster.post(
                "https://aip.baidubce.com/rest/2.0/image-process/v1/image_definition_enhance",
                token.accessToken!!,
                "image=$imgParam"
            )
            Logger.debug("FixViewModel", "result = $result")
            val response = JsonParser.parseString(result)
            // A missing error_msg becomes "", which falls into the else branch and shows the
            // generic failure message.
            val error = response.asJsonObject["error_msg"]?.asString ?: ""
            val resultRaw = response.asJsonObject["image"]?.asString
            // A missing or empty image field means the request failed. Known service error texts
            // map to specific toasts, and anything else gets the generic one.
            if (TextUtils.isEmpty(resultRaw)) {
                val msg = when (error) {
                    "connection or read data time out" ->
                        "连接超时或读取数据超时"

                    "image length error" ->
                        "图片边长不符合要求"

                    "image size error" ->
                        "图片大小超限"

                    "unsupported image format" ->
                        "不支持的图片格式"

                    "read image file error" ->
                        "读取图片文件错误"
                    else -> {
                        // This return exits generate itself, so reportError is called only once.
                        reportError("修复失败", error)
                        return
                    }
                }
                reportError(msg, error)
                return
            }
            val array = Base64Codec.decode(resultRaw!!)
            val tmp: File = File(MyApplication.instance.cacheDir, IdUtil.newId() + ".png")
            // The field is assigned before the write, so a write that fails leaves it pointing at
            // a missing file. publishResult and the activity both check that the file exists.
            processedFile = tmp
            try {
                FileOutputStream(tmp).use { it.write(array) }
            } catch (e: IOException) {
                reportError("修复失败", Log.getStackTraceString(e))
                return
            }
            // The tried-times counter is increased only when premium gating is on and the user is
            // not VIP. All other cases publish at once.
            if (AppUtils.isVip() || !Utils.hasPremiumAccess()) {
                publishResult()
            } else {
                // Non-VIP users spend one try before the result is shown
                increaseTriedTimesThen {
                    publishResult()
                }
            }
        } catch (t: Exception) {
            reportError("修复失败", Log.getStackTraceString(t))
        }
    }

    private fun publishResult() {
        loading.postValue(false)
        // This guard makes sure saveEvent is never posted unless a real file exists on disk.
        if (processedFile == null || !processedFile!!.exists()) {
            reportError("修复失败", "临时生成文件保存失败")
            return
        }
        saveEvent.postValue(Event(Unit))
        success.postValue(true)
    }

    private fun increaseTriedTimesThen(callback: () -> Unit) {
        MKMP.getInstance().api().increaseTriedTimes(
            2,
            TriedTimesCallback(callback)
        )
    }

    class TriedTimesCallback(private val callback: () -> Unit) :
        RespCallback {
        /**
         * The callback runs whether or not the increment succeeded, so the result is always
         * published once the server responds.
         */
        override fun onResponse(isSuccess: Boolean, code: Int, msg: String) {
            callback()
        }
    }
}
