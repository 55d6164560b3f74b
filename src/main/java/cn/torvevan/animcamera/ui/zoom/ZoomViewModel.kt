/*
 * Runs an image through a remote quality-enhancement endpoint and reports the outcome through
 * LiveData. loadImage reads the file into memory and hands the bytes to enhanceImage. enhanceImage
 * posts them as Base64 with a cached access token, writes the returned image into the cache
 * directory as tempFile, and ends in showResult or showError. processing is posted true at the
 * start, and showError and showResult both post it back to false. Non-VIP users who pass
 * hasPremiumAccess get a tried-times increment before the result is shown.
 */
package cn.torvevan.animcamera.ui.zoom

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.util.Base64Codec
import cn.torvevan.animcamera.util.HttpPoster
import cn.torvevan.animcamera.util.Utils
import com.github.commons.util.j0_2
import com.github.commons.util.k_2
import com.github.commons.util.m_2
import com.github.commons.util.u_2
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

class ZoomViewModel : BaseViewModel() {

    /**
     * Starts false and is posted true only after showResult confirms that tempFile exists on disk.
     */
    val saved = MutableLiveData<Boolean>().apply { value = false }
    val message = MutableLiveData<String>()
    val processing = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Holds the latest enhanced image. loadImage deletes the previous file before each new
     * request, so old results do not pile up in the cache.
     */
    var tempFile: File? = null
    /**
     * Wrapped in Event so each success gives a fresh one-shot notification, while saved stays true
     * once set.
     */
    val savedEvent = MutableLiveData<Event<Unit>>()

    fun loadImage(path: String) {
        try {
            val bis = FileInputStream(path)
            val bytes = bis.readBytes()
            try {
                k_2.a(bis)
            } catch (e: IOException) {
            }

            tempFile?.delete()
            enhanceImage(bytes)
        } catch (e: Exception) {
            // Any read failure, including a missing path, is reported with the full stack trace as
            // detail.
            showError("放大失败", Log.getStackTraceString(e))
        }
    }

    /**
     * msg is the user-facing text and originMsg the diagnostic detail. Posting false here releases
     * the processing state on every failure.
     */
    private fun showError(msg: String, originMsg: String) {
        m_2.f("ZoomViewModel", "放大失败：$originMsg")
        processing.postValue(false)
        j0_2.L(msg)
    }

    private fun enhanceImage(imageData: ByteArray) {
        processing.postValue(true)
        //网图增强
        (MyApplication.instance.getCachedToken("imageprocess")?.accessToken ?: run {
            showError("放大失败", "")
            return
        }).let { token ->
            try {
                // Base64 output can contain '+', '/' and '='. The body is form-encoded, so without
                // URL-encoding a '+' would be read as a space and the image would be corrupted.
                val imgParam = URLEncoder.encode(Base64Codec.encode(imageData), "UTF-8")
                m_2.d("ZoomViewModel", "imgParam = $imgParam")
                val result = HttpPoster.post(
                    "https://aip.baidubce.com/rest/2.0/image-process/v1/image_quality_enhance",
                    token,
                    "image=$imgParam"
                )
                m_2.d("ZoomViewModel", "result = $result")


                val resultJson = JsonParser.parseString(result)
                // Falls back to an empty string when the field is absent, which sends the when
                // below to its generic else branch.
                val errorMsg = resultJson.asJsonObject["error_msg"]?.asString ?: ""

                val imgBase64 = resultJson.asJsonObject["image"]?.asString
                // A missing or empty image field counts as failure. Known service error texts map
                // to specific Chinese messages, and anything else maps to the generic one.
                if (TextUtils.isEmpty(imgBase64)) {
                    when (errorMsg) {
                        "read image file error" ->
                            showError("读取图片文件错误", errorMsg)

                        "image length error" ->
                            showError("图片边长不符合要求", errorMsg)

                        "image size error" ->
                            showError("图片大小超限", errorMsg)

                        "unsupported image format" ->
                            showError("不支持的图片格式", errorMsg)

                        "connection or read data time out" ->
                            showError("连接超时或读取数据超时", errorMsg)

                        else ->
                            showError("放大失败", errorMsg)
                    }
                    return
                }

                val outPath: String = u_2.b() + ".png"

                // imgBase64 is non-null here because the isEmpty check above returns on null.
                val image = Base64Codec.decode(imgBase64!!)

                tempFile = File(MyApplication.instance.cacheDir, outPath)

                FileOutputStream(tempFile).use { output ->
                    output.write(image)
                }
                // Only users who are not VIP but pass hasPremiumAccess are counted. Everyone else
                // sees the result straight away.
                if (!AppUtils.isVip() &&
                    Utils.hasPremiumAccess()
                ) {
                    increaseTriedTimesThen {
                        showResult()
                    }
                } else {
                    showResult()
                }

            } catch (e: Exception) {
                showError("放大失败", Log.getStackTraceString(e))
            }
        }
    }

    private fun showResult() {
        processing.postValue(false)
        val exist = tempFile != null && tempFile?.exists() == true
        if (exist) {
            savedEvent.postValue(Event(Unit))
            saved.postValue(true)
        } else {
            showError("放大失败", "临时生成文件保存失败")

        }
    }

    private fun increaseTriedTimesThen(
        callback: () -> Unit
    ) {
        MKMP.getInstance()
            .api()
            .increaseTriedTimes(1, ResponseCallback(callback))
    }

    /**
     * Invokes the callback whatever isSuccess and code are, so the result is shown even if the
     * increment request fails.
     */
    private class ResponseCallback(private val callback: () -> Unit) : RespCallback {
        override fun onResponse(isSuccess: Boolean, code: Int, message: String) {
            callback()
        }
    }
}
