/*
 * Shows picture categories as tabs over a pager, one InspirationFragment per category id, for the
 * product chosen by skuId. When online and the server is reachable, initListener requests the
 * categories, sending the reply to serverHandler, and shows a progress dialog. An unreachable
 * server brings up a popup whose confirm button retries and whose cancel button closes the screen.
 * When offline, cached PicCategories rows for the same skuId are read from the database. logic()
 * attaches the adapter and shows the tabs, and it reads arrayList, so that list must be filled
 * before it runs.
 */
package duia.com.shejijun.activity.inspiration;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.helper.PreferenceHelper;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import duia.com.shejijun.R;
import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.bean.PicCategories;
import duia.com.shejijun.db.DB;
import duia.com.shejijun.fragment.InspirationFragment;
import duia.com.shejijun.utils.DensityUtil;
import duia.com.shejijun.utils.NetworkUtils;
import com.astuetz.PagerSlidingTabStrip;

import java.util.List;

/**
 * 实景灵感主页
 */
public class InspirationHomeActivity extends BaseActivity {
	
	
	
	
	private MyPagerAdapter adapter;
	private LinearLayout action_bar_back;
	private LinearLayout layout_main_head;
	private View popView;
	private ImageView iv_bar_right;
	private TextView bar_title;
	private TextView popTitle,popConfirmTv,popConcelTv;
	
	ViewPager pager;
	PagerSlidingTabStrip tabs;
	Context ctx;
	FrameLayout img_nonet_home;
	private FrameLayout framlayout_insp_net;
	View view_gengeLIne;
	
	int skuId;
	public void setContentLayout() {
		this.setContentView(R.layout.activity_inspiration);
	}

	public void initResources() {
		ctx=this;
		// Falls back to 7 when unset; only 7 and 351 get a title in initView, and any other value
		// keeps the layout's own title.
		skuId=PreferenceHelper.getInt(getApplicationContext(), "skuId", 7);
	}

	public void initView() {
		tabs=(PagerSlidingTabStrip) findViewById(R.id.inspiration_tabs);
		view_gengeLIne=(View) findViewById(R.id.view_gengeLIne);
		pager=(ViewPager) findViewById(R.id.inspiration_pager);
		img_nonet_home=(FrameLayout) findViewById(R.id.img_nonet_home);
		framlayout_insp_net=(FrameLayout) findViewById(R.id.framlayout_insp_net);
		
		
		iv_bar_right = (ImageView)findViewById(R.id.iv_bar_right);
		bar_title = (TextView)findViewById(R.id.bar_title);
		action_bar_back=(LinearLayout) findViewById(R.id.action_bar_back);
		layout_main_head=(LinearLayout) findViewById(R.id.layout_main_head_insp);
		
		popConfirmTv= (TextView) findViewById(R.id.pop_confirm_tv);
		popTitle = (TextView) findViewById(R.id.pop_title_tv);
		popConcelTv= (TextView) findViewById(R.id.pop_concel_tv);
		
		// The retry popup's text is set once here and reused for each retry.
		popTitle.setText(R.string.allow234_warn3);
		popConfirmTv.setText(R.string.again_load);
		iv_bar_right.setVisibility(View.GONE);
		
		if(7==skuId){
			bar_title.setText(R.string.findlg);
		}else if(351==skuId){
			bar_title.setText(R.string.findsn);
		}
		img_nonet_home.setOnClickListener(new HomeRetryClickListener(this));
		
	}
	
