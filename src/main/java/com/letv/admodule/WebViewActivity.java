/*
 * Builds its layout in code: a padded title above a WebView that fills the rest of the screen. It
 * then loads the intent's url extra, and destroys the WebView when the activity goes.
 */
package com.letv.admodule;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows an ad's link in the app: the extra "title" over the page of the extra "url".
 */
public class WebViewActivity extends Activity {
    TextView titleView;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setText(getIntent().getStringExtra("title"));
        titleView.setPadding(24, 24, 24, 24);
        webView = new WebView(this);
        // With a WebViewClient set, links the page follows open inside this WebView instead of in
        // another app.
        webView.setWebViewClient(new WebViewClient());
        root.addView(titleView);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView was created in onCreate, so it exists by the time the activity is destroyed.
        webView.destroy();
    }

}
