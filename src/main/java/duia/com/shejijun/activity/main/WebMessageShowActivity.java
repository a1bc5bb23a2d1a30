/*
 * Shows one pushed notice as a web page inside the app, and lets the user share it or open a
 * teacher chat. initOpration dereferences info and jPushMsgDao, so initResources, which reads the
 * notice and its page id from the intent, has to run before it. initOpration stores the notice
 * with its open time, sets up the WebView, and then either loads the page or shows the offline
 * panel. The built url is kept in a field, so the offline panel can reload the same page once the
 * network is back.
 */
package duia.com.shejijun.activity.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.xn.ChatSdk;
import com.helper.ChatLauncher;
import com.helper.PreferenceHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.bean.PushMessageInfo;
import duia.com.shejijun.config.ApiConfig;
import duia.com.shejijun.db.JPushMsgDao;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.utils.ToastUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 消息通知页面（内部html)
 */
public class WebMessageShowActivity extends BaseActivity {
    /**
     * Static, so the set is shared by every instance of this activity; each accepted share click
     * adds its task here.
     */
    static Set<SaveImageTask> taskCollection = new HashSet<SaveImageTask>();
    private LinearLayout action_bar_back;
    private ImageView iv_bar_right;
    private TextView bar_title, tv_bar_right;
    RelativeLayout nonetworkLayout;
    IWXAPI api;
    WebView webView;
    String title;
    int skuId;
    private String url;
    private WebMessageShowActivity mContext;
    int id;
    private String imgUrl;//html分享图片的路径
    private PushMessageInfo info;//消息对象
    private JPushMsgDao jPushMsgDao;//jpush消息数据库操作对象
    private Button msgzixun, againbutton;//咨询老师按钮,重新加载按钮
    private RelativeLayout msg_rl_more;

