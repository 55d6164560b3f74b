/*
 * Colourizes an image through Baidu's image-process REST endpoint and reports the outcome through
 * LiveData. processInputStream reads the bytes, removes the previous tempFile and passes them to
 * colorizeImage. colorizeImage posts them with an access token, writes the returned image to a PNG
 * in the cache directory, then publishes, for some non-VIP users only after a tried-times call
 * through MKMP. Its failures, and publishResult's when tempFile is gone, go through showError,
 * which clears loading and shows a toast.
 */
package cn.melmemex.magicamera.ui.coloring

import util.FileNameUtil
import util.Logger
import util.ToastUtil
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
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
import baidu.BaiduAuthUtil
import baidu.Base64Codec
import baidu.HttpClientUtil
import baidu.TokenPolicy

class ColoringViewModel: BaseViewModel() {
    @JvmField
    val saveSuccess = MutableLiveData(false)

    val loading = MutableLiveData(false)

    val finishEvent = MutableLiveData<Event<Unit>>()

    var tempFile: File? = null //临时文件

    /**
     * The title is the toast text and msg is only logged; postValue lets this run off the main
     * thread.
     */
    fun showError(title: String, msg: String) {
        Logger.error(TAG, "上色失败：$msg")
        loading.postValue(false)
        ToastUtil.show(title)
    }

    fun processInputStream(stream: InputStream) {
        try {
            val bytes = stream.readBytes()
            // Removes the previous result before a new tempFile is created.
            tempFile?.delete()
            colorizeImage(bytes)
        } catch (e: Exception) {
            showError("上色失败", Log.getStackTraceString(e))
        }
    }

    /**
     * 调用百度接口为图片上色
     */
    fun colorizeImage(bytes: ByteArray) {
        loading.postValue(true)
        // A null token skips the request and fails with an empty log message.
        val accessToken = MyApplication.getInstance().getBaiduAccessToken("imageprocess")?.accessToken
        if (accessToken != null) {
            try {
                // The base64 text is URL-encoded because the body is form-urlencoded, where '+',
                // '/' and '=' would otherwise be misread.
                val imgParam = URLEncoder.encode(Base64Codec.encode(bytes), "UTF-8")
                Logger.debug(TAG, "imgParam = $imgParam")
                val result = HttpClientUtil.post(
                    "${BaiduAuthUtil.host}/rest/2.0/image-process/v1/colourize",
                    accessToken,
                    "application/x-www-form-urlencoded",
                    "image=$imgParam"
                )
                Logger.debug(TAG, "result = $result")
                val jsonObj = JsonParser.parseString(result)
                // 读取"error_msg"字段，没有则为空串
                val error = jsonObj.asJsonObject.get("error_msg")?.asString ?: ""
                val imgResult = jsonObj.asJsonObject.get("image")?.asString
                // 没有返回图片时，按错误信息提示
                if (TextUtils.isEmpty(imgResult)) {
                    // Known Baidu error messages map to specific toasts; any other text gets the
                    // generic one.
                    when (error) {
                        "connection or read data time out" -> {
                            showError("连接超时或读取数据超时", error)
                        }

                        "read image file error" -> {
                            showError("读取图片文件错误", error)
                        }

                        "image length error" -> {
                            showError("图片边长不符合要求", error)
                        }

                        "image size error" -> {
                            showError("图片大小超限", error)
                        }

                        "unsupported image format" -> {
                            showError("不支持的图片格式", error)
                        }

                        else -> {
                            showError("上色失败", error)
                        }
                    }
                    return
                }

                //保存图片
                val imageBytes = Base64Codec.decode(imgResult!!)
                // tempFile is assigned before the write, so a failed write still leaves it
                // pointing at this path; the catch then reports the error.
                tempFile = File(MyApplication.getInstance().cacheDir, FileNameUtil.randomName() + ".png")
                FileOutputStream(tempFile).use {
                    it.write(imageBytes)
                }

                // 非VIP用户需先记录试用次数
                if (!AppUtils.isVip() && TokenPolicy.triedLimitReach()) {
                    consumeQuota {
                        publishResult()
                    }
                } else publishResult()
            } catch (e: Exception) {
                showError("上色失败", Log.getStackTraceString(e))
            }
        } else {
            showError("上色失败", "")
        }
    }

    /**
     * 发布结果
     */
    fun publishResult() {
        loading.postValue(false)

        // Publishing depends on the file existing, not on the request having succeeded.
        if (tempFile?.exists() == true) {
            //发布完成事件
            finishEvent.postValue(Event(Unit))

            saveSuccess.postValue(true)
        } else {
            showError("上色失败", "临时生成文件保存失败")
        }
    }

    /**
     * 消耗试用次数
     */
    fun consumeQuota(action: () -> Unit) {
        // Raises the tried count by 3; action runs once the callback returns.
        MKMP.getInstance().api().increaseTriedTimes(3, ResponseCallback(action))
    }

    /**
     * Runs action on every response, ignoring success, code and msg.
     */
    class ResponseCallback(val action: () -> Unit) : RespCallback {
        override fun onResponse(success: Boolean, code: Int, msg: String) {
            action()
        }
    }

    companion object {
        private const val TAG = "ColoringViewModel"
    }
}
