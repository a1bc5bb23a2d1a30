/*
 * Ties the WebView's loading stages to the activity. Each page start hides the reload note and
 * shows the loading dialog, and a finish dismisses the dialog. An error dismisses it and shows the
 * note. Links load in the same view.
 */
package duia.com.shejijun.activity.main;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the loading dialog while a page loads, and the "tap to reload" note when it fails.
 */
class XNWebViewClient extends WebViewClient {
    private final XNWebContentActivity activity;

    XNWebViewClient(XNWebContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the address itself and returning true keeps link taps in this WebView instead of
        // passing them to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.noteLayout.setVisibility(View.GONE);
        activity.showProgressDialog();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.dismissProgressDialog();
        activity.noteLayout.setVisibility(View.VISIBLE);
    }
}
