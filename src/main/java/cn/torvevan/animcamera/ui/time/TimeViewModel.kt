/*
 * Turns a portrait on disk into an edited face image by posting it as Base64 to a remote
 * face-attribute endpoint and saving the returned image into the app cache. Control runs from
 * generate to editFace, then to publishResult either directly or after checkTriedTimes has counted
 * a trial with the server. Every failure path goes through showError. loading, tempFile and
 * triedTimes are shared with observers and with TriedTimesCallback, and all LiveData updates use
 * postValue so the work can run on a worker thread.
 */
package cn.torvevan.animcamera.ui.time

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.util.Base64Codec
import cn.torvevan.animcamera.util.HttpPoster
import cn.torvevan.animcamera.util.Utils
import com.github.commons.util.FileNameUtils
import com.github.commons.util.LogUtils
import com.github.commons.util.StreamUtils
import com.github.commons.util.ToastUtils
import com.google.gson.JsonParser
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URLEncoder

class TimeViewModel : BaseViewModel() {
    /**
     * Starts false so no spinner shows before the first request; editFace sets it true and
     * showError or publishResult sets it back to false.
     */
    val loading = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Holds -1 until a count query succeeds, and goes back to -1 whenever one fails.
     */
    var triedTimes = -1 //已试用次数
    /**
     * target and attributeType go into the request unchanged, as the target and action_type form
     * fields.
     */
    var target: Int = 0
    var attributeType: String = "V2_AGE"

    /**
     * Fires once per successful edit, and only after tempFile is confirmed to exist on disk.
     */
    val resultEvent = MutableLiveData<Event<Unit>>()

    var tempFile: File? = null

    fun generate(path: String) {
        //读取原始图片
        try {
            val fis = FileInputStream(path)
            val raw = fis.readBytes()
            try {
                StreamUtils.closeAll(fis)
            } catch (ignore: IOException) {
            }
            // Drops the previous result from the cache before each new attempt, so only the latest
            // edit takes up disk space.
            tempFile?.delete()
            editFace(raw)
        } catch (e: Exception) {
            showError("生成失败，请确保使用人像图片", Log.getStackTraceString(e))
        }
    }

    private fun showError(msg: String, origin: String) {
        LogUtils.e("TimeViewModel", "生成失败：${origin}")
        loading.postValue(false)
        ToastUtils.show(msg)
    }

    private fun editFace(bytes: ByteArray) {
        loading.postValue(true)
        val token = MyApplication.instance.getCachedToken("face")
        // Without a cached access token no request is made; the user gets the generic error and
        // loading is cleared.
        if (token?.accessToken == null) {
            showError("生成失败，请确保使用人像图片", "")
            return
        }
        try {
            // Base64 output can contain '+', '/' and '=', which must be percent-encoded to survive
            // in the form-encoded body.
            val imgParam = URLEncoder.encode(Base64Codec.encode(bytes), "UTF-8")
            LogUtils.d("TimeViewModel", "imgParam = $imgParam")
            val result = HttpPoster.post(
                "https://aip.baidubce.com/rest/2.0/face/v1/editattr",
                token.accessToken!!,
                "image=${imgParam}&image_type=BASE64&action_type=${attributeType}&target=$target"
            )
            LogUtils.d("TimeViewModel", "result = $result")
            val jo = JsonParser.parseString(result).asJsonObject
            val errorMsg = jo.get("error_msg")?.asString ?: ""
            val errCode = jo.get("error_code")?.asInt
            // a missing error code is treated as a failure as well
            if (errCode != 0) {
                // Known codes get their own toast. Any other non-zero or missing code falls to
                // else, which shows the generic message and returns early: 222213 shows its own
                // text, while 1 shows the generic one. The service's error_msg is only logged.
                val msg = when (errCode) {
                    222215 -> "生成失败，请使用其他图片"
                    222216 -> "服务不可用，请重试"
                    222213 -> "人脸尺寸过小"
                    222309 -> "原图尺寸过小"
                    222214 -> "请使用非卡通的人脸图像"
                    else -> {
                        showError("生成失败，请确保使用人像图片", errorMsg)
                        return
                    }
                }
                showError(msg, errorMsg)
                return
            }
            // A missing result object or image field throws here, and the catch below turns that
            // into a generic failure.
            val base64 = jo.getAsJsonObject("result").get("image").asString
            if (TextUtils.isEmpty(base64)) {
                showError("生成失败，请确保使用人像图片", "返回图像为空")
                return
            }
            Base64Codec.decode(base64).let {
                // Each success writes a new uniquely named PNG to the cache directory, and
                // observers find it through tempFile.
                tempFile = File(MyApplication.instance.cacheDir, FileNameUtils.uniqueName() + ".png")
                tempFile!!.outputStream().use { os ->
                    os.write(it)
                }
            }
            // On this branch, publishing waits for the trial-count round trip; otherwise it
            // happens right away.
            if (!AppUtils.isVip() && Utils.hasPremiumAccess()) {
                checkTriedTimes {
                    publishResult()
                }
            } else {
                publishResult()
            }
        } catch (e: Exception) {
            showError("生成失败，请确保使用人像图片", Log.getStackTraceString(e))
        }
    }

    private fun publishResult() {
        loading.postValue(false)
        // A write that left no file fires no event and shows an error instead.
        if (tempFile?.exists() == true) {
            resultEvent.postValue(Event(Unit))
        } else {
            showError("生成失败，请确保使用人像图片", "临时生成文件保存失败")
        }
    }

    private fun checkTriedTimes(callback: () -> Unit) {
        // Records a trial first, then queries the updated count from inside that response,
        // whatever success it reports. The pending callback runs from TriedTimesCallback.
        MKMP.instance.api().increaseTriedTimes(0, object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                MKMP.instance.api().queryTriedTimes(
                    0,
                    TriedTimesCallback(this@TimeViewModel, callback)
                )
            }
        })
    }
}
