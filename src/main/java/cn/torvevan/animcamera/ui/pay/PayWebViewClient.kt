/*
 * Handles every navigation inside the payment WebView. WeChat pay links are opened through an
 * ACTION_VIEW intent, and any other non-empty link reloads the order's payment body with the saved
 * headers. The client shares the activity's paying flag, so only one hand-off happens until
 * PayActivity clears it.
 */
package cn.torvevan.animcamera.ui.pay

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.github.commons.util.Logger
import galbedex.lib.entity.OrderData

class PayWebViewClient(
        private val activity: PayActivity,
        private val data: OrderData,
        private val header: HashMap<String, String>) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request gives a null URL, which falls through both branches and still blocks the
        // navigation.
        return shouldOverrideUrlLoading(view, request?.url?.toString())
    }

    // WeChat pay links are handed to the WeChat app, any other link reloads the payment page
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Both URL schemes count as the same pay link.
        if (url?.startsWith("weixin://wap/pay?") == true
                || url?.startsWith("http://weixin/wap/pay") == true) {
            Logger.d("AbstractPayActivity", "调起微信支付")
            // Skipping the launch while paying stops a second external app from opening for the
            // same attempt.
            if (!activity.paying) {
                activity.paying = true
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                activity.startActivity(intent)
            }
        } else if (url != null && url.isNotEmpty()) {
            Logger.print("AbstractPayActivity", "shouldOverrideUrlLoading，url = $url")
            if (!activity.paying) {
                // While paying, the reload is suppressed so the page stays as it is.
                view?.loadUrl(data.paymentBody!!, header)
            }
        }
        // Always true, so the WebView itself never navigates to the requested URL.
        return true
    }
}
