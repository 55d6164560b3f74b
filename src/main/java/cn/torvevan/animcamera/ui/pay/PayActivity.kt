/*
 * Shows a dialog-styled screen where the user picks a goods item from a three-column grid and pays
 * through a web page in an embedded WebView. The activity binds PayViewModel through data binding
 * and watches its two loading flags, which show or hide one shared loading dialog. It also reacts
 * to the view model's events: success finishes with RESULT_OK, a failed result query offers
 * logout, and a web pay event loads the order's payment body and installs PayWebViewClient. The
 * public paying flag is shared with PayWebViewClient, which sets it when it hands a pay link to
 * another app. onResume then asks the user about the result and clears the flag.
 */
package cn.torvevan.animcamera.ui.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebSettings
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.torvevan.animcamera.databinding.PayActivityBinding
import cn.torvevan.animcamera.databinding.VipGoodsItemBinding
import cn.torvevan.animcamera.util.Navigator
import cn.melmemex.magicamera.R
import com.github.dormedor.pay.PayResultDialog
import com.github.commons.util.UiUtils
import dialog.LoadingDialog
import galbedex.lib.entity.EventObserver
import galbedex.lib.entity.Goods
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus

class PayActivity : FragmentActivity() {

    companion object {

        /**
         * Ignores the list it is given and only refreshes the grid's current adapter, so it does
         * nothing until the adapter is set in onCreate.
         */
        @SuppressLint("NotifyDataSetChanged")
        @BindingAdapter(value = ["goods"], requireAll = false)
        @JvmStatic
        fun updateAdapter(recyclerView: RecyclerView, data: List<Goods>) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private lateinit var viewModel: PayViewModel
    private lateinit var binding: PayActivityBinding
    /**
     * Set by PayWebViewClient when it launches the external pay link, and cleared by each
     * PayResultDialog callback; while true, the web client neither launches again nor reloads the
     * page.
     */
    var paying = false
    /**
     * One dialog serves both the paying and querying states, so either flag turning false
     * dismisses it, even if the other is still true.
     */
    private val loadDialog by lazy {
        LoadingDialog(this)
    }

    private class GoodsViewHolder(val goodsBinding: VipGoodsItemBinding) : RecyclerView.ViewHolder(goodsBinding.root)

    /**
     * Reads straight from viewModel.goodsList on every call and keeps no copy, so changing that
     * list and notifying is enough to redraw.
     */
    private inner class GoodsAdapter : RecyclerView.Adapter<GoodsViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val binding = VipGoodsItemBinding.inflate(layoutInflater, parent, false)
            // Set once per holder but goes through the binding, so a click always acts on the
            // goods currently bound to that recycled view.
            binding.root.setOnClickListener {
                onGoodsItemClick(this@PayActivity, binding, it)
            }
            return GoodsViewHolder(binding)
        }

        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            // Safe to unwrap, because getItemCount reports 0 items while the list is null, so no
            // position is bound.
            val data = viewModel.goodsList.value!![position]
            holder.goodsBinding.goods = data
            holder.goodsBinding.tvOriginPrice.apply {
                // OR-ing keeps the existing paint flags, so rebinding the same view adds the
                // strike-through only once.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            // Applies the new goods at once instead of on the next frame, so a recycled view never
            // shows the previous item's values.
            holder.goodsBinding.executePendingBindings()
        }

