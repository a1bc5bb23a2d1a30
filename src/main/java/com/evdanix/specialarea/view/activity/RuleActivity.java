/*
 * Shows the rule page in a WebView. init wires the back button, loads UserManager's base URL plus
 * "area/areaRule", and turns on JavaScript, zoom, app cache and DOM storage. The WebViewClient
 * loads followed links in this same WebView and cancels any page that raises an SSL error.
 * onDestroy destroys the WebView after the activity's own teardown.
 */
package com.evdanix.specialarea.view.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdanix.specialarea.R2;
import com.evdanix.specialarea.util.UserManager;

public class RuleActivity extends BaseActivity {

    private WebView webView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.activity_rule);
        init();
    }


    private void init() {
        findViewById(R2.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R2.id.webview);
        webView.loadUrl(UserManager.getInstance().getBaseUrl() + "area/areaRule");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//设置是否支持js脚本
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(true);//设置缩放
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @TargetApi(21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request != null && request.getUrl() != null) {
                    String url = request.getUrl().toString();
                    if (!TextUtils.isEmpty(url)) {
                        shouldOverrideUrlLoading(view, url);
                    }
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An empty URL is dropped; any other URL is loaded into this same view rather than
                // handed elsewhere.
                if (TextUtils.isEmpty(url)) {
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // cancel() stops the load, so a page whose certificate check fails is not shown.
                handler.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is always set, because onCreate runs init before any teardown can happen.
        webView.destroy();
    }
}
