package duia.com.shejijun.activity.main;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the teachers' page and its links inside the WebView; a failed load shows the no-network
 * layout, whose tap retries.
 */
class TeacherWebViewClient extends WebViewClient {
    private final WebTeacherActivity activity;

    TeacherWebViewClient(WebTeacherActivity activity) {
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
    }
}
