/*
 * Shows the forum category list for the current app group, with per-category icons and taglines
 * chosen by a stored skuId. onCreate sets the user id, builds the icon and tagline maps, loads
 * cached categories from CategoryDao, then wires the views. Cached categories are filtered against
 * the icon map with a featured entry placed first, while an empty cache starts a fetch whose
 * result goes to serverHandler. onResume requests a reply count for logged-in users when a
 * preference flag is set, and clicks are delegated to listener classes given this activity.
 */
package com.evdanix.kj.kjb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.api.AccountUtils;
import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.util.ConnectionUtils;
import com.evdanix.kj.kjb.util.SharePreferenceTools;
import com.evdanix.kj.kjb.util.UserUtils;
import com.evdanix.kj.kjb.db.CategoryDao;
import com.evdanix.kj.kjb.entity.KjbCategory;
import com.evdanix.kj.kjb.view.IconTextView;
import com.helper.PreferenceHelper;

import duia.com.shejijun.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：论坛版块列表
 *
 */
public class HomeActivity extends BaseActivity{

	private ListView kjbHomeLv;
	private IconTextView backBar;
	private TextView titleBar, rightBar;
	 private CategoryAdapter homelvAdapter;
	private Map<String, ?> readSharedPreference;
	int replyNum;
	/**
	 * Zero means not yet chosen; onCreate then fills it from the app type, and it selects which
	 * categories CategoryDao returns.
	 */
	private int groupId = 0;
	Context context;
	ArrayList<KjbCategory> categories;
	/**
	 * Filtered list bound to the adapter; guolvArrayList rebuilds it in place, so the same list
	 * object is kept.
	 */
	ArrayList<KjbCategory> categories_guolv= new ArrayList<KjbCategory>() ;
	Map<Integer, String> strMap;
    /**
     * Category id to drawable id; its key set also decides which categories are listed.
     */
    Map<Integer, Integer> map;//过滤
	private SharePreferenceTools sharePreferenceTools;
	/**
	 * Category ids used when skuId is 7; index i pairs with the i-th icon in initStringMap and the
	 * i-th tagline in setStringMapData.
	 */
	int []  keySJJ = {200,201,203,218,219,221,222};
	/**
	 * Same role as keySJJ when skuId is 351.
	 */
	private int []  keySN= {228,229,230,233,234,227,231};
	private RelativeLayout kjbHomeYjtwLayout;
	/**
	 * Passed to the category and reply-count fetches to receive their results.
	 */
	private Handler serverHandler = new CategoryHandler(this);
	PopupWindow popDialog;
	boolean is_login;
	
