/*
 * Lets the user pick one of two course SKUs, 7 or 351, shows how many users study each, and then
 * opens HomeActivity. With a network connection, initOpration requests counts for both SKUs
 * through ServerApi2 and passes SkuCountHandler in to receive the results. Offline, it shows
 * counts cached in DataCache under ps_count and sn_count instead. A tap on either image stores
 * skuId and clears the firstChooseSku flag before the screen closes.
 */
package duia.com.shejijun.activity.main;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.helper.PreferenceHelper;

import duia.com.shejijun.R;
import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.cache.DataCache;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.bean.UserCount;
import duia.com.shejijun.utils.NetworkUtils;

import java.util.List;

public class ChooseSkuActivity extends BaseActivity {

	TextView ps_userCount_tv;
	TextView sn_userCount_tv;
	
	public LinearLayout over_img;
	
	List<UserCount> list;
	
	DataCache mCache;
	
	private Handler serverHandler = new SkuCountHandler(this);
	
	@Override
	public void initView() {
		ps_userCount_tv = (TextView) findViewById(R.id.choose_sku_ps_watch);
		sn_userCount_tv = (TextView) findViewById(R.id.choose_sku_sn_watch);
		
		ImageView ps_img = (ImageView) findViewById(R.id.pmsj);
		ps_img.setOnClickListener(this);
		ImageView sn_timg = (ImageView) findViewById(R.id.snsj);
		sn_timg.setOnClickListener(this);
		LinearLayout fanhui = (LinearLayout) findViewById(R.id.choose_sku_fanhui);
		fanhui.setOnClickListener(this);
		
		over_img = (LinearLayout) findViewById(R.id.choose_sku_over);
		over_img.setVisibility(View.GONE );
	}

	@Override
	public void initResources() {
		// Must run before setTVtext, which reads mCache.
		mCache = DataCache.getInstance(this.getApplicationContext());
	}

	@Override
	public void initOpration() {
		if(NetworkUtils.isNetworkAvailable(getApplicationContext())){
			ServerApi2  mServerApi = new ServerApi2();
			// The id list "7,351" names the same two SKUs whose ids onClick stores as skuId.
			mServerApi.requestSkuCount("7,351", 12, serverHandler);
		} else {
			setTVtext();
		}
	}

	@Override
	public void initListener() {}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.pop_choose_sku);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pmsj:
			PreferenceHelper.putInt(getApplicationContext(), "skuId", 7);
			break;
		case R.id.snsj:
			PreferenceHelper.putInt(getApplicationContext(), "skuId", 351);
			break;
		default:
			break;
		}
		// Reached by every click, including the back row. That path leaves any earlier skuId
		// unchanged but still marks the choice as made and opens HomeActivity.
		PreferenceHelper.putBoolean(getApplicationContext(), "firstChooseSku", false);
		startActivity(new Intent(getApplicationContext(), HomeActivity.class));
		finish();
	}

	/**
	 * 设置用户学习人数
	 */
	final void setTVtext() {
		// Appends the suffix to the cached value's toString, so 1200 becomes "1200人学习". A key
		// absent from the cache leaves its label showing the layout text.
		if (mCache.get("ps_count") != null)
			ps_userCount_tv.setText(mCache.get("ps_count").toString() + "人学习");
		if (mCache.get("sn_count") != null)
			sn_userCount_tv.setText(mCache.get("sn_count").toString() + "人学习");
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
