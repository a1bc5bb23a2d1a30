package com.evdanix.duiba.luntan.topiclist.ui.activity

import android.webkit.WebView
import android.webkit.WebViewClient

/** Keeps the links of a page opened in WebActivity inside its own WebView. */
class WebClient : WebViewClient() {
    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return true
    }
}
