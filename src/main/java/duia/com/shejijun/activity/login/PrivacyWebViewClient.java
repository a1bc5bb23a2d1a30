package duia.com.shejijun.activity.login;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the privacy statement inside the screen's WebView.
 */
public class PrivacyWebViewClient extends WebViewClient {
	public PrivacyWebViewClient(PrivacyActivity activity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
