/*
 * Copies each title the WebView reports into the activity's title bar, so the bar follows
 * navigation inside the view.
 */
package duia.com.shejijun.activity.main;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Puts the page's title in the title bar.
 */
class XNWebChromeClient extends WebChromeClient {
    private final XNWebContentActivity activity;

    XNWebChromeClient(XNWebContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.barTitle.setText(title);
    }
}
