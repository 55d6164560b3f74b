/*
 * Shows a dialog-styled window that lists goods in a three-column grid, lets the user check one
 * item and pays for it through a page loaded in a WebView. In onCreate, observers on PayViewModel
 * drive one shared loading dialog, close the window on success, show an alert when the query fails
 * and load the payment page on webPayEvent. The WebViewClient hands a weixin pay URL to an outside
 * app and sets waitingForPayResult. When the activity resumes with that flag set, PayQueryDialog
 * offers to query the order, retry or cancel, and each choice clears the flag. The companion
 * helpers take the activity as an argument and reach its private members through it.
 */
package cn.melmemex.magicamera.ui.pay

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melmemex.magicamera.R
import cn.melmemex.magicamera.databinding.PayActivityBinding
import cn.melmemex.magicamera.databinding.VipGoodsItemBinding
import com.github.dormedor.pay.PayQueryDialog
import cn.melmemex.magicamera.ui.dialog.LoadingDialog
import org.greenrobot.eventbus.EventBus
import java.util.HashMap
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.EventObserver
import cn.melmemex.magicamera.ui.settings.SettingsViewModel
import util.DisplayUtil
import util.Logger

class PayActivity : FragmentActivity() {

    private lateinit var viewModel: PayViewModel
    private lateinit var binding: PayActivityBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android only accepts requestFeature before content is set, so this call has to come
        // before setContentView.
        this.window.requestFeature(Window.FEATURE_NO_TITLE)
        // Touches outside the window do not close it, and onBackPressed is empty, so ivClose and
        // the success path are the only ways the window closes.
        setFinishOnTouchOutside(false)
        binding = DataBindingUtil.setContentView(this, R.layout.pay_activity)
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this)[PayViewModel::class.java]
        binding.viewModel = viewModel
        viewModel.bindLifecycle(lifecycle)
        viewModel.setContext(this)
        window.decorView.setPadding(0, 0, 0, 0)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window.attributes
        // The window is as wide as the screen less the pixel value DisplayUtil gives for 40 dp,
        // and as tall as its content.
        layoutParams.width = DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(40f)
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        binding.ivClose.setOnClickListener { onBackClick(this, it) }
        // Posts a plain string event to the default EventBus for any subscribers.
        EventBus.getDefault().post("cn.melmemex.magicamera.ACTION_ON_PAY_PAGE_OPENED")
        viewModel.paying.observe(this) { onPayingChanged(this, it) }
        viewModel.querying.observe(this) { onQueryingChanged(this, it) }
        viewModel.loadGoods(null)
        viewModel.paySuccessEvent.observe(this, EventObserver<Unit> { onPaySuccess(this, it) })
        viewModel.queryFailedEvent.observe(this, EventObserver { onPayQueryFailed(this, it) })
        // JavaScript is on so the payment page can run its scripts, and LOAD_NO_CACHE makes each
        // load fetch the page again instead of using a cached copy.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.allowFileAccess = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING

        binding.webView.settings.loadWithOverviewMode = true
        viewModel.webPayEvent.observe(this, EventObserver {
            onPayUrlReady(this, it)
        })
        // The adapter reads goodsList straight from the view model, and updateAdapter redraws the
        // grid when that list changes.
        binding.rvGoods.layoutManager = GridLayoutManager(this, 3)
        binding.rvGoods.adapter = PayGoodsAdapter()
        binding.btnPay.setOnClickListener { onPayClick(this, it) }
    }

    private fun showProgress(message: String) {
        getPaymentDialog().setText(message)
        getPaymentDialog().show()
    }

    override fun onResume() {
        super.onResume()
        // If the user comes back while no query is running, paying is reset, and onPayingChanged
        // then dismisses the progress dialog.
        if (viewModel.querying.value != true) {
            if (viewModel.paying.value == true) {
                viewModel.paying.value = false // 支付结束
            }
        }
        // 从微信返回
        val paymentData = viewModel.paymentData
        val orderId = paymentData?.orderId
        // This branch runs only after the WebViewClient has launched the outside pay app and the
        // payment data holds a non-empty order id.
        if (isWaitingForPayResult() && orderId != null && orderId.isNotEmpty()) {
            val paymentQueryLoadingDialog = PayQueryDialog(this)
            paymentQueryLoadingDialog.callback = object : PayQueryDialog.Callback {
                override fun onPaid() {
                    setWaitingForPayResult(false)
                    // Starts an order query for the current order id, and the querying LiveData
                    // shows the query message in the progress dialog.
                    viewModel.queryOrder(viewModel.paymentData!!.orderId!!)
                }

                override fun onRetry() {
                    setWaitingForPayResult(false)
                    viewModel.retryPay(this@PayActivity)
                }

                override fun onCancel() {
                    setWaitingForPayResult(false)
                }
            }
            paymentQueryLoadingDialog.showDialog()
        }
    }

    /**
     * Left empty so the back key does nothing.
     */
    override fun onBackPressed() {
    }

    /**
     * Set when the outside pay app is launched and cleared by each PayQueryDialog choice. While it
     * is set, the WebView neither launches the app again nor reloads the payment page.
     */
    private var waitingForPayResult = false

    private fun isWaitingForPayResult(): Boolean {
        return waitingForPayResult
    }

    private fun setWaitingForPayResult(waitingForPayResult: Boolean) {
        this.waitingForPayResult = waitingForPayResult
    }

    /**
     * Created on first use, so paying and querying share one LoadingDialog instance and only its
     * text changes.
     */
    private val paymentLoadingDialog: LoadingDialog by lazy {
        createPaymentDialog(this)
    }

    private fun getPaymentDialog(): LoadingDialog {
        return paymentLoadingDialog
    }

    /**
     * Returns without loading anything if paymentData or its wapUrl is null. The wapUrl is sent as
     * the Referer header of the payment page request.
     */
    private fun onPayUrlReady(activity: PayActivity, data: Unit) {
        binding.webView.requestFocus()
        val extraHeaders = HashMap<String, String>()
        val paymentData = activity.viewModel.paymentData ?: return
        val wapUrl = paymentData.wapUrl ?: return
        extraHeaders["Referer"] = wapUrl
        binding.webView.loadUrl(paymentData.paymentBody!!, extraHeaders)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                // A URL with one of the two weixin pay prefixes opens the outside app through
                // ACTION_VIEW only once. While waitingForPayResult is set, a later match is just
                // swallowed.
                if (url != null && (url.startsWith("weixin://wap/pay?") || url.startsWith("http://weixin/wap/pay"))) {
                    Logger.debug("AbstractPayActivity", "调起微信支付")
                    if (!isWaitingForPayResult()) {
                        setWaitingForPayResult(true)
                        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(viewIntent)
                        return true
                    }
                } else if (url != null && url.isNotEmpty()) {
                    Logger.debug("AbstractPayActivity", "shouldOverrideUrlLoading，url = $url")
                    if (!isWaitingForPayResult()) {
                        if (view != null) {
                            view.loadUrl(paymentData.paymentBody!!, extraHeaders)
                        }
                    }
                }
                // Always returns true, so the WebView never moves to a URL by itself.
                return true
            }

            // The request-based overload turns the request into a string and defers to the string
            // version. A null request becomes a null URL, which only returns true.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url?.toString()
                return shouldOverrideUrlLoading(view, url)
            }
        }
    }

    inner class PayGoodsAdapter : RecyclerView.Adapter<GoodsViewHolder>() {
        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            // getItemCount reports 0 while goodsList is null, so binding only happens once the
            // list exists.
            val goods = getViewModel(this@PayActivity).goodsList.value!![position]
            holder.binding.goods = goods
            // Adds the strike-through flag with OR, which keeps any flags already set on
            // priceView.
            holder.binding.priceView.paintFlags =
                holder.binding.priceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.binding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val binding = VipGoodsItemBinding.inflate(layoutInflater, parent, false)
            // The listener reads binding.goods at click time, so a recycled holder selects the
            // item it currently shows.
            binding.root.setOnClickListener { onGoodsItemClick(this@PayActivity, binding, it) }
            return GoodsViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return getViewModel(this@PayActivity).goodsList.value?.size ?: 0
        }

    }

    inner class GoodsViewHolder(val binding: VipGoodsItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {

        @JvmStatic
        @BindingAdapter("goods", requireAll = false)
        @SuppressLint("NotifyDataSetChanged")
        fun updateAdapter(recyclerView: RecyclerView, data: List<AppGoods>?) {
            val goodsAdapter = recyclerView.adapter
            if (goodsAdapter != null) {
                goodsAdapter.notifyDataSetChanged()
            }
        }

        private fun onBackClick(activity: PayActivity, view: View?) {
            activity.finish()
        }

        private fun createPaymentDialog(activity: PayActivity): LoadingDialog {
            return LoadingDialog(activity)
        }

        private fun onCloseClick(activity: PayActivity, view: View?) {
            activity.finish()
        }

        private fun getViewModel(activity: PayActivity): PayViewModel {
            return activity.viewModel
        }

        /**
         * Paying and querying share one dialog, so a false from either one dismisses it even while
         * the other is still true.
         */
        private fun onPayingChanged(activity: PayActivity, data: Boolean?) {
            if (data == true) {
                activity.showProgress("支付中...")
            } else {
                activity.getPaymentDialog().dismiss()
            }
        }

        private fun onQueryingChanged(activity: PayActivity, data: Boolean?) {
            if (data == true) {
                activity.showProgress("支付结果查询中...")
            } else {
                activity.getPaymentDialog().dismiss()
            }
        }

        private fun onPaySuccess(activity: PayActivity, data: Unit) {
            // Returns RESULT_OK to the caller before closing.
            activity.setResult(RESULT_OK)
            activity.finish()
        }

        private fun onPayQueryFailed(activity: PayActivity, data: Unit) {
            // The alert cannot be cancelled. The positive button logs out and restarts through
            // SettingsViewModel, and the negative button only closes the alert.
            AlertDialog.Builder(activity).setMessage("支付结果查询失败，请重新登录查看结果，请勿重复支付。")
                .setPositiveButton("退出登录"
                ) { dialog, which ->
                    onReloginClick(
                        activity,
                        dialog,
                        which
                    )
                }
                .setNegativeButton("取消"
                ) { dialog, which ->
                    onDialogDismiss(
                        activity,
                        dialog,
                        which
                    )
                }
                .setCancelable(false)
                .show()
        }

        private fun onReloginClick(activity: PayActivity, dialog: DialogInterface, which: Int) {
            SettingsViewModel().logoutAndRestart(activity)
        }

        private fun onDialogCancel(activity: PayActivity, dialog: DialogInterface, which: Int) {
        }

        private fun onDialogDismiss(activity: PayActivity, dialog: DialogInterface, which: Int) {
        }

        private fun onPayClick(activity: PayActivity, view: View) {
            val viewModel = getViewModel(activity)
            val goodsList = viewModel.goodsList.value
            // Pay is ignored while the goods list is null or empty.
            if (!goodsList.isNullOrEmpty()) {
                viewModel.pay(activity)
            }
        }

        private fun selectGoods(activity: PayActivity, binding: VipGoodsItemBinding, view: View) {
            val viewModel = getViewModel(activity)
            val goods = viewModel.goodsList.value
            // Checks each item whose id matches the clicked one and unchecks all the others, so
            // the items stay in a single-choice state unless ids repeat.
            goods?.forEach {
                it.checked = it.id == binding.goods!!.id
            }
            // Puts the same list back so that its observers fire, since changing the checked flags
            // alone does not notify LiveData.
            viewModel.goodsList.value = viewModel.goodsList.value
        }

        private fun onGoodsItemClick(activity: PayActivity, binding: VipGoodsItemBinding, view: View) {
            selectGoods(activity, binding, view)
        }
    }

}