	  /**
	   * Keeps only categories whose id has an icon in map, preserving order, then inserts a
	   * featured entry with id 0 and type 5 at index 0. Needs categories and map already set; with
	   * no matching ids the list holds just that entry.
	   */
	  final void guolvArrayList(){
		  categories_guolv.clear();
		  for(KjbCategory  category : categories){
			  if(map.get(category.getId())!=null){
				  categories_guolv.add(category);
			  }
		  }
		  PreferenceHelper.get(getApplicationContext(), "skuId",7);
			KjbCategory category = new KjbCategory();
			category.setId(0);
			category.setType(5);
			category.setCategory("精华");
			category.setAppCate(ConnectionUtils.getAppCate("精华"));
			categories_guolv.add(0, category);
	   }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kjb_activity_home);
		context = this;
        User user = UserUtils.getUser(this);
		if(user==null){
			AccountUtils.setUserId(0);
		}
		else{
			AccountUtils.setUserId(user.getId());
		}
		// groupId starts at 0, so a fresh instance always takes it from the app info.
		if(groupId == 0){
			groupId = AccountUtils.getAppInfo(getApplicationContext()).getApp_type();
		}
		is_login=PreferenceHelper.getBoolean(this, "is_login", false);
		// Must precede filtering, because guolvArrayList reads map.
		initStringMap();
		 categories = (ArrayList<KjbCategory>) CategoryDao.getCategoryIdByGid(getApplicationContext(), groupId);
		showProgressDialog();
		AccountUtils.init(context);
		// Sets readSharedPreference, which onResume dereferences, so it has to run here before
		// onResume.
		initResulse();
		// Views are looked up before initOpration attaches listeners and text to them.
		initView();
		initOpration();
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	private void initStringMap(){
		// skuId defaults to 7; any value other than 7 or 351 leaves map empty, so only the
		// featured entry survives filtering.
		int skuId = PreferenceHelper.get(getApplicationContext(), "skuId",7); 
		map = new HashMap<Integer , Integer>();
		if(7 == skuId){
		     
		map.put(0, R.drawable.kjb_home_item_jinghua);
		map.put(keySJJ[0], R.drawable.kjb_home_item_qiuzhu);
		map.put(keySJJ[1], R.drawable.kjb_home_item_tucao);
		map.put(keySJJ[2], R.drawable.kjb_home_item_fenxiang);
		map.put(keySJJ[3], R.drawable.kjb_home_item_biyesheji);
		map.put(keySJJ[4], R.drawable.kjb_home_item_ycch);
		map.put(keySJJ[5], R.drawable.kjb_home_item_shishixunxi);
		map.put(keySJJ[6], R.drawable.kjb_home_item_gongkaikezuoye);
		} else if(351 == skuId){
		     
			map.put(0, R.drawable.kjb_home_item_jinghua);
			map.put(keySN[0], R.drawable.kjb_home_item_qiuzhu);
			map.put(keySN[1], R.drawable.kjb_home_item_tucao);
			map.put(keySN[2], R.drawable.kjb_home_item_fenxiang);
			map.put(keySN[3], R.drawable.kjb_home_item_biyesheji);
			map.put(keySN[4], R.drawable.kjb_home_item_ycch);
			map.put(keySN[5], R.drawable.kjb_home_item_shishixunxi);
			map.put(keySN[6], R.drawable.dakazuopin2x);	
		}
		setStringMapData();
	}
	private void setStringMapData(){
		// Same skuId split as initStringMap; strMap maps the same ids, including 0 for the
		// featured entry, to tagline text.
		int skuId = PreferenceHelper.get(getApplicationContext(), "skuId",7); 
		strMap = new HashMap<Integer, String>();
		if(7 == skuId){
		strMap.put(0, "大家都喜欢的帖子，想必你也是");
		strMap.put(keySJJ[0], "同学们的难题，在这里都得到了解决");
		strMap.put(keySJJ[1], "开心的、不开心的先吐为快");
		strMap.put(keySJJ[2], "同学们分享的，这一刻的感受");
		strMap.put(keySJJ[3], "学员们的优秀毕业设计，美到窒息\n");
		strMap.put(keySJJ[4], "原创是一种态度\n");
		strMap.put(keySJJ[5], "内业最新动态，你应该知道\n");
		strMap.put(keySJJ[6], "免费直播公开课，课后作业\n");
		} else if(351 == skuId){
		strMap = new HashMap<Integer, String>();
		strMap.put(0, "大家都喜欢的帖子，想必你也是");
		strMap.put(keySN[0], "同学们的难题，在这里都得到了解决");
		strMap.put(keySN[1], "开心的、不开心的先吐为快");
		strMap.put(keySN[2], "同学们分享的，这一刻的感受");
		strMap.put(keySN[3], "学员们的优秀毕业设计，美到窒息\n");
		strMap.put(keySN[4], "原创是一种态度\n");
		strMap.put(keySN[5], "内业最新动态，你应该知道\n");
		strMap.put(keySN[6], "业内大咖作品鉴赏，看过即成长\n");	
		}
	}
	@Override
	public void onResume(){
		super.onResume();
		// Only a logged-in user (non-zero id) with isReceverReplyMe present and true triggers the
		// request.
		if(AccountUtils.getUserId(getApplicationContext()) != 0 && readSharedPreference.containsKey("isReceverReplyMe")){
			if((Boolean)readSharedPreference.get("isReceverReplyMe")){
				int skuId = PreferenceHelper.get(context, "skuId",7); 
				ForumApi api = new ForumApi();
				//请求接口看是否有未读消息
				api.fetchReplyNum(getApplicationContext(), AccountUtils.getUserId(getApplicationContext()), serverHandler,7==skuId?12:14);
			}
		}
	}
	
	private void initResulse(){
		sharePreferenceTools = new SharePreferenceTools(context);
		readSharedPreference = sharePreferenceTools.getAllPreferences("shareName");
		User user = UserUtils.getUser(this);
		// A stored user refreshes connection state with its id; with none, connection state is
		// logged out.
		if (user != null) {
			int userId = user.getId();
			AccountUtils.setUserId(userId);
			ConnectionUtils.refresh(context, userId);
		} else {
			ConnectionUtils.onLogout(context);
		}
	}
	
	private void initView() {
		kjbHomeYjtwLayout  = (RelativeLayout) findViewById(R.id.kjb_home_yjtw_layout);
		kjbHomeLv = (ListView) findViewById(R.id.kjb_home_lv);
		backBar = (IconTextView) findViewById(R.id.bar_back);
		titleBar = (TextView) findViewById(R.id.bar_title);
		rightBar = (TextView) findViewById(R.id.bar_right);
	}

	private void initOpration() {
		backBar.setOnClickListener(onClickListener);
		rightBar.setVisibility(View.GONE);
		titleBar.setText("分类");	
		kjbHomeYjtwLayout.setOnClickListener(onClickListener);
		ForumApi api = new ForumApi();
		api.fetchCategories(getApplicationContext(), AccountUtils.getAppInfo(getApplicationContext()).getApp_type(), new Handler());
		// Cached categories are shown at once; otherwise the list waits on the fetch to
		// serverHandler, and the progress dialog from onCreate is dismissed in this class only by
		// initListView.
		if(categories!=null&&categories.size()>0){
			
			 guolvArrayList();
			 initListView();
 		}else{
			new ForumApi().fetchCategories(
				this, groupId, serverHandler);
		}

	}

	
	 /**
	  * Closes the progress dialog opened in onCreate and binds categories_guolv, so guolvArrayList
	  * must have filled it first.
	  */
	 final void initListView(){
		dismissProgressDialog();
		kjbHomeLv.setSelector(R.color.white);
		homelvAdapter = new CategoryAdapter(this, categories_guolv);
		kjbHomeLv.setAdapter(homelvAdapter);
		kjbHomeLv.setOnItemClickListener(homeLvOnItemClickListener);
	}
	
	/**
	 * 重写返回键
	 */
	@Override
	public void onBackPressed() {
		// Back first closes an open popup; only when none is showing does the activity handle it.
		if (popDialog != null && popDialog.isShowing()) {
			popDialog.dismiss();
		} else {
			super.onBackPressed();
		}
	}
	
	final void openCheck(){
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_open_show_home, null);
		TextView tvConfirm = (TextView) view.findViewById(R.id.pop_confirm_tv);
		TextView tvCancel = (TextView) view.findViewById(R.id.pop_concel_tv);
		// A full-window popup anchored to the post layout view; popDialog keeps it so
		// onBackPressed can dismiss it.
		popDialog = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popDialog.showAtLocation((View) findViewById(R.id.kjb_home_yjtw_layout), Gravity.NO_GRAVITY, 0, 0);
		
		tvConfirm.setOnClickListener(new LoginConfirmListener(this));
		tvCancel.setOnClickListener(new LoginCancelListener(this));
	}
		
		/**
		 * Both listeners are built at field initialization with this activity, before onCreate
		 * runs, and are attached in initOpration and initListView.
		 */
		View.OnClickListener onClickListener=new HomeClickListener(this);
		AdapterView.OnItemClickListener homeLvOnItemClickListener=new CategoryItemClickListener(this);
		
}
