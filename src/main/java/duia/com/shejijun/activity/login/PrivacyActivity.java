/*
 * Shows the privacy statement in a WebView, loading the URL from ApiConfig with caching turned off
 * and JavaScript on. initView binds the views that initOpration configures, so it must run first.
 * The back bar closes the screen, and the WebView is destroyed in onDestroy.
 */
package duia.com.shejijun.activity.login;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.config.ApiConfig;

public class PrivacyActivity extends BaseActivity {
	private LinearLayout action_bar_back;
	private ImageView iv_bar_right;
	private TextView bar_title;
	private TextView back_title;
	private WebView webView;
	private ImageView conn_error_img;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_privacy);
	}

	@Override
	public void initResources() {

	}

	@Override
	public void initView() {
		webView = (WebView) findViewById(R.id.webView);
		bar_title = (TextView) findViewById(R.id.bar_title);
		back_title = (TextView) findViewById(R.id.back_title);
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
		conn_error_img = (ImageView) findViewById(R.id.conn_error_img);
	}

	@Override
	public void initOpration() {
		bar_title.setText("隐私声明");
		back_title.setText("返回");
		iv_bar_right.setVisibility(View.GONE);
		// With the app cache off and LOAD_NO_CACHE set, each visit fetches the page from the
		// network instead of showing a stored copy.
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		// The client gets this activity as its argument; it must be set before loadUrl so it
		// handles the first load.
		webView.setWebViewClient(new PrivacyWebViewClient(PrivacyActivity.this));
		String url = ApiConfig.getInstance().getPrivacyUrl();
		webView.loadUrl(url);
		// The error image is hidden right after loadUrl, which returns before the page finishes
		// loading.
		conn_error_img.setVisibility(View.GONE);
	}

	@Override
	public void initListener() {
		action_bar_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PrivacyActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PrivacyActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroyed after super.onDestroy() so the WebView releases its resources when the screen
		// goes away.
		webView.destroy();
	}
}
