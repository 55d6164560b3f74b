/*
 * Turns an image stream into a style-transferred PNG: the bytes are Base64- and URL-encoded,
 * posted with the current style as the option to the image-process style_trans endpoint, and the
 * Base64 image in the reply is written to a randomly named file in the cache directory.
 * processInput starts a run by deleting the old result and calling processImage, which updates
 * loading, reports failures through showError and ends in publishResult. When the user is not VIP
 * and TokenPolicy reports the limit, checkTriesThen must first record the attempt, and a refusal
 * removes the file instead of publishing it. resultFile and style are the state shared across
 * these calls.
 */
package cn.melmemex.magicamera.ui.styletrans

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
import java.io.InputStream
import java.net.URLEncoder
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class StyleTransViewModel: BaseViewModel() {
    /**
     * Ignores the response fields and always runs its action.
     */
    class ActionOnResponse(private val action: () -> Unit): RespCallback {
        override fun onResponse(success: Boolean, code: Int, msg: String) {
            action.invoke()
        }
    }
    /**
     * Initially false, and only publishResult sets it, always to true.
     */
    @JvmField
    val success = MutableLiveData<Boolean>().apply { value = false }
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val done = MutableLiveData<Event<Unit>>()
    /**
     * Holds the latest PNG; processInput and a refused attempt delete it, so its existence is
     * checked before publishing.
     */
    var resultFile: File? = null
    /**
     * Sent unencoded as the option form field and read at request time, so it should be set before
     * processInput.
     */
    var style: String = "cartoon"
    private fun checkTriesThen(action: () -> Unit) {
        // A successful record runs the action; a failure deletes the output and toasts the server
        // message, falling back to a generic text when that message is empty.
        MKMP.getInstance().api().increaseTriedTimes(4, object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                if (success) {
                    action.invoke()
                } else {
                    resultFile?.delete()
                    showError(if (TextUtils.isEmpty(msg)) "转换失败" else msg, "code = $code, msg = $msg")
                }
            }
        })
    }

    private fun processImage(input: ByteArray) {
        loading.postValue(true)
        val token = MyApplication.getInstance().getBaiduAccessToken("imageprocess")?.accessToken
        // A missing token fails the run before any network call.
        if (token == null) {
            showError("转换失败", "")
            return
        }
        try {
            // Percent-encoding keeps '+', '/' and '=' from Base64 intact in the form body, for
            // example "a+b=" becomes "a%2Bb%3D".
            val imgParam = URLEncoder.encode(Base64Codec.encode(input), "UTF-8")

            Logger.debug("StyleTransViewModel", "imgParam = $imgParam")
            val param = "image=$imgParam&option=${style}"

            val url = "${BaiduAuthUtil.host}/rest/2.0/image-process/v1/style_trans"

            val result: String = HttpClientUtil.post(url, token, "application/x-www-form-urlencoded", param)
            Logger.debug("StyleTransViewModel", "result = $result")

            val json = JsonParser.parseString(result)
            // A reply without error_msg yields "", which maps to the generic message.
            val errorMsg = json.asJsonObject.get("error_msg")?.asString ?: ""
            val retImg = json.asJsonObject.get("image")?.asString

            // An empty or absent image field means failure, and known error texts are translated
            // for the toast.
            if (TextUtils.isEmpty(retImg)) {
                val resultMsg: String = when (errorMsg) {
                    "connection or read data time out" -> "连接超时或读取数据超时"
                    "image length error" -> "图片边长不符合要求"
                    "image size error" -> "图片大小超限"
                    "read image file error" -> "读取图片文件错误"
                    "unsupported image format" -> "不支持的图片格式"
                    else -> "转换失败"
                }
                showError(resultMsg, errorMsg)
            } else {
                val bytes = Base64Codec.decode(retImg)
                // Each run writes a new randomly named file in cacheDir.
                val dest = File(MyApplication.getInstance().cacheDir, "${FileNameUtil.randomName()}.png")
                resultFile = dest
                dest.outputStream().use {
                    it.write(bytes)
                }
                // Non-VIP users under the limit policy have the attempt recorded before the result is published
                if (!AppUtils.isVip() && TokenPolicy.triedLimitReach()) {
                    checkTriesThen { publishResult() }
                } else {
                    publishResult()
                }
            }
        } catch (e: Exception) {
            // This one catch handles failures in encoding, the post, JSON parsing (for example a
            // reply that is not an object) and writing the file, logging the stack trace.
            showError("转换失败", Log.getStackTraceString(e))
        }
    }

    /**
     * Logs detail, stops loading and toasts msg without touching success or done.
     */
    fun showError(msg: String, detail: String) {
        Logger.error("StyleTransViewModel", "转换失败：$detail")
        loading.postValue(false)
        ToastUtil.show(msg)
    }

    private fun publishResult() {
        loading.postValue(false)
        val result = resultFile
        if (result != null && result.exists()) {
            done.postValue(Event(Unit))
            success.postValue(true)
        } else {
            showError("转换失败", "临时生成文件保存失败")
        }
    }

    fun processInput(input: InputStream) {
        try {
            // Reads the whole stream into memory and leaves it open.
            val inputBytes = input.readBytes()
            //删除原结果
            resultFile?.delete()
            // The loading update and token lookup run outside processImage's try, so their
            // exceptions are caught here.
            processImage(inputBytes)
        } catch (e: Exception) {
            showError("转换失败", Log.getStackTraceString(e))
        }
    }
}