	public void initOpration() {
	}
	public void logic(){
			adapter = new MyPagerAdapter(getSupportFragmentManager());
			pager.setAdapter(adapter);
			// COMPLEX_UNIT_PX returns its input unchanged, so the page margin is 0 pixels.
			final int pageMargin = (int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_PX, 0, getResources()
							.getDisplayMetrics());
			pager.setPageMargin(pageMargin);
			tabs.setUnderlineHeight(0);
			tabs.setViewPager(pager);
			tabs.setShouldExpand(false);
			tabs.setTabPaddingLeftRight(0);
			tabs.setTabPaddingLeftRight(DensityUtil.dip2px(ctx, 24));
			tabs.setIndicatorColor(getResources().getColor(R.color.black_ll));
			tabs.setIndicatorHeight(DensityUtil.dip2px(ctx, 3));
			// The text size is 14 dp converted to pixels before it is passed on.
			tabs.setTextSize(DensityUtil.dip2px(ctx, 14));
			dismissProgressDialog();
			
			img_nonet_home.setVisibility(View.GONE);
			tabs.setVisibility(View.VISIBLE);
			view_gengeLIne.setVisibility(View.VISIBLE);
			pager.setVisibility(View.VISIBLE);
	}
	public void initListener() {
		action_bar_back.setOnClickListener(this);
		bar_title.setOnClickListener(this);
		popConfirmTv.setOnClickListener(this);
		popConcelTv.setOnClickListener(this);
		// Loading source: the server when it is reachable, a retry popup when it is not, and the
		// local cache when offline.
		if(NetworkUtils.isNetworkAvailable(ctx)){
			if(NetworkUtils.isServerAvailable()){
				new ServerApi2().loadCategories(ctx, skuId, serverHandler);
				showProgressDialog_SSX(null);
			}else{
				framlayout_insp_net.setVisibility(View.VISIBLE);
			}
		}else{
			showToast(R.string.no_net);
			initView();
			try {
				// Only categories saved under the current skuId are read, so another product's
				// cache is not shown.
				arrayList = DB.getDB(ctx).findAll(Selector.from(PicCategories.class).where("skuId", "=",skuId));
				if(arrayList!=null&&arrayList.size()>0){
					
					// logic() runs only when the cache has rows. A DbException shows the no-data
					// retry view.
					logic();
					dismissProgressDialog();
				}else{
					//没网并且数据库也没数据时
					dismissProgressDialog();
					img_nonet_home.setVisibility(View.VISIBLE);
					tabs.setVisibility(View.GONE);
					view_gengeLIne.setVisibility(View.GONE);
					pager.setVisibility(View.GONE);
				}
			} catch (DbException e) {
				dismissProgressDialog();
				img_nonet_home.setVisibility(View.VISIBLE);
				tabs.setVisibility(View.GONE);
				view_gengeLIne.setVisibility(View.GONE);
				pager.setVisibility(View.GONE);
				
			}
		}
	}

	/**
	 * Receives the category list from loadCategories, both on the first load and on retries.
	 */
	Handler serverHandler=new HomeServerHandler(this);
	List<PicCategories>  arrayList;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			System.gc();
			finish();
			break;
		case R.id.pop_confirm_tv:
			framlayout_insp_net.setVisibility(View.GONE);
			// A retry sends the same request as initListener and shows the progress dialog again.
			new ServerApi2().loadCategories(ctx, skuId, serverHandler);
			showProgressDialog_SSX(null);
			break;
		case R.id.pop_concel_tv:
			framlayout_insp_net.setVisibility(View.GONE);
			  finish();
			 break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public CharSequence getPageTitle(int position) {
			// Uses the category name as the tab title; the position must be within arrayList.
			return arrayList!=null&&arrayList.size()>0?arrayList.get(position).getCategoryName():"";
		}
		@Override
		public int getCount() {
			// Returns 0 while arrayList is null or empty, so the pager shows no pages until
			// categories arrive.
			return  arrayList!=null&&arrayList.size()>0?arrayList.size():0;
		}
		@Override
		public Fragment getItem(int position) {
			Fragment fragment=new InspirationFragment();
			// Each page is bound to one category id, in list order.
			fragment=InspirationFragment.newInstance(arrayList.get(position).getCategoryId());
			return fragment;
		}
	}
}