        override fun getItemCount(): Int {
            return viewModel.goodsList.value?.size ?: 0
        }
    }

    /**
     * The value is nullable because it comes from LiveData; null is treated like false and
     * dismisses the dialog.
     */
    private fun onPayingChanged(loading: Boolean?) {
        if (loading == true) {
            showLoading("支付中...")
        } else {
            loadDialog.dismiss()
        }
    }

    private fun onQueryingChanged(querying: Boolean?) {
        if (querying == true) {
            showLoading("支付结果查询中...")
        } else {
            loadDialog.dismiss()
        }
    }

    private fun onPayClick(view: View) {
        val data = viewModel.goodsList.value
        // Taps are ignored while the goods list is null or empty; no check is made here that an
        // item is selected.
        if (!data.isNullOrEmpty()) {
            viewModel.pay(this)
        }
    }

    private fun showLoading(text: String) {
        loadDialog.setText(text)
        loadDialog.show()
    }

    override fun onBackPressed() {
        // The cancel action is posted only for users who are not VIP, and it is posted before the
        // activity finishes.
        if (!AppUtils.isVip()) {
            EventBus.getDefault().post("cn.torvevan.animcamera.ACTION_ON_CANCEL_PAY")
        }
        super.onBackPressed()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView below, because Android rejects window features requested
        // after content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        setFinishOnTouchOutside(false)

        binding = DataBindingUtil.setContentView(this, R.layout.pay_activity)
        // Without a lifecycle owner, LiveData expressions in the layout would not update the
        // views.
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this).get(PayViewModel::class.java)
        binding.viewModel = viewModel
        viewModel.bindLifecycle(lifecycle)
        viewModel.context = this

        window.decorView.setPadding(0, 0, 0, 0)
        val win = window
        win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = win.attributes
        // The window width is the screen width less 40dp. For example, a 1080px screen at 3x
        // density gives 1080 − 120 = 960px.
        lp.width = UiUtils.getScreenWidth() - UiUtils.dp2px(40f)
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        win.attributes = lp

        viewModel.payLoading.observe(this) {
            onPayingChanged(it)
        }

        viewModel.queryLoading.observe(this) {
            onQueryingChanged(it)
        }

        viewModel.loadGoods(null)

        viewModel.paySuccessEvent.observe(this, EventObserver {
            // RESULT_OK tells the launching screen that payment succeeded.
            setResult(Activity.RESULT_OK)
            finish()
        })

        viewModel.queryFailEvent.observe(this, EventObserver {
            // The dialog cannot be cancelled, so the user must choose. Cancel goes through
            // onBackPressed, so non-VIP users also trigger the cancel-pay broadcast.
            AlertDialog.Builder(this)
                    .setMessage("支付结果查询失败，请重新登录查看结果，请勿重复支付。")
                    .setPositiveButton("退出登录") { _, _ ->
                        Navigator.logout(this)
                    }
                    .setNegativeButton("取消") { _, _ -> onBackPressed() }
                    .setCancelable(false)
                    .show()
        })

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.allowFileAccess = true
        binding.webView.settings.useWideViewPort = true
        // With no cache, each load fetches the payment page fresh.
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        binding.webView.settings.loadWithOverviewMode = true

        viewModel.loadWebPayEvent.observe(this, EventObserver {
            binding.webView.requestFocus()
            val header = HashMap<String, String>()
            // If there is no order or no wapUrl, nothing is loaded and the client is left
            // unchanged.
            val data = viewModel.orderData ?: return@EventObserver
            // The same map is passed to PayWebViewClient, so its reloads send this Referer too.
            header["Referer"] = data.wapUrl ?: return@EventObserver
            binding.webView.loadUrl(data.paymentBody!!, header)
            binding.webView.webViewClient = PayWebViewClient(this, data, header)
        })

        // Shows goods in 3 columns.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = GoodsAdapter()
        binding.tvTitle.setOnClickListener {
            onPayClick(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning from another app with a payment pending but no result query running clears
        // payLoading. For example, payLoading true and queryLoading false become false, which
        // dismisses the loading dialog.
        if (viewModel.queryLoading.value != true) {
            if (viewModel.payLoading.value == true) {
                viewModel.payLoading.value = false
            }
        }
        val orderId = viewModel.orderData?.orderId
        // Back from the WeChat app: ask the user about the payment result
        if (paying && !orderId.isNullOrEmpty()) {
            val dialog = PayResultDialog(this)
            dialog.setCallback(object : PayResultDialog.Callback {
                override fun onRepay() {
                    // Clearing the flag first lets PayWebViewClient launch the pay link again for
                    // the new attempt.
                    paying = false
                    viewModel.pay(this@PayActivity)
                }

                override fun onCancel() {
                    // Clearing the flag means the next resume does not ask again.
                    paying = false
                }

                override fun onComplete() {
                    paying = false
                    // Unwrapped without checks, on the assumption that the order checked on resume
                    // is still present when the user taps.
                    viewModel.queryPayResult(viewModel.orderData!!.orderId!!)
                }
            })
            dialog.show()
        }
    }

    /**
     * Gives single selection: every item whose id matches the tapped goods becomes checked, and
     * all others are unchecked. Items with duplicate ids would all be checked.
     */
    private fun onGoodsItemClick(activity: PayActivity, goodsBinding: VipGoodsItemBinding, view: View) {
        val data = activity.viewModel.goodsList.value
        data?.forEach {
            it.isChecked = it.id == goodsBinding.goods!!.id
        }
        // Reassigns the same list instance, which LiveData still dispatches, so observers redraw
        // the checked state.
        activity.viewModel.goodsList.apply { value = activity.viewModel.goodsList.value }
    }
}
