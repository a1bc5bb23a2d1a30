/*
 * Shows a paged, pull-to-refresh list of forum topics for one category, chosen from the launching
 * intent's extras. initResulse reads the category id, title, optional category bean and flags.
 * initView and initOpration then bind the views and set what is visible, and getData asks ForumApi
 * for a page, with results going to topicServerHandler. Paging state (pageIndex, pageSize, values)
 * is shared by onRefresh, onLoadMore and getData. onNewIntent reruns setup without rebuilding
 * views, and back navigation opens a fixed id-0, type-1 discussion category unless that is already
 * the one shown.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.kj.kjb.LoginHelper;
import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.api.AccountUtils;
import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.adapter.TopicListAdapter;
import com.evdanix.kj.kjb.util.ConnectionUtils;
import com.evdanix.kj.kjb.util.DateUtils;
import com.evdanix.kj.kjb.entity.KjbCategory;
import com.evdanix.kj.kjb.entity.KjbTopic;
import com.evdanix.kj.kjb.view.IXListViewListener;
import com.evdanix.kj.kjb.view.IconTextView;
import com.evdanix.kj.kjb.view.PostPopupWindow;
import com.evdanix.kj.kjb.view.TeacherFilterPopup;
import com.evdanix.kj.kjb.view.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TopicListActivity extends BaseActivity implements IXListViewListener {

	TextView barTitle;
	IconTextView barBack;
	private TextView barRight;

	/**
	 * Optional category bean from the "category_bean" extra; when present it overrides categoryId
	 * and category read from the plain extras.
	 */
	KjbCategory intentCategory;
	int categoryId;
	private String category;
	TopicListAdapter adapter;
	List<KjbTopic> valuesBufAdap;
	List<KjbTopic> values = new ArrayList<KjbTopic>();
	/**
	 * One-based page number sent to ForumApi; onRefresh resets it to 1 and onLoadMore advances it.
	 */
	int pageIndex = 1;
	int pageSize = 20;
	private BitmapUtils bits;
	XListView xListView;
	RelativeLayout mrlcontent;
	private boolean isShowSendBt;
	private BitmapDisplayConfig bigPicDisplayConfig;
	private List<KjbTopic> sendsData = new ArrayList<KjbTopic>();

	private Intent intent;
	public static final String TAG = TopicListActivity.class.getSimpleName();
	public int moreTopBtNum = 0;// 置顶条数
	private ImageView newsFoot;
	Context context;
	private TextView mtvclassify;
	private RelativeLayout mrlclassify;
	PostPopupWindow postpopupwindow;
	RelativeLayout mrlparent;
	private List<LinearLayout> hideViews = new ArrayList<LinearLayout>();
	TeacherFilterPopup shaiXuanTeacerPop;
	private RelativeLayout shaixuanTeacherLayout;
	TextView shaixuanSelectTv;
	String teacherId = "0";
	/**
	 * True only when the bean has id 0 and type 1; onBackPressed uses it to decide between
	 * finishing and opening that category.
	 */
	boolean isTuiJian = false;
	/**
	 * Taken from the "mytype" extra and passed as the last argument of getTopics; the teacher
	 * branch of getData does not send it.
	 */
	private int type ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kjb_activity_shaixuan);
		intent = getIntent();
		// Falls back to the field's current value, which is 0 on first creation.
		type = intent.getIntExtra("mytype", type);
		Log.e("type", ""+type);
		initResulse();
		initView();
		initOpration();
		showProgressDialog();
		getData();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
		MobclickAgent.onPageStart("帖子列表页");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		MobclickAgent.onPageEnd("帖子列表页");
	}

	@Override
	public void onDestroy() {
		// Both lists are cleared before super.onDestroy so the loaded topics are released with the
		// activity.
		if (values != null) {
			values.clear();
		}
		if (sendsData!=null) {
			sendsData.clear();
		}
		super.onDestroy();
	}

	private void initResulse() {
		context = this;
		categoryId = intent.getIntExtra(
				"categoryID", 0);
		category = intent.getStringExtra("category");
		intentCategory = (KjbCategory)intent.getSerializableExtra("category_bean");
		if (intentCategory!=null) {
			categoryId = intentCategory.getId();
			category = intentCategory.getCategory();
		  }
		if (intentCategory!=null&&intentCategory.getId()==0&&intentCategory.getType()==1) {
			isTuiJian = true;
		}else {
			isTuiJian = false;
		}
		isShowSendBt=intent.getBooleanExtra("IsShowSendBt", false);
		bits = new BitmapUtils(context);
		// Bitmaps decode as RGB_565, capped at the screen size; onRefresh rebuilds the same
		// config.
		bigPicDisplayConfig = new BitmapDisplayConfig();
		bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils
				.getScreenSize(context));
	}

	private void initView() {
		barBack = (IconTextView) findViewById(R.id.bar_back);
		barRight = (TextView) findViewById(R.id.bar_right);
		barTitle = (TextView) findViewById(R.id.bar_title);
		shaixuanSelectTv = (TextView) findViewById(R.id.shaixuan_select_tv);
		newsFoot = (ImageView) findViewById(R.id.shaixuan_news_foot);
		shaixuanTeacherLayout = (RelativeLayout) findViewById(R.id.shaixuan_teacher_layout);
		xListView = (XListView) findViewById(R.id.shaixuan_xlv);
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
		mtvclassify = (TextView) findViewById(R.id.tv_classify);
		mrlclassify = (RelativeLayout) findViewById(R.id.rl_classify);
		mrlparent = (RelativeLayout) findViewById(R.id.rl_parent);
		postpopupwindow = new PostPopupWindow(this);
		mtvclassify.setVisibility(View.VISIBLE);
		mrlclassify.setVisibility(View.VISIBLE);
		mrlcontent = (RelativeLayout) findViewById(R.id.rl_content);
	}

	private void initOpration() {
		mrlcontent.setVisibility(View.GONE);
		barTitle.setText(category);
		barBack.setOnClickListener(clickListener);
		barRight.setOnClickListener(clickListener);
		if (isShowSendBt) {
			newsFoot.setOnClickListener(clickListener);
			newsFoot.setVisibility(View.VISIBLE);
		} else {
			newsFoot.setVisibility(View.GONE);
		}
		shaixuanTeacherLayout.setOnClickListener(clickListener);
		// The teacher filter row appears only for these three ids; 220 is also the id for which
		// getData calls getTeacherTopics.
		if (categoryId == 143 || categoryId == 150 || categoryId == 220) {
			shaixuanTeacherLayout.setVisibility(View.VISIBLE);
		} else {
			shaixuanTeacherLayout.setVisibility(View.GONE);
		}
		mrlclassify.setOnClickListener(clickListener);// 发布分类
		postpopupwindow.setOnDismissListener(new PopupDismissListener(this));
		
	}

	final void initLvAdapter() {
		// With no topics loaded there is nothing to show, so any earlier adapter stays attached.
		if (values == null || values.size() <= 0) {
			return;
		}
		if (values.size() > pageSize) {
			xListView.setPullLoadEnable(false);
		} else {
			xListView.setPullLoadEnable(false);
		}
		// The cast holds because values is created as an ArrayList; assigning another List type to
		// it would make this throw ClassCastException.
		adapter = new TopicListAdapter(context, (ArrayList<KjbTopic>) this.values, categoryId,null,"",ConnectionUtils.getNetworkState(this),null);
		xListView.setAdapter(adapter);
		// Whichever branch ran above, pull-to-load ends up enabled once an adapter is set.
		xListView.setPullLoadEnable(true);
	}

	Handler serverHandler = new TopicServerHandler(this);

	private void getData() {
		
		// Only category 220 filters by teacherId; the rest page by intentCategory's type (1 without a
		// bean, as every category has) and the app category mapped from the title.
		if (categoryId == 220) {
			new ForumApi().getTeacherTopics(this,AccountUtils.getUserId(getApplicationContext()) , 1, pageSize, pageIndex, AccountUtils.getAppInfo(getApplicationContext()).getApp_type(), "0",
					"0", teacherId, categoryId, topicServerHandler);
		} else {
			int appCate = ConnectionUtils.getAppCate(category);
			new ForumApi().getTopics(getApplicationContext(),AccountUtils.getUserId(getApplicationContext()), intentCategory!=null?intentCategory.getType():1, pageSize,
					pageIndex, AccountUtils.getAppInfo(getApplicationContext()).getApp_type(),
					categoryId, appCate,topicServerHandler,type);
		}
		
	}
	
	View.OnClickListener clickListener = new TopicClickListener(this);

	private Handler topicServerHandler = new TopicLoadHandler(this);

	@Override
	public void onRefresh() {
		// A refresh restarts at page 1 and clears hideViews, then requests again through getData.
		pageIndex = 1;
		moreTopBtNum = 0;
		hideViews.clear();
		bits = new BitmapUtils(context);
		bigPicDisplayConfig = new BitmapDisplayConfig();
		bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils
				.getScreenSize(context));
		getData();
		
	}

	@Override
	public void onLoadMore() {
		if (values == null || values.size() <= 0) {
			return;
		}
		// next page from the loaded count, never going back to an earlier page
		int tpageIndex = pageIndex;
		// Example with pageSize 20: 40 loaded topics give 40/20+1 = 3; if pageIndex was already 3
		// it becomes 4, and if it was 5 it stays 5.
		pageIndex = values.size() / pageSize + 1;
		if (tpageIndex == pageIndex) {
			pageIndex++;
		}
		if (tpageIndex > pageIndex) {
			pageIndex = tpageIndex;
		}
		getData();
	}

	/**
	 * Ends both the header refresh and the footer load states and stamps the refresh time; it does
	 * nothing if the list view has not been bound yet.
	 */
	final void onLoad() {
		if (xListView != null) {
			xListView.stopRefresh();
			xListView.stopLoadMore();
			xListView.resetLoadState();
			xListView.setRefreshTime(DateUtils.now());
		}
	}

	final void showLogin() {

		// A login prompt opens only in category 3, and only when AccountUtils reports user id 0.
		if (categoryId == 3 && AccountUtils.getUserId(getApplicationContext()) == 0) {
			LoginHelper.toLogin(context);
		}
	}
	
	
	final void listViewOpration() {
		xListView.setOnItemClickListener(new TopicItemClickListener(this));
		// Uses the BitmapUtils instance current at this call; onRefresh creates a new one, which
		// this listener does not see until it is installed again.
		xListView.setOnScrollListener(new PauseOnScrollListener(bits, false,
				true));
	}
	
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		// Changing lp alone has no visible effect; the window only dims or restores once the
		// attributes are set back.
		getWindow().setAttributes(lp);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.intent = intent;
		// Unlike onCreate, a missing "mytype" extra resets type to 0 here.
		type = intent.getIntExtra("mytype", 0);
		Log.e("type", ""+type);
		// Paging restarts for the new category, while initView is skipped because the bound views
		// persist.
		pageIndex = 1;
		initResulse();
		initOpration();
		showProgressDialog();
		getData();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (isTuiJian) {
			finish();
		}else {
			// This bean has id 0 and type 1, so the relaunched list gets isTuiJian true and a
			// further back press just finishes.
			KjbCategory kjbCategory = new KjbCategory();
			kjbCategory.setId(0);
			kjbCategory.setType(1);
			kjbCategory.setCategory("讨论区");
			kjbCategory.setAppCate(ConnectionUtils.getAppCate("精华"));
			Intent intent = new Intent(this,TopicListActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of this list
			// in the task.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("IsShowSendBt", true);
			intent.putExtra("category_bean", kjbCategory);
			intent.putExtra("mytype", 0);
			startActivity(intent);
		}
	}
}
