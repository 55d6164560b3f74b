/*
 * Stand-in for the pay library's view model (com.github.dormedor.pay; billing can't be had here):
 * goods and orders come from the backend stand-in, a payment is its wap page handed to the web
 * view, and the order query decides the result; the backend never marks an order paid.
 */
package com.github.dormedor.pay

import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import galbedex.lib.MKMP
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.Event
import galbedex.lib.entity.OrderData
import galbedex.lib.net.callback.RespDataCallback
import java.lang.ref.WeakReference

abstract class AbstractPayViewModel : ViewModel() {
    val paying = MutableLiveData(false)
    val querying = MutableLiveData(false)
    val goodsList = MutableLiveData<List<AppGoods>>()
    val paySuccessEvent = MutableLiveData<Event<Unit>>()
    val queryFailedEvent = MutableLiveData<Event<Unit>>()
    val webPayEvent = MutableLiveData<Event<Unit>>()

    /** The order being paid, with its wap payment page. */
    var paymentData: OrderData? = null
        private set
    private var context: WeakReference<Activity>? = null

    abstract fun isDebugMode(): Boolean

    abstract fun useAlipay(): Boolean

    abstract fun useWxAppPay(): Boolean

    abstract fun useWapPay(): Boolean

    fun bindLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                context = null
            }
        })
    }

    fun setContext(activity: Activity) {
        context = WeakReference(activity)
    }

    private fun toast(msg: String) {
        context?.get()?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
    }

    /** The backend's goods, the first one checked. */
    fun loadGoods(goodsType: Any?) {
        MKMP.getInstance().api().queryGoods(RespDataCallback { ok, _, msg, goods ->
            if (ok && goods != null) {
                goods.firstOrNull()?.checked = true
                goodsList.value = goods
            } else {
                toast(msg)
            }
        })
    }

    /** Orders the checked goods and hands the order's wap page to the web view. */
    fun pay(activity: Activity) {
        setContext(activity)
        val goods = goodsList.value?.firstOrNull { it.checked } ?: return
        if (!useWapPay()) {
            toast("没有可用的支付方式")
            return
        }
        paying.value = true
        MKMP.getInstance().api().createOrder(goods.id ?: 0, RespDataCallback { ok, _, msg, order ->
            if (ok && order != null) {
                paymentData = order
                webPayEvent.value = Event(Unit)
            } else {
                paying.value = false
                toast(msg)
            }
        })
    }

    fun retryPay(activity: Activity) = pay(activity)

    /** A paid order ends in paySuccessEvent; an unpaid or unknown one in queryFailedEvent. */
    fun queryOrder(orderId: String) {
        querying.value = true
        MKMP.getInstance().api().queryOrder(orderId, RespDataCallback { ok, _, _, paid ->
            querying.value = false
            if (ok && paid == true) paySuccessEvent.value = Event(Unit) else queryFailedEvent.value = Event(Unit)
        })
    }
}