    /**
     * 设置界面布局文件
     */
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_messageshow);
        mContext = this;

        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // skuId is 7 when no value is stored; it is appended to the built page URL.
        skuId = PreferenceHelper.getInt(getApplicationContext(), "skuId", 7);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
        bar_title = (TextView) findViewById(R.id.bar_title);
        tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
        action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
        msg_rl_more = (RelativeLayout) findViewById(R.id.msg_rl_more);
        againbutton = (Button) findViewById(R.id.againbutton);
        webView = (WebView) findViewById(R.id.msgwebView);
        nonetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
        msgzixun = (Button) findViewById(R.id.msg_zixun);
        nonetworkLayout.setVisibility(View.GONE);
        tv_bar_right.setVisibility(View.GONE);
        iv_bar_right.setVisibility(View.VISIBLE);
        iv_bar_right.setImageResource(R.drawable.dingbufenxiang);
        bar_title.setText("重要通知");
    }

    /**
     * 初始化控件监听
     */
    @Override
    public void initListener() {
        nonetworkLayout.setOnClickListener(this);
        action_bar_back.setOnClickListener(this);
        msg_rl_more.setOnClickListener(this);
        tv_bar_right.setOnClickListener(this);
        iv_bar_right.setOnClickListener(this);
        msgzixun.setOnClickListener(this);
    }

    /**
     * 初始化应用数据
     */
    @Override
    public void initOpration() {
        // Relies on initResources having set jPushMsgDao and info, with the open time already
        // filled in; without that, this line throws a NullPointerException.
        jPushMsgDao.addMsgInfo(info);//将此消息（含打开时间）保存到数据库
        webView.getSettings().setJavaScriptEnabled(true);// 可用JS
        webView.getSettings().setAllowFileAccess(true);// 设置可以访问文件
        webView.getSettings().setDefaultTextEncodingName("UTF-8");// 设置默认编码集
        webView.getSettings().setUseWideViewPort(true);// 设置此属性，可任意比例缩放 大视野使用
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);// 开启缓存机制
        webView.getSettings().setDomStorageEnabled(true);// dom storeage API
        // For example, id 5 and sku 7 give getPageUrl("view/5") + "?sku=7&from=app". id is 1 when
        // the intent has no htmlID. A handed-over htmlUrl is loaded instead, a path from the server.
        String htmlUrl = getIntent().getStringExtra("htmlUrl");
        url = !TextUtils.isEmpty(htmlUrl) ? ApiConfig.getInstance().getImageUrl(htmlUrl)
                : ApiConfig.getInstance().getPageUrl("view/" + id) + "?sku=" + skuId + "&from=app";
        // When offline at start, the WebView is hidden, the offline panel is shown and nothing is
        // loaded; tapping the panel later retries with the same url.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            nonetworkLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            ToastUtils.show(mContext, getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
        } else {
            webView.loadUrl(url);
        }

        // 增加 webView 监听
        webView.setWebViewClient(new MessageWebViewClient(this));
    }

    /**
     * 读取传入的消息数据
     */
    @Override
    public void initResources() {
        Intent intent = getIntent();
        id = intent.getIntExtra("htmlID", 1);
        title = intent.getStringExtra("title");
        imgUrl = intent.getStringExtra("imgUrl");
        info = (PushMessageInfo) intent.getSerializableExtra("info");
        // The open time is set only when the incoming notice has none, so a notice opened before
        // keeps its first open time; info must be in the intent because it is dereferenced here.
        if (TextUtils.isEmpty(info.getOpenTime())) {
            info.setOpenTime(String.valueOf(System.currentTimeMillis()));
        }
        jPushMsgDao = new JPushMsgDao(this);
    }

    /**
     * Time in milliseconds of the last accepted share click; both share buttons read and write it,
     * so together they allow one share per two seconds.
     */
    private long firstTime = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.iv_bar_right:// 右侧第一个分享图标
                long secondTime = System.currentTimeMillis();
                // With firstTime 0 the first click always passes; a second click 1500 ms later is
                // not over 2000 and is ignored, while one 2100 ms later is accepted. The window is
                // reset before the network check, so an offline click also blocks the next two
                // seconds while only showing a toast.
                if (secondTime - firstTime > 2000) {
                    firstTime = secondTime;
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        // Each accepted click creates a new task object, keeps it in task and in
                        // taskCollection, and runs it with imgUrl, the share image path taken from
                        // the intent.
                        task = new SaveImageTask(this);
                        taskCollection.add(task);
                        task.execute(imgUrl);
                    } else {
                        showToast(R.string.no_net);
                    }
                }
                break;
            case R.id.tv_bar_right:
                long currentTimeMillis = System.currentTimeMillis();
                // Uses the same two-second window as the icon and the same firstTime, so a click
                // on either button blocks the other.
                if (currentTimeMillis - firstTime > 2000) {
                    firstTime = currentTimeMillis;
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        task = new SaveImageTask(this);
                        taskCollection.add(task);
                        task.execute(imgUrl);
                    } else {
                        showToast(R.string.no_net);
                    }
                }
                break;
            // The more panel and the consult button open chat the same way: the chat type is set
            // to 0, then ChatLauncher.launch and ChatSdk.startChat are called in that order.
            case R.id.msg_rl_more:
                ChatSdk.setType(0);
                ChatLauncher.launch(this);
                ChatSdk.startChat(mContext);
                break;
            case R.id.msg_zixun:
                ChatSdk.setType(0);
                ChatLauncher.launch(this);
                ChatSdk.startChat(mContext);
                break;
            case R.id.nonetwork_layout:
                // Reloads the stored url only when the network is back; otherwise the panel stays
                // visible and a toast is shown.
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    nonetworkLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(url);
                } else {
                    ToastUtils.show(mContext, getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
                }
                break;
        }

    }

    private SaveImageTask task;

    @Override
    protected void onDestroy() {
        // The WebView is destroyed after the superclass callback and the field is cleared, so
        // nothing on this instance can reach it afterwards.
        super.onDestroy();
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the WebView's pause state in step with the activity and reports the page to the
        // analytics agent; onPause undoes both.
        webView.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        webView.onPause();
    }
}
