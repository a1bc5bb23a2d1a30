package duia.com.shejijun.activity.main;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the lecture notes' links in the page, and shows the no-network area when a page can't
 * be loaded.
 */
public class LectureWebViewClient extends WebViewClient {
	private final WebLectureActivity activity;

	public LectureWebViewClient(WebLectureActivity activity) {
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
