/*
 * Shows one chapter's lecture notes in a WebView whose URL is the configured lecture base plus
 * courseId and chapterId from the Intent. The "本章课程" button fetches the chapter list from a local
 * file keyed by tab_choose when that file holds data. Otherwise it asks the server through
 * ServerApi2, with serverHandler receiving the reply. ParseGson opens the first lecture of the
 * chapter at click_position in VideoPlayActivity, unless a free-course limit applies, in which
 * case openCheck shows a popup instead. The no-network layout and retry button reload the page
 * only when a network is available. The lifecycle callbacks forward resume, pause and destroy to
 * the WebView.
 */
package duia.com.shejijun.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.helper.PreferenceHelper;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.application.SoftApplication;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.bean.Video;
import duia.com.shejijun.config.ApiConfig;
import duia.com.shejijun.utils.FileSizeUtil;
import duia.com.shejijun.utils.GsonUtils;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.utils.ToastUtils;
import duia.com.shejijun.view.CheckPopupDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WebLectureActivity extends BaseActivity{
	
	WebLectureActivity mContext;   //建立上下文
	private String titleName; //章节标题
	/**
	 * Defaults to 932. It is the suffix of the local chapter-list file name and is passed on to
	 * the player.
	 */
	private int tab_choose;
	private TextView bar_title;
	private TextView tv_bar_right;
	private ImageView iv_bar_right;
	private LinearLayout action_bar_back;

	private String lecturePath = "";  //讲义的网页地址
	private String videoId;
	private int id;
	private String lectureName;

	PopupWindow popDialog; //判断账号状态
	/**
	 * Index into the chapter list used by ParseGson; defaults to 1 when the Intent has no value.
	 */
	private int click_position;

	private String courseId;
	private int chapterId;
	private Button againbutton;
	WebView webView;
	private String skuName;
	RelativeLayout nonetworkLayout;  //没有网络布局

	//解析gson
	private List<Video.Chapters> videoList = new ArrayList<>();
	private Handler serverHandler = new LectureHandler(this);
	private View.OnClickListener itemsOnClick = new CheckPopupClickListener(this);

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_web_lecture);
		mContext = this;
	}

	@Override
	public void initResources() {
		Intent intent = this.getIntent();
		titleName = intent.getStringExtra("titleName");
		click_position = intent.getIntExtra("click_position", 1);
		tab_choose = intent.getIntExtra("tab_choose", 932);
		courseId = intent.getStringExtra("courseId");
		chapterId = intent.getIntExtra("chapterId", 0);
		skuName = intent.getStringExtra("skuName");
	}

	@Override
	public void initView(){
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		bar_title= (TextView) findViewById(R.id.bar_title);
		tv_bar_right= (TextView) findViewById(R.id.tv_bar_right);
		action_bar_back= (LinearLayout)findViewById(R.id.action_bar_back);
		againbutton= (Button) findViewById(R.id.againbutton);
		webView= (WebView) findViewById(R.id.webView);
		nonetworkLayout= (RelativeLayout) findViewById(R.id.nonetwork_layout);

	}


	@Override
	public void initOpration() {
		tv_bar_right.setVisibility(View.VISIBLE);
		tv_bar_right.setText("本章课程");
		bar_title.setText(titleName);
		iv_bar_right.setVisibility(View.GONE);
		// For example, courseId "12" and chapterId 3 give the base URL followed directly by
		// "courseId=12&chapterId=3", so the base must end where query parameters can follow.
		lecturePath = ApiConfig.getInstance().getLectureBaseUrl()+"courseId="+courseId+"&chapterId="+chapterId;
		LogUtils.e("NewlecturePager------lecturePath:"+lecturePath);
		initWebView(lecturePath);
	}


	@Override
	public void initListener(){
		nonetworkLayout.setOnClickListener(this);
		againbutton.setOnClickListener(this);
		action_bar_back.setOnClickListener(this);
		tv_bar_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.action_bar_back:
				finish();
				break;
			case R.id.tv_bar_right:
				// ParseGson dismisses this dialog on each of its return paths.
				showProgressDialog_SSX(null);
				// The cache file sits in the app files directory as "video_psjc_01_" plus
				// tab_choose, the same name saveFileToLocal writes and getLocalJson reads. An
				// empty read falls through to the server request below.
				if(FileSizeUtil.exists(getFilesDir().getPath() + "/video_psjc_01_" + tab_choose)){
					String localJson = getLocalJson(this);
					if(!localJson.equals("")){
						ParseGson(localJson);
						break;
					}
				}
				// skuId defaults to 7 and picks the preference "dicCode" plus skuId, which
				// defaults to "41". For example, skuId 7 reads "dicCode7".
				int skuId = PreferenceHelper.get(getApplicationContext(), "skuId", 7);
				String dicCode= PreferenceHelper.getString(getApplicationContext(), "dicCode"+skuId,"41");
				new ServerApi2().loadChapters(dicCode, skuId, 12, serverHandler);
				break;
			case R.id.nonetwork_layout:
			case R.id.againbutton:
				// Reloads only when a network is found. Otherwise the no-network layout stays
				// visible and a toast is shown.
				if(NetworkUtils.isNetworkAvailable(mContext)){
					nonetworkLayout.setVisibility(View.GONE);
					webView.loadUrl(lecturePath);
				}else{
					ToastUtils.show(mContext, getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
				}
				break;
		}
	}

	private void initWebView(String lecturePlanPath) {
		webView.setWebChromeClient(new WebChromeClient());
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); // 开启JavaScript支持
		webSettings.setAllowFileAccess(true); // 设置允许访问文件数据
		webSettings.setDefaultTextEncodingName("UTF-8"); // 设置编码格式
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小

		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// The cache mode is chosen once, when the page is set up; a later change in connectivity
		// does not switch it.
		if(NetworkUtils.isNetworkAvailable(mContext)){
			//当加载的网页需要重新加载时,优先从网络上加载
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		}else{
			//无网络时优先使用缓存
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webView.loadUrl(lecturePlanPath);
		webView.setWebViewClient(new LectureWebViewClient(this));
	}

	//解析JSON
	public void ParseGson(String result) {
		LogUtils.e("result ******************************:" + result);
		// click_position indexes the chapter list, and the first lecture of that chapter is used.
		// An out-of-range index throws IndexOutOfBoundsException; a chapter with no lectures opens
		// no player.
		videoList = GsonUtils.fromJson(result, Video.class).resInfo.chapters;
		// The parsed chapters are also stored on the application instance.
		SoftApplication.instance.setChapters(videoList);
		if (videoList.get(click_position).lectures.isEmpty()) {
			dismissProgressDialog();
			return;
		}
		videoId = String.valueOf(videoList.get(click_position).lectures.get(0).id);//具体哪一课
		id = videoList.get(click_position).lectures.get(0).id;//哪一个视频点击进去
		lectureName = videoList.get(click_position).lectures.get(0).lectureName;
		//判断用户是付费或者免费
		int coursetype = PreferenceHelper.get(getApplicationContext(), "coursetype", 0);
		// Only coursetype 1 is checked against the limit. Any other value, including the default
		// 0, opens the video directly.
		if (coursetype == 1) {
			String watchMaxVideo = MobclickAgent.getConfigParams(getApplicationContext(), "watchMaxVideo");
			// An empty config value falls back to "3".
			if(watchMaxVideo.equals("")){
				watchMaxVideo = "3";
			}
			Integer.parseInt(watchMaxVideo);
			int skuId = PreferenceHelper.get(getApplicationContext(), "skuId", 7);
			// A stored VIP flag for this skuId lifts the limit entirely.
			boolean result1 = PreferenceHelper.getBoolean(getApplicationContext(), "ps_vip_" + skuId, false);
			//按钮点击进入视频时，1.如果该章节视频数量大于3，则限定只能点前2课（即click_position 0、1）；
			//2.如果该章节视频数量小于等于2，则限定click_position小于2
			if(!result1 && ((videoList.get(0).lectures.size() > 3
					&& click_position > 1) || (videoList.get(0).lectures.size() <= 2 && click_position >= 2))){
				// Example: with 5 lectures in the first chapter, click_position 2 is blocked and 1
				// is allowed. With 2 lectures, positions 2 and above are blocked. A first chapter
				// of exactly 3 lectures matches neither test. The size test reads chapter 0, not
				// the chapter at click_position.
				dismissProgressDialog();
				openCheck();
				return;
			}
		}
		Intent intent = new Intent(getApplicationContext(),VideoPlayActivity.class);
		intent.putExtra("videoId", videoId);
		intent.putExtra("videoName", lectureName);
		intent.putExtra("id", id);
		intent.putExtra("tab_choose", tab_choose);
		intent.putExtra("lsuu", videoList.get(click_position).lectures.get(0).lsUuId);//UU课
		intent.putExtra("lsvu",videoList.get(click_position).lectures.get(0).lsVideoId);//UU视频
		intent.putExtra("skuName", skuName);
		// dicCode is looked up from the stored skuId the same way as in onClick, not taken from
		// the Intent.
		intent.putExtra("dicCode", PreferenceHelper.getString(getApplicationContext(), "dicCode" + PreferenceHelper.get(getApplicationContext(), "skuId", 7), "41"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

		dismissProgressDialog();
	}


	//将结果数据缓存到本地
	public void saveFileToLocal(String result){
		// Written under the same file name that onClick checks for and getLocalJson reads.
		FileSizeUtil.writeFile(this,"video_psjc_01_"+tab_choose,result);
	}
	//读取手机本地数据
	public String getLocalJson(Context context){
		// Returns "" when the read throws IOException, which the caller treats the same as having
		// no cache.
		String data = "";
		try {
			data = FileSizeUtil.readFile("video_psjc_01_"+tab_choose,context);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwarding resume and pause lets the WebView resume or pause its own processing together
		// with the activity.
		webView.onResume();
		MobclickAgent.onPageStart("WebLectureActivity"); 
		MobclickAgent.onResume(this);          //统计时长
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WebLectureActivity"); 
		MobclickAgent.onPause(this);
		webView.onPause();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed after super.onDestroy, and the field is nulled so it is not
		// used again.
		webView.destroy();
		webView = null;
	}

	private void openCheck() {
		// The popup is built once and reused, with the application context, type 2, false and
		// itemsOnClick passed to its constructor.
		if(popDialog == null){
			popDialog = new CheckPopupDialog(getApplicationContext(), 2, false, itemsOnClick);
		}
		// A popup already on screen is dismissed first, because PopupWindow.showAtLocation does
		// nothing while it is showing.
		if(popDialog.isShowing()){
			popDialog.dismiss();
		}
		// Anchored to the page's root layout with gravity 0 and offset 0,0.
		popDialog.showAtLocation((View) findViewById(R.id.weblecture_layout), 0, 0, 0);
	}
}
