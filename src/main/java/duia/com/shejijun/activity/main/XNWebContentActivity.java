/*
 * Shows a web page whose address arrives in the launching intent's "loadUrl" extra, inside a
 * WebView under a title bar coloured from the "xnsetting" preferences. onCreate binds the views
 * and applies the colours. setupWebView then configures and loads the page and attaches the client
 * classes, and setupClickListeners sends the retry area and back button to onClick. The progress
 * dialog lives in one field that showProgressDialog fills and dismissProgressDialog clears, and
 * onDestroy dismisses it before the WebView is torn down.
 */
package duia.com.shejijun.activity.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import duia.com.shejijun.R;
import duia.com.shejijun.utils.NetworkUtils;

/**
 * 通过intent启动的显示Web网页的activity
 */
public class XNWebContentActivity extends Activity implements View.OnClickListener {

	/**
	 * Holds at most one dialog: it is replaced only when absent or no longer showing, and set back
	 * to null on dismissal.
	 */
	private ProgressDialog progressDialog;

	WebView webView;
	LinearLayout noteLayout;

	private RelativeLayout titleBar;

	TextView barTitle;

	private TextView backTitle;

	private LinearLayout backButton;

	private  String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.xn_activity_intentwebview);

		// Null when the extra is absent, and setupWebView calls url.contains, so the intent must
		// carry this extra.
		this.url = getIntent().getStringExtra("loadUrl");
		this.webView = ((WebView) findViewById(R.id.webview));
		this.noteLayout = ((LinearLayout) findViewById(R.id.webnote));
		this.titleBar =  ((RelativeLayout) findViewById(R.id.webview_bar));
		this.backButton =  ((LinearLayout) findViewById(R.id.action_bar_back));
		this.backTitle = (TextView) findViewById(R.id.back_title);
		this.barTitle = (TextView) findViewById(R.id.bar_title);

		SharedPreferences sp = getSharedPreferences("xnsetting",Activity.MODE_PRIVATE);
		// Each setting falls back to its literal default when the key was never written to the
		// preferences.
		int barColor = sp.getInt("barlayoutcolor",0xffefefef);
		int titleColor = sp.getInt("bartitlecolor",0xff333333);
		boolean bbtVisible = sp.getBoolean("bbtvisible", false);
		this.titleBar.setBackgroundColor(barColor);
		this.barTitle.setTextColor(titleColor);
		// Only a true flag changes visibility; otherwise backTitle keeps whatever visibility the
		// layout gives it.
		if(bbtVisible){
			this.backTitle.setVisibility(View.VISIBLE);
		}

		setupWebView();
		setupClickListeners();
	}

	@SuppressWarnings("deprecation")
    private void setupWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Without a network the WebView prefers cached copies even if stale, so a page visited
		// before can still show offline.
		if (NetworkUtils.isNetworkAvailable(this))
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		if(!url.contains("http://")&&!url.contains("https://")){
			url = "http://" + url;
		}
		webView.loadUrl(url);
		webView.setWebViewClient(new XNWebViewClient(this));
		webView.setWebChromeClient(new XNWebChromeClient(this));
	}

	private void setupClickListeners() {
		noteLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so its window is not left attached to a
		// finishing activity; the WebView is destroyed and dropped afterwards.
		dismissProgressDialog();
		super.onDestroy();
		webView.destroy();
        webView = null;
	}

	public void showProgressDialog() {
		ProgressDialogKeyListener listener = new ProgressDialogKeyListener(
				this);
		// A new dialog is built only when none is visible, so repeated calls while loading show a
		// single dialog.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new ProgressDialog(this, R.style.MyDialog);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setIndeterminate(false);
			progressDialog.setOnKeyListener(listener);
			progressDialog.setCancelable(true);
			progressDialog.show();
			// The layout is set after show, replacing the dialog's default content with the
			// loading view and its text.
			View layout = View.inflate(this, R.layout.xn_dialog_loading_process,
					null);
			progressDialog.setContentView(layout);
			TextView txt = (TextView) layout.findViewById(R.id.tv_show);
			txt.setText("加载中...");
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.webnote:
			// Tapping the note area retries the same, already prefixed url, but only when a
			// network is reported.
			if (NetworkUtils.isNetworkAvailable(this)) {
				webView.loadUrl(url);
			} else {
				Toast.makeText(this,
						"世界上最遥远的距离就是没有网,检查设置!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.action_bar_back:
			finish();
			break;
		default:
			break;
		}
	}

}
