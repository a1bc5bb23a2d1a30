/*
 * Shows one forum topic in a WebView, with a reply bar, a face panel and like, collect and share
 * actions. onCreate takes topicId from the intent, sends two requests through ForumApi and loads
 * the topic's detail URL into the WebView. Topic status goes to NewsDetailHandler and post content
 * goes to PostContentLoader. toipcIds starts with the opening topic, and backOrFinish pops it to
 * step back through topics before it finishes the activity. Replies are sent by clickSend with
 * target fields that clearReplyPars resets, and replyMap keeps drafts per replyId. Pause and
 * resume trade audio focus and pause the WebView, and orientation changes switch fullscreen on and
 * off.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.helper.ChatLauncher;
import com.evdanix.kj.kjb.LoginHelper;
import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.adapter.MyFacePagerAdapter;
import com.evdanix.kj.kjb.api.AccountUtils;
import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.entity.PostsContent;
import com.evdanix.kj.kjb.net.PostContentCallback;
import com.evdanix.kj.kjb.net.WebUrlBuilder;
import com.helper.PreferenceHelper;
import com.evdanix.kj.kjb.util.TextEncoder;
import com.evdanix.kj.kjb.util.UserUtils;
import com.evdanix.kj.kjb.view.AutoCursorEdiText;
import com.evdanix.kj.kjb.view.IconTextView;
import com.evdanix.kj.kjb.view.SoftKeyboardHightRelativeLayout;
import com.evdanix.kj.kjb.view.WebViewDontShan;
import com.evdanix.xn.ChatSdk;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.bean.User;
import duia.com.shejijun.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsDetailActivity extends BaseActivity {
	public static final String TAG = NewsDetailActivity.class.getSimpleName();
	Context context;
	WebViewDontShan webView;

	private TextView barRight;
	private TextView barTitle;
	private IconTextView barBack;

	AutoCursorEdiText responseEt;
	IconTextView newsDetailFaceItv;
	ViewPager newsDetailFaceVp;
	MyFacePagerAdapter myFacePagerAdapter;

	RadioGroup newsDetailFaceRadioGroup;

	RelativeLayout newDetailOprationLayout;
	IconTextView newsDetailZanItv;
	IconTextView newsDetailCollectItv;
	TextView newsDetailZanNumTv;
	TextView newsDetailCollectNumTv;
	int topicId;
	int topicId_First;
	RelativeLayout newsDetailReplyLayout;
	RelativeLayout newsDetailFaceVpLayput;
	PostsContent postsContent;

	private ImageView jumpQQIv;
	private IconTextView newsDetailReplyItv;
	private TextView newsDetailReplyTv;

	/**
	 * Draft reply text keyed by replyId, which validateReplyEt reads back into the input. It is
	 * cleared whenever backOrFinish steps back to an earlier topic.
	 */
	Map<Integer, String> replyMap = new HashMap<Integer, String>();
	boolean isAllowHideReplyEt = true;
	/**
	 * Y position of the last ACTION_DOWN. dispatchTouchEvent records it before any child view can
	 * consume the touch.
	 */
	int clickScrennYPos = 0;
	boolean isAllowWebViewScrollBy = false;
	long firstTime = 0;

	boolean isPingLun = false;

	// 回复某楼层的人
	int forUserId = 0;
	String forUserName = "";
	/**
	 * These reply-target values are sent by clickSend along with replyId, and clearReplyPars
	 * zeroes both of them.
	 */
	int forUserNameFloorNo;
	String no1PicUrl = "";
	
	int replyId;
	int[] radioButtonID = { R.id.news_detail_face_radio1,
			R.id.news_detail_face_radio2, R.id.news_detail_face_radio3,
			R.id.news_detail_face_radio4, R.id.news_detail_face_radio5 };

	// 键盘是否弹上去了
	boolean isShowKeyBord = false;
	int keyboardHeight;
	int keyboardOldh = 0;
	RelativeLayout newsDetailZanLayout;
	RelativeLayout newsDetailCollectLayout;
	RelativeLayout newsDetailReplyOpLayout;

	ReplyClickListener listener = new ReplyClickListener(this);

	private boolean huifuBack = true;
	/**
	 * Time of the last accepted back press, used by onBackPressed to drop presses that come within
	 * 2000 ms.
	 */
	long clickTime = 0;
	private int userId = 0;
	private boolean login;
	/**
	 * Both callbacks are built with this activity and receive the results of the ForumApi requests
	 * started in initOpration, clickSend and backOrFinish.
	 */
	Handler serverHandler = new NewsDetailHandler(this);
	PostContentCallback dealPostContentHandler = new PostContentLoader(
			NewsDetailActivity.this);

	RelativeLayout nonetworkLayout;
	private RelativeLayout middle;
	private Button againbutton;
	// 网页连接
	private String webNewsDetailUrl;
	private User user;
	private LinearLayout send_foot;
	private AudioManager audioManager;
	/**
	 * Set at the end of onPause so that onResume undoes the pause work only after a real pause,
	 * and not on the first resume after onCreate.
	 */
	private boolean isOnPause;
	private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;
	FrameLayout videoview;
	private ImageView iv_fullscreen_back;
	private TextView btSend;

	/**
	 * True in portrait. In landscape it is false, and the back key then hides the custom video
	 * view instead of navigating.
	 */
	Boolean islandport = true;
	subWebChromeClient xwebchromeclient = new subWebChromeClient(this);

	// 全屏时视频加载view
	View xCustomView;
	WebChromeClient.CustomViewCallback xCustomViewCallback;

	// webview前一个页面的questionID

	ArrayList<Integer> toipcIds;

	boolean isFullScreenToNormal = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kjb_activity_news_detail);
		// The root layout reports size changes to KeyboardResizeListener, which lets the screen
		// react when the soft keyboard opens or closes.
		SoftKeyboardHightRelativeLayout rootlayout = (SoftKeyboardHightRelativeLayout) findViewById(R.id.new_detail_root_layout);
		rootlayout.setOnResizeListener(new KeyboardResizeListener(this));

		// The order matters: initResulse sets context and topicId, initView finds the views, and
		// initOpration needs both. With no network a toast is shown, but loading still goes ahead.
		initResulse();
		initView();
		initOpration();
		if (!NetworkUtils.isNetworkAvailable(context)) {
			showToast("世界上最遥远的距离就是没有网,检查设置!");
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Only the down position is kept, and every event is still passed to super, so normal
			// touch handling is unchanged.
			clickScrennYPos = (int) event.getY();

			Log.e("dispatchTouchEvent", "clickScrennYPos = " + clickScrennYPos);
		}

		return super.dispatchTouchEvent(event);
	}

	private void initResulse() {
		context = this;
		// AccountUtils is initialised here, before initOpration and clickSend read the user id
		// from it.
		AccountUtils.init(context);// 初始化
		Intent intent = getIntent();
		// topicId falls back to 0 when the extra is missing. topicId_First keeps the opening id
		// even after backOrFinish changes topicId.
		topicId = intent.getIntExtra("topicId", 0);
		isPingLun = intent.getBooleanExtra("isPingLun", false);
		huifuBack = false;
		topicId_First = topicId;
	}

	private void initView() {
		newsDetailFaceItv = (IconTextView) findViewById(R.id.news_detail_face_itv);
		btSend = (TextView) findViewById(R.id.bt_send);
		webView = (WebViewDontShan) findViewById(R.id.news_detail_wv);
		barRight = (TextView) findViewById(R.id.bar_right);
		responseEt = (AutoCursorEdiText) findViewById(R.id.response_et);
		barTitle = (TextView) findViewById(R.id.bar_title);
		barBack = (IconTextView) findViewById(R.id.bar_back);
		newsDetailFaceRadioGroup = (RadioGroup) findViewById(R.id.news_detail_face_radioGroup);
		newDetailOprationLayout = (RelativeLayout) findViewById(R.id.new_detail_opration_layout);
		newsDetailZanItv = (IconTextView) findViewById(R.id.news_detail_zan_itv);
		newsDetailCollectItv = (IconTextView) findViewById(R.id.news_detail_collect_itv);
		newsDetailReplyTv = (TextView) findViewById(R.id.news_detail_reply_tv);
		newsDetailReplyItv = (IconTextView) findViewById(R.id.news_detail_reply_itv);
		newsDetailZanNumTv = (TextView) findViewById(R.id.news_detail_zan_num_tv);
		newsDetailCollectNumTv = (TextView) findViewById(R.id.news_detail_collect_num_tv);
		newsDetailReplyLayout = (RelativeLayout) findViewById(R.id.news_detail_reply_layout);

		newsDetailFaceVpLayput = (RelativeLayout) findViewById(R.id.news_detail_face_vp_layput);

		newsDetailFaceVp = (ViewPager) findViewById(R.id.news_detail_face_vp);
		jumpQQIv = (ImageView) findViewById(R.id.jump_qq_iv);
		middle = (RelativeLayout) findViewById(R.id.middle);
		nonetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
		againbutton = (Button) findViewById(R.id.againbutton);
		newsDetailZanLayout = (RelativeLayout) findViewById(R.id.news_detail_zan_layout);
		newsDetailCollectLayout = (RelativeLayout) findViewById(R.id.news_detail_collect_layout);
		newsDetailReplyOpLayout = (RelativeLayout) findViewById(R.id.news_detail_reply_op_layout);
		send_foot = (LinearLayout) findViewById(R.id.send_foot);
		videoview = (FrameLayout) findViewById(R.id.video_view);
		iv_fullscreen_back = (ImageView) findViewById(R.id.iv_fullscreen_back);
		iv_fullscreen_back
				.setOnClickListener(new FullscreenBackClickListener(this));
	}

	private void initOpration() {

		btSend.setOnClickListener(listener);
		barRight.setOnClickListener(listener);
		responseEt.setOnClickListener(listener);
		newsDetailFaceItv.setOnClickListener(listener);
		barBack.setOnClickListener(listener);

		// Only for these two topic ids, the jump image is shown, and its icon is chosen by the
		// stored chat preference. clickSend also refuses replies for the same two ids.
		if (topicId == 174659 || topicId == 220151) {
			String chat = PreferenceHelper.getString(this, "DUIA_CHAT", "");
			if ("XIAONENG".equals(chat)) {
				jumpQQIv.setImageResource(R.drawable.baoban_huanxin);
			} else {
				jumpQQIv.setImageResource(R.drawable.qq);
			}
			jumpQQIv.setVisibility(View.VISIBLE);
			jumpQQIv.setOnClickListener(listener);
		}
		newsDetailReplyTv.setOnClickListener(listener);
		againbutton.setOnClickListener(listener);
		barTitle.setText("主题帖");
		Typeface iconfontTf = Typeface.createFromAsset(context.getAssets(),
				"iconfont/iconfont.ttf");
		barRight.setTypeface(iconfontTf);
		barRight.setText(getString(R.string.ic_share_03));
		barRight.setVisibility(View.VISIBLE);
		// The id stored by AccountUtils is preferred. When it is 0 and a user is logged in, that
		// user's id is used, and the result goes into both requests below.
		userId = AccountUtils.getUserId(this);
		login = UserUtils.isLogin(context);
		if (userId == 0 && login) {
			user = UserUtils.getUser(context);;
			userId = user.getId();
		}
		ForumApi forumApi = new ForumApi();

		forumApi.getTopicStatus(userId, topicId, serverHandler);
		new ForumApi().getPostContent(getApplicationContext(), userId, topicId, AccountUtils
				.getAppInfo(getApplicationContext()).getApp_type(), dealPostContentHandler);

		toipcIds = new ArrayList<Integer>();
		toipcIds.add(topicId);
		WebSettings settings = webView.getSettings();
		settings.setAllowFileAccess(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);

		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// This call replaces the one above it, so NARROW_COLUMNS is the layout that applies.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.setBackgroundColor(Color.parseColor("#ffffff"));

		if (NetworkUtils.isNetworkAvailable(context)) {
			// 根据cache-control获取数据。
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			// 没网，则从本地获取，即离线加载
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		// 加载需要显示的网页

		showProgressDialog();
		// The page is always loaded for the opening topicId, and the progress dialog shown just
		// before this covers the load.
		webNewsDetailUrl = WebUrlBuilder.getInstance().getTopicDetailUrl(topicId, 0, 1);
		webView.loadUrl(webNewsDetailUrl);

		webView.setWebChromeClient(xwebchromeclient);
		// 滚动条
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(true);
		webView.setWebViewClient(new DetailWebViewClient(this));
		webView.setOnTouchListener(new WebViewTouchListener(this));

		// ReplyTextWatcher is attached last, after all the views and clients are set up.
		responseEt.addTextChangedListener(new ReplyTextWatcher(this));

	}

	/**
	 * Sends a reply as the user id found the same way as in initOpration, and a user id of 0 sends
	 * the user to login. Otherwise the face panel is closed and the text is trimmed; empty text
	 * only shows a toast. The text is encoded, and replyType is 0 for a reply to the topic, or 2
	 * once forUserId is non-zero, for example after choosing a user on a floor. The floor number
	 * and replyId go with it, and the result arrives at serverHandler.
	 */
	public void clickSend() {
		int sendUserId = AccountUtils.getUserId(getApplicationContext());
		if (sendUserId == 0 && UserUtils.isLogin(context)) {
			sendUserId = UserUtils.getUser(context).getId();
		}
		if (sendUserId == 0 ) {

			LoginHelper.toLogin(context);

		} else {

			if (topicId == 174659 || topicId == 220151){
			showToast("此帖已暂停回复！");
			}else {
			isAllowHideReplyEt = true;
			newsDetailFaceVpLayput.setVisibility(View.GONE);
			newsDetailFaceItv.setText(getString(R.string.ic_biaoqing));
			String content = responseEt.getText().toString().trim();
			if (!TextUtils.isEmpty(content)) {
				content = TextEncoder.encode(content);
				showProgressDialog();

				int replyType = 0;
				if (forUserId != 0) {
					replyType = 2;
				}

				new ForumApi()
						.sendReply(getApplicationContext(), sendUserId, topicId, content, replyType, forUserNameFloorNo, replyId, 0, 0, serverHandler);

			} else {
				Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
			}
		}
		}
	}

	/**
	 * Points the reply back at the topic itself. It zeroes every target field, so the next
	 * clickSend uses replyType 0 with floor 0 and replyId 0.
	 */
	final void clearReplyPars() {
		forUserId = 0;
		forUserName = "";
		forUserNameFloorNo = 0;
		replyId = 0;
		responseEt.setHint("回复楼主");

	}

	/**
	 * Restores the cached draft for the current replyId, or clears the input. For example, with
	 * replyId 0 and replyMap {0: "hi"} the input shows "hi". A missing entry, or an empty or null
	 * one, leaves it blank.
	 */
	final void validateReplyEt() {

		if (replyMap.containsKey(replyId)) {
			String content = replyMap.get(replyId);
			if (!TextUtils.isEmpty(content)) {
				responseEt.setText(content);
			} else {
				responseEt.setText("");
			}
		} else {
			responseEt.setText("");
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("详情NewsDetailActivity");
		MobclickAgent.onResume(this);
		if (huifuBack) {
			huifuBack = false;
		}

		if (isOnPause) {

			// compete audioface for AudioManager

			if (audioManager != null) {

				audioManager.abandonAudioFocus(onAudioFocusChangeListener);
				audioManager = null;
			}
			try {

				if (webView != null) {

					webView.getClass()
							.getMethod("onResume", (Class[]) null)
							.invoke(webView, (Object[]) null);

				}

				isOnPause = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("详情NewsDetailActivity");
		MobclickAgent.onPause(this);
		// compete audioface for AudioManager

		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		int result = 0;
		int tries = 0;

		while (tries < 10) {
			onAudioFocusChangeListener = new AudioFocusListener(this);

			result = audioManager.requestAudioFocus(onAudioFocusChangeListener,
					AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

				Log.d(TAG, "I get Audio right: ");
				break;
			}
			tries++;

		}

		try {

			if (webView != null) {

				webView.getClass()
						.getMethod("onPause", (Class[]) null)
						.invoke(webView, (Object[]) null);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		isOnPause = true;

	}

	@Override
	public void onBackPressed() {

		// A press within 2000 ms of the last accepted one is ignored, and only accepted presses
		// move clickTime. For example, presses at 0, 1500 and 2100 ms: the second is dropped and
		// the third is accepted.
		long currentTime = System.currentTimeMillis();
		if (currentTime - clickTime < 2000) {
			return;
		}
		clickTime = currentTime;

		if (!islandport) {

			// In landscape, back only leaves the fullscreen custom view through the chrome client.
			xwebchromeclient.onHideCustomView();
			return;

		}

		backOrFinish();
	}

	@Override
	protected void onDestroy() {
		if (audioManager != null) {
			// Focus taken in onPause is given back here. The WebView is destroyed after
			// super.onDestroy.
			audioManager.abandonAudioFocus(onAudioFocusChangeListener);
			audioManager = null;
		}
		super.onDestroy();
		webView.destroy();
	}

	final void backOrFinish() {
		// Steps back a topic only when the WebView has history and more than one id is stacked.
		// For example, [10, 20, 30] becomes [10, 20] and topicId becomes 20. The three action
		// layouts lose their click listeners, post content for that topic is requested again, and
		// drafts are dropped.
		if (webView.canGoBack() && toipcIds != null && toipcIds.size() > 1) {

			int size = toipcIds.size();
			if (size > 0 && toipcIds.size() > 0) {
				toipcIds.remove(size - 1);
			}
			size = toipcIds.size();
			if (size > 0 && toipcIds.size() > 0) {
				topicId = toipcIds.get(size - 1);
			}

			newsDetailZanLayout.setOnClickListener(null);
			newsDetailCollectLayout.setOnClickListener(null);
			newsDetailReplyOpLayout.setOnClickListener(null);
			new ForumApi().getPostContent(getApplicationContext(),
					AccountUtils.getUserId(getApplicationContext()), topicId,
					AccountUtils.getAppInfo(getApplicationContext()).getApp_type(), dealPostContentHandler);

			webView.goBack();
			replyMap.clear();

		} else {
			// The page is blanked before the activity finishes.
			webView.loadData("", "text/html; charset=UTF-8", null);

			finish();

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
		super.onConfigurationChanged(newConfig);
		// Landscape turns on the fullscreen window flag and shows the fullscreen back button, and
		// portrait reverses both. Any other orientation value changes nothing.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 隐藏通知状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			Log.i("webview", "   现在是横屏1");

			islandport = false;
			isFullScreenToNormal = true;
			iv_fullscreen_back.setVisibility(View.VISIBLE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			Log.i("webview", "   现在是竖屏1");

			islandport = true;
			iv_fullscreen_back.setVisibility(View.GONE);
		}
	}

	/**
	 * Time of the last accepted chat launch, used by startXiaoNengActivity.
	 */
	private long exitTime = 0;

	/**
	 * Starts the chat at most once per 2000 ms. A tap within that time of the last accepted one
	 * does nothing, and exitTime moves only when a launch goes ahead.
	 */
	final void startXiaoNengActivity() {
		long currentTime = System.currentTimeMillis();
		if ((currentTime - exitTime) > 2000) {
			exitTime = currentTime;
			ChatLauncher.launch(this);
			ChatSdk.setType(0);
			ChatSdk.startChat(this);
			Log.e("点击", "点击");
		}
	}
}
