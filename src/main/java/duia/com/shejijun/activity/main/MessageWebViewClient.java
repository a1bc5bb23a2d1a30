package duia.com.shejijun.activity.main;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the message page inside the WebView; a failed load shows the no-network layout, whose tap
 * retries.
 */
class MessageWebViewClient extends WebViewClient {
    private final WebMessageShowActivity activity;

    MessageWebViewClient(WebMessageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.nonetworkLayout.setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
    }
}
