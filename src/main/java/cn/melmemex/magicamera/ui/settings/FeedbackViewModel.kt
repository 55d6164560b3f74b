/*
 * Checks the feedback text length, builds a Feedback with the content and channel, and sends it
 * through the MKMP api. While the request is pending, loading is true. When the callback runs,
 * loading is reset and the success flag is published as an Event on result, which FeedbackActivity
 * observes. Invalid input stops the process before loading or the network call.
 */
package cn.melmemex.magicamera.ui.settings

import util.ToastUtil
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.Feedback
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

/**
 * @description 意见反馈 ViewModel
 */
class FeedbackViewModel : BaseViewModel() {

    /**
     * Chooses how the response is delivered. If true, it is delivered at once. Otherwise it is
     * delivered after a two second delay.
     */
    val alive = MutableLiveData<Boolean>().apply { value = true }
    @JvmField
    val loading = MutableLiveData<Boolean>().apply { value = false }

    /** true for 意见反馈, false for 举报 (two-way with the type radio buttons). */
    @JvmField
    val typeFlag = MutableLiveData(true)

    @JvmField
    val content = MutableLiveData<String>()

    /**
     * Each outcome is wrapped in a new Event rather than set as a plain Boolean.
     */
    val result = MutableLiveData<Event<Boolean>>()

    /**
     * 提交
     */
    fun submit() {
        // 校验提交参数
        if ((content.value?.length ?: 0) > 500) {
            ToastUtil.show("最多500字")
            return
        }
        if ((content.value?.length ?: 0) < 10) {
            ToastUtil.show("输入的字数太少")
            return
        }

        // Set only after both checks pass, so rejected input never blocks the back button.
        loading.value = true
        // Only content and channel are copied into the request object.
        val feedback = Feedback()
        feedback.content = content.value
        feedback.channel = AppUtils.getChannel() // 设置渠道号
        MKMP.getInstance()
            .api()
            .submitFeedback(
                feedback,
                object : RespCallback {
                    // Both branches reset loading before publishing result, so the activity sees
                    // loading cleared by the time it handles the outcome.
                    override fun onResponse(success: Boolean, code: Int, msg: String) {
                        if (alive.value == true) {
                            loading.value = false
                            result.value = Event(success)
                        } else {
                            // Deliver the result after a two second delay
                            Handler(Looper.getMainLooper())
                                .postDelayed({
                                    loading.value = false
                                    result.value = Event(success)
                                }, 2000)
                        }
                    }
                },
            )
    }
}
