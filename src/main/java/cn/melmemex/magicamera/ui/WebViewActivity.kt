/*
 * Shows the page named by the "url" extra in a WebView, titled by the "title" extra, and closes at
 * once when no url is given. onCreate strips one trailing slash from startUrl, configures the
 * WebView through initWebView with the activity's own webViewClient and a ProgressChromeClient,
 * then loads the page. The webViewClient records each link the page follows in currentUrl,
 * normalized the same way. onBackPressed compares currentUrl with startUrl, stepping back through
 * the WebView history until the start page is reached and only then closing the screen.
 */
package cn.melmemex.magicamera.ui

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.melmemex.magicamera.databinding.WebViewActivityBinding
import cn.melmemex.magicamera.R

import galbedex.lib.ui.BaseSimpleBindingActivity

class WebViewActivity: BaseSimpleBindingActivity<WebViewActivityBinding>() {
    private var startUrl: String = ""
    /**
     * Last followed URL without its trailing slash, so a link ending in "/" still matches startUrl
     * in onBackPressed.
     */
    private var currentUrl = ""

    private fun onBackClick(v: View) {
        finish()
    }

    override fun getLayoutId() = R.layout.web_view_activity

    private val webViewClient = object : WebViewClient() {
        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // From API N the request overload records the URL and returns the base class's answer
            // for the string form, false by default, so the WebView loads the request itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentUrl = request?.url.toString()
                if (currentUrl.endsWith("/")) currentUrl = currentUrl.substring(0, currentUrl.length - 1)
            }
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }

        // Below API N this overload runs instead; it loads the normalized URL itself and returns
        // true so the WebView does not also load the original.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            currentUrl = url ?: ""
            if (currentUrl.endsWith("/")) currentUrl = currentUrl.substring(0, currentUrl.length - 1)
            view?.loadUrl(currentUrl)
            return true
        }
    }

    /**
     * First used in onCreate after super.onCreate, when binding is already in use.
     */
    private val webChromeClient by lazy { ProgressChromeClient(binding.progressBar) }

    override fun onBackPressed() {
        // Trace: history start, A, B with currentUrl B; back goes to A and leaves currentUrl at B;
        // the next back finds nothing two steps back, sets currentUrl to startUrl and returns to
        // start; the third back closes.
        if (currentUrl != startUrl) {
            if (binding.webView.canGoBack()) {
                // Going back to the first entry lands on the start page, where back closes.
                if (!binding.webView.canGoBackOrForward(-2)) currentUrl = startUrl
                binding.webView.goBack()
            } else {
                // With no history left, the start page is reloaded instead of closing.
                currentUrl = startUrl
                binding.webView.loadUrl(currentUrl)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun useLightMode(): Boolean {
        return false
    }

    override fun useFullScreenMode(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startUrl = intent.getStringExtra("url") ?: ""
        if (TextUtils.isEmpty(startUrl)) {
            finish()
            return
        }
        if (startUrl.endsWith("/")) startUrl = startUrl.substring(0, startUrl.length - 1)
        currentUrl = startUrl
        binding.tvTitle.text = intent.getStringExtra("title")
        initWebView(binding.webView, webViewClient, webChromeClient)
        binding.webView.loadUrl(startUrl)
        binding.ivBack.setOnClickListener {
            this.onBackClick(it)
        }
        // The end icon opens the current page in the browser, where the caller allows it.
        binding.ivEnd.visibility = if (intent.getBooleanExtra("can_open_in_browser", false)) View.VISIBLE else View.GONE
        binding.ivEnd.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl)))
        }
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(
            webView: WebView,
            webViewClient: WebViewClient,
            webChromeClient: WebChromeClient
        ) {
            webView.settings.run {
                // File URLs may load, but their scripts cannot read other files or other origins;
                // the cache is bypassed and mixed content is always allowed.
                javaScriptEnabled = true
                allowFileAccess = true
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                cacheMode = WebSettings.LOAD_NO_CACHE
                setSupportZoom(true)
                useWideViewPort = true
                domStorageEnabled = true //大部分网页需要打开
                loadWithOverviewMode = true //自适应屏幕
                builtInZoomControls = true //设置支持缩放
                displayZoomControls = false
                javaScriptCanOpenWindowsAutomatically = true
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                setSupportMultipleWindows(true)
            }
            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }

}
