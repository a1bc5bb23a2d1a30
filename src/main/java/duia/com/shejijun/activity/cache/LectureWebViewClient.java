package duia.com.shejijun.activity.cache;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the handout's links in the page, and offers a retry when it can't be loaded.
 */
public class LectureWebViewClient extends WebViewClient {
	private final ShowCacheLectureActivity activity;

	public LectureWebViewClient(ShowCacheLectureActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.cache_webview.setVisibility(View.GONE);
		activity.nonetworkLayout.setVisibility(View.VISIBLE);
	}
}
