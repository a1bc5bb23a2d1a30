/*
 * Live-class screen. Each time it resumes it reads the stored course id skuId, asks ZhiboNetHelper
 * for the scheduled and current live lists, and receives the results through serverHandler. The
 * views bound in initView send clicks to onClick. That method enters the live room for the first
 * list entry, opens the enrol page or the local video study page chosen by skuId, or goes back to
 * HomeActivity. Page timing is reported to MobclickAgent in onResume and onPause as a matched
 * pair.
 */
package duia.com.shejijun.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.kj.kjb.activity.topic.NewsDetailActivity;
import com.helper.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.api.ZhiboNetHelper;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.bean.ListEntity;
import duia.com.shejijun.bean.LiveList;
import duia.com.shejijun.bean.LivingListNew;
import duia.com.shejijun.utils.ActivityLauncher;
import duia.com.shejijun.utils.LiveUtils;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.utils.ToastUtils;

import java.util.List;

/*********************************************************
 * 直播间的activity
 * 
 */
public class ZhiboActivity extends BaseActivity {
	private TextView bar_title, back_title;
	private ImageView iv_bar_right;
	private LinearLayout action_bar_back;
	ListView lv_zhibo_bottom;

	private TextView  tv_bar_right;
	TextView tv_today_tomorrow;
	private ImageView iv_goto_class,iv_goto_local_video;	// 去听课
	private int flag = -1;
	ImageView iv_zhibo_teapic;
	TextView tv_zhibo_title;// 正在直播的主题
	RelativeLayout rl_zhibo_show,rl_nozhibo_show;// 点击整个父布局,能启动直播间
	ImageView iv_nozhibo_show;
	RelativeLayout bg_white;// 当解析网络时候给出背景色
	ImageView conn_error_img;// 网络解析错误的图片
	boolean livingFlag = false;
	boolean allLivingFlag = false;
	private List<LiveList> living_lists;// 需要在listview 中显示的直播间内容
	List<LivingListNew> listsNew;//新的直播间
	/**
	 * skuId is refreshed from preferences on every resume and picks the enrol topic and study-page
	 * defaults in onClick.
	 */
	int skuId,live_iD;

	List<ListEntity> lists;
	ZhiboAdapter adapter;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_zhibo);
	}

	@Override
	public void initResources() {
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Defaults to 7 when no course has been stored.
		skuId = PreferenceHelper.getInt(getApplicationContext(),"skuId",7);
		// Both requests are sent again on every resume, so returning to the screen reloads the
		// lists.
		new ZhiboNetHelper().requestLiveList(skuId,  1, serverHandler);
		new ZhiboNetHelper().requestLivingList(skuId, serverHandler);
		MobclickAgent.onPageStart("ZhiboActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ZhiboActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		bar_title = (TextView) findViewById(R.id.bar_title);
		back_title = (TextView) findViewById(R.id.back_title);
		tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);

		lv_zhibo_bottom = (ListView) findViewById(R.id.lv_zhibo_bottom);
		

		tv_today_tomorrow = (TextView) findViewById(R.id.tv_today_tomorrow);
		iv_goto_class = (ImageView) findViewById(R.id.iv_goto_class);
		tv_zhibo_title = (TextView) findViewById(R.id.tv_zhibo_title);
		iv_nozhibo_show = (ImageView) findViewById(R.id.iv_nozhibo_show);
		iv_zhibo_teapic = (ImageView) findViewById(R.id.iv_zhibo_teapic);
		rl_zhibo_show = (RelativeLayout) findViewById(R.id.rl_zhibo_show);
		rl_nozhibo_show = (RelativeLayout) findViewById(R.id.rl_nozhibo_show);
		iv_goto_local_video = (ImageView) findViewById(R.id.iv_goto_local_video);
		bg_white = (RelativeLayout) findViewById(R.id.bg_white);
		conn_error_img = (ImageView) findViewById(R.id.conn_error_img);
		lv_zhibo_bottom.setOnItemClickListener(new LivingItemClickListener(this));
	}

	@Override
	public void initOpration() {
		bar_title.setText("直播间");
		iv_bar_right.setVisibility(View.INVISIBLE);
		back_title.setText("  ");
		tv_bar_right.setVisibility(View.VISIBLE);
		tv_bar_right.setText("报班");
		// A loading dialog and the white cover are put up here, ahead of any list data.
		showProgressDialog_SSX(null);
		bg_white.setVisibility(View.VISIBLE);
	}

	@Override
	public void initListener() {
		// this is passed as the listener, so all six views end in onClick below.
		action_bar_back.setOnClickListener(this);
		iv_goto_class.setOnClickListener(this);
		iv_goto_local_video.setOnClickListener(this);
		tv_bar_right.setOnClickListener(this);
		rl_zhibo_show.setOnClickListener(this);
		iv_zhibo_teapic.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {	
		case R.id.action_bar_back:
			// Back starts HomeActivity explicitly before finishing, instead of only returning to
			// the previous screen.
			ActivityLauncher.start(getApplicationContext(), HomeActivity.class);
			finish();
			break;
		case R.id.tv_bar_right:
			//进入报班页面
			MobclickAgent.onEvent(this, "baoban");
			intent = new Intent(getApplicationContext(), NewsDetailActivity.class);
			// Only skuId 7 and 351 have a topic; any other course opens the page without a topicId
			// extra.
			if (skuId==7) {
				intent.putExtra("topicId", 174659);
			}else if (skuId==351) {
				intent.putExtra("topicId", 220151);
			}
			intent.putExtra("isPingLun", false);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.rl_zhibo_show:// 当前正在直播的布局
		case R.id.iv_zhibo_teapic://老师的头像点击
		case R.id.iv_goto_class:// 点击去听课
			// Offline taps show a message and skip entering the room.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.show(this, getResources()
						.getString(R.string.ssx_no_net), 0);
				break;
			}
			// Requires lists to be non-null and non-empty at click time; its first entry is the
			// room entered.
			LiveUtils.enterLiveRoom(this, lists.get(0));
			break;
		case R.id.iv_goto_local_video:
			intent = new Intent(getApplicationContext(),StudyActivity.class);
			// Keys are built from skuId plus a trailing 0, e.g. skuId 7 reads "uid70" and
			// "skuName70"; when unset, skuId 7 falls back to 932 and any other course to 972, with
			// the matching title and dicCode.
			intent.putExtra("uid", PreferenceHelper.getInt(getApplicationContext(),"uid"+skuId+"0",skuId==7?932:972));
			intent.putExtra("title",PreferenceHelper.getString(getApplicationContext(),"skuName"+skuId+"0",skuId==7?"photoshop基础":"室内设计概述"));
			intent.putExtra("dicCode", skuId==7?"41":"52");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Field initializers run at construction, so this handler exists before the first onResume
	 * passes it to the network requests.
	 */
	Handler serverHandler = new ZhiboServerHandler(this);


}
