/*
 * Holds main-screen state as LiveData: a loading flag, ad and VIP flags, unread notifications, and
 * a queue of notification ids to mark as read. onCreate asks the API for unread notifications.
 * addPendingReadId fills the queue, and onStop sends it in one request. checkTriedTimes decides
 * through a callback whether a trial-limited action may go ahead, querying the server only when
 * ads apply and the user is not VIP.
 */
package cn.melmemex.magicamera.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.melmemex.magicamera.MyApplication
import galbedex.lib.MKMP
import galbedex.lib.entity.MyNotification
import galbedex.lib.entity.MyPage
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils
import baidu.TokenPolicy
import util.ContextUtil
import util.Logger
import util.ToastUtil

class MainViewModel : BaseViewModel() {
    val loading = MutableLiveData<Boolean>()
    /**
     * adFree and vip are read once when the model is built, so later changes to the policy or VIP
     * status are not shown here.
     */
    val adFree = MutableLiveData<Boolean>().apply { value = TokenPolicy.isPolicyAgreed }
    val vip = MutableLiveData<Boolean>().apply { value = AppUtils.isVip() }

    /**
     * 检查试用次数
     */
    fun checkTriedTimes(billTypeCode: Int, callback: (Boolean) -> Unit) {
        // Trials are only counted when the policy is agreed or ads can be shown, and the user is
        // not VIP; otherwise the callback gets true at once, without a request.
        if ((TokenPolicy.isPolicyAgreed || MKMP.getInstance().canShowAd())
            && !AppUtils.isVip()
        ) {
            loading.value = true
            MKMP.getInstance().api().queryTriedTimes(billTypeCode, object : RespDataCallback<Int> {
                override fun onResponse(
                    success: Boolean,
                    code: Int,
                    message: String,
                    times: Int?
                ) {
                    // loading is cleared on every response, whether the query succeeded or not.
                    loading.value = false
                    if (success && times != null) {
                        // Fewer than two used trials allow the action: 0 or 1 gives true, 2 gives
                        // false. A failed query or a null count denies it.
                        callback(times < 2)
                    } else {
                        callback(false)
                    }
                    Logger.debug(
                        TAG,
                        "已试用次数结果：" + message + "，次数=" + times
                    )
                }
            })
        } else {
            callback(true)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        MKMP.getInstance().api()
            .queryUnreadNotifications(1, 5, object : RespDataCallback<MyPage<MyNotification?>?> {
                override fun onResponse(
                    success: Boolean,
                    code: Int,
                    message: String,
                    data: MyPage<MyNotification?>?
                ) {
                    // A missing or empty page leaves notifications untouched, so observers get no
                    // update.
                    if (data != null && data.records != null && data.records!!.isNotEmpty()) {
                        notifications.setValue(data.records)
                    }
                }
            })
    }

    val notifications = MutableLiveData<List<MyNotification?>?>()

    private val pendingReadIds = ArrayList<Int>()

    fun addPendingReadId(id: Int) {
        pendingReadIds.add(id)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        if (pendingReadIds.isNotEmpty()) {
            // The copy is what gets sent, so ids added while the request is out are not removed by
            // its success.
            val sentIds = ArrayList(pendingReadIds)
            MKMP.getInstance().api().markNotificationAsRead(sentIds, object : RespCallback {
                override fun onResponse(success: Boolean, code: Int, message: String) {
                    if (success) {
                        // Ids stay queued on failure, so the next onStop retries them. Ids queued
                        // while the request was out stay for the next onStop.
                        pendingReadIds.removeAll(sentIds)
                    } else {
                        // A failure toast is only shown while the app is in the foreground.
                        if (ContextUtil.isAppForeground(MyApplication.getInstance())) {
                            ToastUtil.show(message)
                        }
                    }
                }
            })
        }
    }

    companion object {
        private const val TAG = "MainViewModel"
    }
}
