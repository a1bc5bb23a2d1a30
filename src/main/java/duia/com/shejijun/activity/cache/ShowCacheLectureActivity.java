/*
 * Shows a cached lecture page in a WebView. The lecture's path comes from the launching Intent,
 * and initOpration passes it to initWebView. A tap on the no-network layout retries the load once
 * a connection exists. initResources must run before initOpration so lecturePath is set, and
 * initView must run before initOpration and initListener so the views they use exist.
 */
package duia.com.shejijun.activity.cache;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.utils.ToastUtils;

/**
 * 离线缓存已有界面
 */
public class ShowCacheLectureActivity extends BaseActivity
{
    private LinearLayout action_bar_back;

    private TextView bar_title, back_title, tv_bar_right;

    private ImageView iv_bar_right;

    /**
     * Both come from Intent extras and are null when an extra is missing; lecturePath is loaded at
     * start and again on each retry.
     */
    private String lecturePath, lectureName;

    /**
     * Found in initView and destroyed in onDestroy, so it must not be used after the activity is
     * destroyed.
     */
    WebView cache_webview;

    RelativeLayout nonetworkLayout;

    @Override
    public void setContentLayout()
    {

        setContentView(R.layout.activity_show_cache_lecture);
    }

    @Override
    public void initResources()
    {
        Intent intent = getIntent();
        lectureName = intent.getStringExtra("lectureName");
        lecturePath = intent.getStringExtra("lecturePath");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("ShowCacheLectureActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("ShowCacheLectureActivity");
        MobclickAgent.onPause(this);
    };

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Frees the WebView's own resources once the activity is gone.
        cache_webview.destroy();
    }

    @Override
    public void initView()
    {
        bar_title = (TextView) findViewById(R.id.bar_title);
        back_title = (TextView) findViewById(R.id.back_title);
        tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
        iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
        action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);

        cache_webview = (WebView) findViewById(R.id.cache_webview);
        iv_bar_right.setVisibility(View.GONE);
        nonetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);// 无网络连接时点击重新请求

    }

    @Override
    public void initOpration()
    {
        iv_bar_right.setVisibility(View.INVISIBLE);
        back_title.setText("返回");

        bar_title.setText("讲义");
        tv_bar_right.setVisibility(View.INVISIBLE);

        initWebView(lecturePath);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String path) // 加载讲义的WebView
    {

        cache_webview.setWebChromeClient(new WebChromeClient());

        // JavaScript and file access are enabled so the page's scripts run and a lecture stored as
        // a local file can be opened through lecturePath.
        cache_webview.getSettings().setJavaScriptEnabled(true);
        cache_webview.getSettings().setAllowFileAccess(true);

        cache_webview.getSettings().setDefaultTextEncodingName("UTF-8");
        // SINGLE_COLUMN layout with overview mode fits the page to the screen width instead of
        // leaving it wider than the view.
        cache_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        cache_webview.getSettings().setLoadWithOverviewMode(true);
        cache_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // With a connection, LOAD_DEFAULT follows normal HTTP cache rules. Without one,
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy even if it has expired, so a page loaded
        // earlier can still open offline.
        if (NetworkUtils.isNetworkAvailable(this))
        {
            cache_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        }
        else
        {
            cache_webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        cache_webview.loadUrl(path);
        cache_webview.setWebViewClient(new LectureWebViewClient(this));
    }

    @Override
    public void initListener()
    {
        action_bar_back.setOnClickListener(this);
        nonetworkLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.action_bar_back:
                finish();
                break;
            // The retry only acts when a connection is back: it reloads lecturePath, hides the
            // placeholder and shows the WebView. Otherwise it shows the no-network string as a
            // toast and leaves the layout as it is.
            case R.id.nonetwork_layout:
                if (NetworkUtils.isNetworkAvailable(this))
                {
                    cache_webview.loadUrl(lecturePath);
                    nonetworkLayout.setVisibility(View.GONE);
                    cache_webview.setVisibility(View.VISIBLE);
                }
                else
                {
                    ToastUtils.show(ShowCacheLectureActivity.this, this.getResources().getString(R.string.ssx_no_net),
                            Toast.LENGTH_SHORT);
                }
        }
    }

}
