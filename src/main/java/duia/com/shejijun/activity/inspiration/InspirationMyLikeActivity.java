/*
 * Shows the user's liked pictures as one page, an InspirationFragment created with -1 in place of
 * a category id. When offline the page is set up in initView with a progress dialog and a
 * no-network toast. When online with a reachable server it is set up in initListener; when the
 * server is unreachable a popup appears, whose confirm repeats the setup and whose cancel closes
 * the screen. Each setup posts message 1 to hand 2300 ms later.
 */
package duia.com.shejijun.activity.inspiration;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import duia.com.shejijun.R;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.fragment.InspirationFragment;
import duia.com.shejijun.utils.NetworkUtils;

/**
 * 实景灵感我喜欢
 */
public class InspirationMyLikeActivity extends BaseActivity {
	
	

	private ImageView iv_bar_right;
	private TextView bar_title;
	private LinearLayout action_bar_back;
	private TextView popTitle,popConfirmTv,popConcelTv;
	ViewPager pager;
	MyPagerAdapter adapter;
	
	FrameLayout img_nonet_like;
	FrameLayout framlayout_saveimg;
	private FrameLayout framlayout_insplike_net;
	Context ctx;
	/**
	 * Receives message 1, posted 2300 ms after each pager setup.
	 */
	Handler hand=new LikeHandler(this);
	
	public void setContentLayout() {
		this.setContentView(R.layout.activity_like_inspiration);
	}

	public void initResources() {
		ctx=this;
	}

	public void initView() {
		pager=(ViewPager) findViewById(R.id.inspiration_like_pager);
		img_nonet_like=(FrameLayout) findViewById(R.id.img_nonet_like);
		framlayout_saveimg=(FrameLayout) findViewById(R.id.framlayout_saveimg);
		framlayout_insplike_net=(FrameLayout) findViewById(R.id.framlayout_insplike_net);
		
		iv_bar_right = (ImageView)findViewById(R.id.iv_bar_right);
		bar_title = (TextView)findViewById(R.id.bar_title);
		action_bar_back=(LinearLayout) findViewById(R.id.action_bar_back);
		
		popConfirmTv= (TextView) findViewById(R.id.pop_confirm_tv);
		popTitle = (TextView) findViewById(R.id.pop_title_tv);
		popConcelTv= (TextView) findViewById(R.id.pop_concel_tv);
		
		popTitle.setText(R.string.allow234_warn3);
		popConfirmTv.setText(R.string.again_load);
		iv_bar_right.setVisibility(View.GONE);
		// The save banner is hidden when the screen opens.
		framlayout_saveimg.setVisibility(View.GONE);
		bar_title.setText(R.string.liketp);
		// The offline setup happens here; initListener does nothing further in that case.
		if(!NetworkUtils.isNetworkAvailable(ctx)){
			adapter = new MyPagerAdapter(getSupportFragmentManager());
			pager.setAdapter(adapter);
			pager.setVisibility(View.VISIBLE);
			img_nonet_like.setVisibility(View.GONE);
			showProgressDialog();
			hand.sendEmptyMessageDelayed(1, 2300);
			showToast(R.string.no_net);
		}
		// The retry listener is attached whichever path is taken.
		img_nonet_like.setOnClickListener(new LikeRetryClickListener(this));
	}

	public void initOpration() {
	}

	public void initListener() {
		action_bar_back.setOnClickListener(this);
		popConfirmTv.setOnClickListener(this);
		popConcelTv.setOnClickListener(this);
		if(NetworkUtils.isNetworkAvailable(ctx)){
			// Unlike the offline and retry paths, this setup shows no progress dialog.
			if(NetworkUtils.isServerAvailable()){
				
				adapter = new MyPagerAdapter(getSupportFragmentManager());
				pager.setAdapter(adapter);
				pager.setVisibility(View.VISIBLE);
				img_nonet_like.setVisibility(View.GONE);
				hand.sendEmptyMessageDelayed(1, 2300);
			}else{
				framlayout_insplike_net.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.pop_confirm_tv:
			framlayout_insplike_net.setVisibility(View.GONE);
			// A fresh adapter replaces any earlier one before the page is shown again.
			adapter = new MyPagerAdapter(getSupportFragmentManager());
			pager.setAdapter(adapter);
			pager.setVisibility(View.VISIBLE);
			img_nonet_like.setVisibility(View.GONE);
			showProgressDialog();
			hand.sendEmptyMessageDelayed(1, 2300);
			break;
		case R.id.pop_concel_tv:
			framlayout_insplike_net.setVisibility(View.GONE);
			finish();
			break;
		}
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}
		@Override
		public int getCount() {
			// The liked pictures always sit on exactly one page.
			return 1;
		}
		@Override
		public Fragment getItem(int position) {
			Fragment fragment=new InspirationFragment();
			// The -1 argument makes this page the liked list, and a scroll listener holding this
			// adapter is attached to it.
			fragment=InspirationFragment.newInstance(-1);
			((InspirationFragment)fragment).setJiekOu(new LikeScrollListener(this));
			
			return fragment;
		}
	}
}
