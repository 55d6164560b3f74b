/*
 * Sends a picture to a remote image-definition enhancement endpoint and turns the reply into a
 * cached PNG file plus LiveData signals for the screen. fixImage reads the whole stream and
 * deletes the previous output. processImage then fetches an access token, posts the Base64
 * picture, and either writes the returned image to the cache directory or maps the service's error
 * text to a toast title. For non-VIP users past the trial limit, the result is only announced
 * after a remote trial-count request has answered. loading is posted true at the start of a run
 * and false by showResult or reportFailure, and fixedFile carries the last output from one run to
 * the next.
 */
package cn.melmemex.magicamera.ui.fix

import android.util.Log
import androidx.lifecycle.MutableLiveData
import util.FileNameUtil
import util.Logger
import util.ToastUtil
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

class FixViewModel : BaseViewModel() {
    @JvmField
    val success = MutableLiveData(false)
    val loading = MutableLiveData(false)
    /**
     * A fresh Event is posted for each completed fix, and only after the result file has been
     * confirmed to exist.
     */
    val finished = MutableLiveData<Event<Unit>>()

    /**
     * Holds the latest enhanced image in the cache directory. It is set before the bytes are
     * written, so the next fixImage deletes even a partly written file.
     */
    var fixedFile: File? = null

    fun fixImage(inputStream: InputStream) {
        try {
            val bytes = inputStream.readBytes()
            // 删除之前缓存生成的图片文件
            fixedFile?.delete()
            // Runs the network call on the caller's thread; postValue lets the LiveData updates
            // come from a non-main thread.
            processImage(bytes)
        } catch (e: Exception) {
            reportFailure("修复失败", Log.getStackTraceString(e))
        }
    }

    private fun processImage(bytes: ByteArray) {
        loading.postValue(true)
        val token = MyApplication.getInstance().getBaiduAccessToken("imageprocess")
        val accessToken = token?.accessToken
        var errorMsg = ""
        if (accessToken != null) {
            try {
                // The image is Base64-encoded and then URL-encoded because it travels in a
                // form-urlencoded body, where +, / and = would otherwise be misread.
                val imgParam = Base64Codec.encode(bytes).let {
                    URLEncoder.encode(it, "UTF-8")
                }
                Logger.debug(TAG, "imgParam = $imgParam")
                val result = HttpClientUtil.post(
                    "${BaiduAuthUtil.host}/rest/2.0/image-process/v1/image_definition_enhance",
                    accessToken, "application/x-www-form-urlencoded", "image=$imgParam"
                )
                Logger.debug(TAG, "result = $result")
                val json = JsonParser.parseString(result)
                errorMsg =
                    json.asJsonObject.get("error_msg")?.asString ?: ""
                // A non-empty image field means success; otherwise the error_msg text picks the
                // toast title, and unknown or missing text falls back to the generic one.
                val imgResult = json.asJsonObject.get("image")?.asString
                if (!imgResult.isNullOrEmpty()) {
                    val resultBytes = Base64Codec.decode(imgResult)
                    val fileName = "${FileNameUtil.randomName()}.png"
                    val file = File(MyApplication.getInstance().cacheDir, fileName)
                    fixedFile = file
                    file.outputStream().use {
                        it.write(resultBytes)
                    }
                    // VIP users and users still under the trial limit see the result at once.
                    // Everyone else sees it only after the trial-count request answers.
                    if (AppUtils.isVip() || !TokenPolicy.triedLimitReach()) {
                        showResult()
                    } else {
                        runAfterTrialCheck {
                            showResult()
                        }
                    }
                } else {
                    when (errorMsg) {
                        "read image file error" -> {
                            reportFailure("读取图片文件错误", errorMsg)
                        }

                        "image size error" -> {
                            reportFailure("图片大小超限", errorMsg)
                        }

                        "image length error" -> {
                            reportFailure("图片边长不符合要求", errorMsg)
                        }

                        "unsupported image format" -> {
                            reportFailure("不支持的图片格式", errorMsg)
                        }

                        "connection or read data time out" -> {
                            reportFailure("连接超时或读取数据超时", errorMsg)
                        }

                        else -> {
                            reportFailure("修复失败", errorMsg)
                        }
                    }
                }
            } catch (e: Exception) {
                reportFailure("修复失败", Log.getStackTraceString(e))
            }
        } else {
            // Without an access token the failure is logged with an empty message.
            reportFailure("修复失败", "")
        }
    }

    private fun showResult() {
        loading.postValue(false)
        val resultFile = fixedFile
        // Checks that the written file is still there before the result is announced.
        if (resultFile == null || !resultFile.exists()) {
            reportFailure("修复失败", "临时生成文件保存失败")
            return
        }
        finished.postValue(Event(Unit))
        success.postValue(true)
    }

    /**
     * Only logs, clears loading and shows a toast; success and finished keep whatever values they
     * had.
     */
    fun reportFailure(title: String, errorMsg: String) {
        Logger.error(TAG, "修复失败：$errorMsg")
        loading.postValue(false)
        ToastUtil.show(title)
    }

    // 先累计试用次数，无论结果如何都继续执行
    private fun runAfterTrialCheck(action: () -> Unit) {
        MKMP.getInstance().api().increaseTriedTimes(
            2,
            InvokeOnResponse(action)
        )
    }

    /**
     * Adapts a no-argument action to RespCallback; the flag, code and message are ignored.
     */
    class InvokeOnResponse(private val action: () -> Unit) : RespCallback {
        override fun onResponse(isSuccess: Boolean, code: Int, msg: String) {
            action()
        }
    }

    companion object {
        private const val TAG = "FixViewModel"
    }
}
