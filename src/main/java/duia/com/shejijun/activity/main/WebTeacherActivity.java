/*
 * Shows the teacher consultation web page, with the title bar colours and the page address chosen
 * by the skuId preference. initView styles the bar, and initOpration sets up the WebView and loads
 * the page. The retry button and the offline panel reload the page when the network is available.
 * Only sku 7 and 351 have a set style and URL in initWebView, which loads nothing for other
 * values; a retry loads the default teacher URL for any sku but 351.
 */
package duia.com.shejijun.activity.main;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.helper.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.config.ApiConfig;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.utils.ToastUtils;

/**
 * 咨询答疑老师界面
 */
public class WebTeacherActivity extends BaseActivity {
    WebTeacherActivity mContext;
    LinearLayout iv_back;
    private String duia_chat;
    WebView webView;
    RelativeLayout nonetworkLayout;
    private ImageView bar_back;
    Animation animation;
    long clickTime = 0;
    Handler hanlder = new Handler();
    private RelativeLayout bar_layout;//标题栏布局
    private TextView bar_title;
    private int XNMsgsCount;//小能消息的数量
    private Button againbutton;//重新加载按钮


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_web_teacher);
        mContext = this;
    }

    @Override
    public void initResources() {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_show_long);
    }

    @Override
    public void initView() {
        iv_back = (LinearLayout) findViewById(R.id.action_bar_back);
        againbutton = (Button) findViewById(R.id.againbutton);
        webView = (WebView) findViewById(R.id.webView);
        bar_layout = (RelativeLayout) findViewById(R.id.webview_bar);
        bar_title = (TextView) findViewById(R.id.bar_title);
        bar_back = (ImageView) findViewById(R.id.bar_back);
        nonetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
        // skuId is 7 when unset, so a fresh install gets the dark gray bar with a white title and
        // a white back icon. Sku 351 gets a white bar with dark text, and any other value keeps
        // the layout's own styling.
        int skuId = PreferenceHelper.getInt(getApplicationContext(), "skuId", 7);
        if (skuId == 7) {
            bar_layout.setBackgroundColor(getResources().getColor(R.color.dack_gray));
            bar_title.setTextColor(getResources().getColor(R.color.white));
            bar_back.setImageResource(R.drawable.dingbufanhuianniu_white);
        } else if (skuId == 351) {
            bar_layout.setBackgroundColor(getResources().getColor(R.color.white));
            bar_title.setTextColor(getResources().getColor(R.color.text_55));
            bar_back.setImageResource(R.drawable.dingbufanhuianniu);
        }
    }

    @Override
    public void initOpration() {
        initWebView();
        initXNChat();
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // When online, pages load normally. When offline, cached copies are used even if they have
        // expired, and the network is tried only when no cached copy exists.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        int skuId = PreferenceHelper.getInt(getApplicationContext(), "skuId", 7);
        if (7 == skuId) {
            webView.loadUrl(ApiConfig.getInstance().getTeacherUrl());
        } else if (351 == skuId) {
            webView.loadUrl(ApiConfig.getInstance().getAltTeacherUrl());
        }
        //设置嵌入显示
        webView.setWebViewClient(new TeacherWebViewClient(this));
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(this);
        againbutton.setOnClickListener(this);
        nonetworkLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            // The retry button and the offline panel share one reload path. When online, it hides
            // the panel and also the back bar, then reloads: sku 351 gets the alternate URL, and
            // any other value, 7 included, gets the default one. When offline, only a toast
            // appears.
            case R.id.againbutton:
            case R.id.nonetwork_layout:
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    nonetworkLayout.setVisibility(View.GONE);
                    iv_back.setVisibility(View.GONE);
                    if (351 == PreferenceHelper.getInt(getApplicationContext(), "skuId", 7)) {
                        webView.loadUrl(ApiConfig.getInstance().getAltTeacherUrl());
                    } else {
                        webView.loadUrl(ApiConfig.getInstance().getTeacherUrl());
                    }
                } else {
                    ToastUtils.show(mContext, getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView's pause state and the analytics page timing follow the activity; onPause
        // ends the page under the same name passed to onPageStart.
        webView.onResume();
        MobclickAgent.onPageStart("WebTeacherActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebTeacherActivity");
        MobclickAgent.onPause(this);
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared after destroy, so no later code on this instance can reach the
        // destroyed WebView.
        webView.destroy();
        webView = null;
    }

    private void initXNChat() {

    }

}
