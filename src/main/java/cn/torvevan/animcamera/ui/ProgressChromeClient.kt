package cn.torvevan.animcamera.ui

import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Chrome client for initWebView that ignores page progress.
 */
class ProgressChromeClient : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Loading progress is not displayed.
    }
}
