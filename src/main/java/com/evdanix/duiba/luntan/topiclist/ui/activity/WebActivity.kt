/*
 * Shows a web page whose address arrives in the "url" intent extra, which start() puts there.
 * handleView reads the extra, wires the back icon to finish(), and blanks the toolbar title and
 * right icon. It then calls initWebView, which turns JavaScript and DOM storage on and zoom off,
 * sets the client, fixes the scheme and loads the page.
 */
package com.evdanix.duiba.luntan.topiclist.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R

class WebActivity : BaseActivity() {
    var mUrl: String? = null

    override fun setLayoutRes(): Int = R.layout.lt_activity_web

    override fun handleView() {
        mUrl = intent.getStringExtra("url")
        findViewById<IconFontTextView>(R.id.bang_tool_bar_back_itv).setOnClickListener { finish() }
        findViewById<TextView>(R.id.bang_tool_bar_title_tv).text = ""
        findViewById<IconFontTextView>(R.id.bang_tool_bar_right_itv).text = ""
        initWebView()
    }


    private fun initWebView() {
        findViewById<WebView?>(R.id.webView)?.settings?.run {
            setBuiltInZoomControls(false)
            setJavaScriptEnabled(true)
            setSupportZoom(false)
            setDomStorageEnabled(true)
        }

        findViewById<WebView>(R.id.webView).apply {
            webViewClient = WebClient()
        }
        handleUrl()
        findViewById<WebView?>(R.id.webView)?.loadUrl(mUrl)
    }

    // Prefixes "http://" when the url has no http scheme
    private fun handleUrl() {
        mUrl!!.let {
            if (it.startsWith("http").not()) {
                mUrl = "http://" + it
            }
        }
    }

    override fun business() {

    }

    override fun click(view: View) {
    }

    companion object {

        /**
         * 启动webview
         */
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, WebActivity::class.java).apply {
                putExtra("url", url)
            })
        }

    }

}
