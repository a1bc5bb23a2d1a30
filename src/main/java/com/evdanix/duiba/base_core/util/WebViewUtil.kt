package com.evdanix.duiba.base_core.util

import android.view.ViewGroup
import android.webkit.WebView

class WebViewUtil {
    /** Detaches and destroys a page's WebView. */
    fun destroyWebView(webView: WebView?) {
        webView ?: return
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.stopLoading()
        webView.removeAllViews()
        webView.destroy()
    }

    /** The settings the forum's pages need: JavaScript and DOM storage on, no zoom. */
    fun settingX5WebView(webView: WebView?) {
        webView?.settings?.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            setSupportZoom(false)
        }
    }
}
