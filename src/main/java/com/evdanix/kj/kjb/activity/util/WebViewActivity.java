/*
 * Shows one web page in a WebView under a title bar, with a back control, a reload button and an
 * optional consultation image. onCreate runs three steps in a fixed order: it reads the url, title
 * and flag from the launching intent, looks up the views, then configures and loads the page,
 * because the last step uses what the first two set. Clicks on the back control, the reload button
 * and the image all go to one shared ToolbarClickListener. The system back key walks the page
 * history before closing the activity.
 */
package com.evdanix.kj.kjb.activity.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.helper.PreferenceHelper;
import com.evdanix.kj.kjb.view.IconTextView;
import com.umeng.analytics.MobclickAgent;

/** WebView*/
public class WebViewActivity extends BaseActivity {

	WebView webView;
	private String url;
	/**
	 * Read from the "IsBaoBan" extra; when true the consultation image is shown and clickable,
	 * otherwise it is hidden.
	 */
	private boolean isBanBan;
	private Context context;
	RelativeLayout nonetworkLayout;// 无网络
	private Button againbutton;// 重新加载webview
	String titleStr;
	TextView barTitle;
	private TextView barRight;
	private IconTextView barBack;
	private ImageView webviewQqIv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kjb_activity_webview);
		initResulse();
		initView();
		initOpration();
	}

	// 获取启动该页面传过来的数据
	private void initResulse() {
		context = this;
		// The launching intent must carry a Bundle under "bundle"; when it is absent,
		// getBundleExtra gives null and the next line throws.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		url = bundle.getString("wevViewUrl");
		isBanBan = bundle.getBoolean("IsBaoBan");

		// 传过来的titleStr，直接显示在标题栏
		titleStr = bundle.getString("titleStr");

	}

	// 初始化控件
	private void initView() {
		barBack = (IconTextView) findViewById(R.id.bar_back);
		barTitle = (TextView) findViewById(R.id.bar_title);
		barRight = (TextView) findViewById(R.id.bar_right);
		webView = (WebView) findViewById(R.id.kjb_webview);
		webviewQqIv = (ImageView) findViewById(R.id.webview_qq_iv);

		nonetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
		againbutton = (Button) findViewById(R.id.againbutton);

	}

	// 触发方法
	private void initOpration() {
		barBack.setOnClickListener(onClickListener);
		againbutton.setOnClickListener(onClickListener);

		// 有传入的标题时直接使用
		if (!TextUtils.isEmpty(titleStr)) {
			barTitle.setText(titleStr);
		}
		// qq咨询

		if (isBanBan) {
			// The preference defaults to "", so when nothing is stored the second image is chosen.
			if ("XIAONENG".equals(PreferenceHelper.getString(
					this, "DUIA_CHAT", ""))) {
				webviewQqIv.setImageResource(R.drawable.baoban_huanxin);
			} else {
				webviewQqIv.setImageResource(R.drawable.qq_consultation);
			}
			
			webviewQqIv.setVisibility(View.VISIBLE);

			webviewQqIv.setOnClickListener(onClickListener);
		} else {
			webviewQqIv.setVisibility(View.GONE);
		}

		// webview
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);// 播放插件视频
		webView.setWebChromeClient(new WebChromeClient());
		showProgressDialog();

		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewPageClient(this));
	}

	/**
	 * Built by a field initializer, so it already exists when initOpration registers it during
	 * onCreate.
	 */
	View.OnClickListener onClickListener = new ToolbarClickListener(this);

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
		// onPause passes the same page name to onPageEnd, so the start and end calls pair up.
		MobclickAgent.onPageStart("WebView页面");
		webView.onResume();

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		MobclickAgent.onPageEnd("WebView页面");
		webView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
	}

	@Override
	public void onBackPressed() {
		backOrFinish();
	}

	/**
	 * Goes back one page while the WebView has history, and only finishes when there is none, so
	 * the back key leaves the activity from the first loaded page.
	 */
	final void backOrFinish() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

}
