/*
 * Shows a swipeable pager of picture detail pages built from a list passed in the intent, opening
 * at a chosen index, and lets the user save, like or share the picture held in bean. initResources
 * reads the list, index and type and picks bean; initView reads data, bean and con, so it needs
 * initResources to have run first. It then builds the pager and, for a logged-in user who is
 * online, asks the server for the like status. onClick handles save, like and share; each returns
 * early when data or bean is null. Server replies go to hand, and picture downloads run as
 * PicDownloadTask instances collected in a static set.
 */
package duia.com.shejijun.activity.inspiration;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.helper.PreferenceHelper;
import com.nineoldandroids.animation.ValueAnimator;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.DbException;

import duia.com.shejijun.R;
import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.activity.login.LoginActivity;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.bean.PicCategoriesList;
import duia.com.shejijun.bean.PicMyLikeList;
import duia.com.shejijun.db.DB;
import duia.com.shejijun.fragment.InspirationDetailsFragment;
import duia.com.shejijun.utils.AccountUtils;
import duia.com.shejijun.utils.ActivityLauncher;
import duia.com.shejijun.utils.BitmapLoader;
import duia.com.shejijun.utils.NetworkUtils;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 实景灵感详情
 */
public class InspirationDetailsActivity extends BaseActivity {
	
	
	
	private ViewPager inspiration_details_pager;
	private RelativeLayout back;
	private RelativeLayout share,like,down;
	private PagerSlidingTabStrip inspiration_tabs_details;
	private MyAdapter adapter;
	RelativeLayout saveimg,titleBar_details;
	TextView txt_saveimg;
	private BitmapUtils bitmapUtils;
	private Bitmap bitmap;
	ScaleAnimation animationScale;
	private InspirationDetailsActivity mActivity;
	/**
	 * Static, so one set is shared by every instance of this activity and outlives any single
	 * screen; save, like and share each add the task they start.
	 */
	static  Set<PicDownloadTask> taskCollection = new HashSet<>();
	private PicDownloadTask task;
	PicCategoriesList bean;
	int  type;
	int userId;//用户id
	PicMyLikeList picBean;
	Context con;
	ArrayList<PicCategoriesList> data;
	/**
	 * Receives the replies of every ServerApi2 call made here, plus message 4, which is posted
	 * with a delay after a save starts.
	 */
	Handler hand=new DetailsHandler(this);
	/**
	 * Time of the last share click that was accepted, in milliseconds; starts at 0 so the first
	 * click always passes the 3-second check.
	 */
	private long firstTime = 0;
	public void setContentLayout() {
		this.setContentView(R.layout.activity_inspiration_details);
	}

	public void initResources() {
		// The "bean" extra carries the whole list, not one item; "index" picks the opening page
		// and defaults to 0.
		data = (ArrayList<PicCategoriesList>) getIntent().getExtras().getSerializable("bean");
		index=getIntent().getIntExtra("index",0);
		// Keeps the opening page separately from index.
		initIndex=index;
		type=getIntent().getIntExtra("type",0);
		mActivity=this;
		// bean stays null when index is past the end, e.g. index 5 with 3 items, and every onClick
		// action then returns without doing anything.
		if(data.size()>index){
			bean = data.get(index);
		}
		con=this;
		imageLoader=BitmapLoader.getInstance(con);
	}
	public void initView() {
		back=(RelativeLayout) findViewById(R.id.re_inspiration_back);
		share=(RelativeLayout) findViewById(R.id.img_inspiration_share);
		like=(RelativeLayout) findViewById(R.id.img_inspiration_like);
		down=(RelativeLayout) findViewById(R.id.img_inspiration_down);
		saveimg = (RelativeLayout)findViewById(R.id.re_saveimg);
		img_inspiration_liked = (ImageView)findViewById(R.id.img_inspiration_liked);
		titleBar_details = (RelativeLayout)findViewById(R.id.titleBar_details);
		txt_saveimg = (TextView)findViewById(R.id.txt_saveimg);

		inspiration_tabs_details=(PagerSlidingTabStrip) findViewById(R.id.inspiration_tabs_details);
		inspiration_details_pager=(ViewPager) findViewById(R.id.inspiration_details_pager);
		// The save banner stays hidden until a save is started in onClick.
		saveimg.setVisibility(View.GONE);
		// With a null or empty list no adapter is attached and animationScale is never created.
		if(data!=null&&data.size()>0){

			adapter = new MyAdapter(getSupportFragmentManager());
			inspiration_details_pager.setAdapter(adapter);
			inspiration_tabs_details.setViewPager(inspiration_details_pager);
			inspiration_details_pager.setCurrentItem(index);
			if(AccountUtils.isLoggedIn()){
				// Being logged in is taken to mean User_id holds a numeric string; an empty value
				// would make parseInt throw.
				userId= Integer.parseInt(PreferenceHelper.getString(con, "User_id", ""));
				if(bean!=null){
					if(NetworkUtils.isNetworkAvailable(con)){
						// The local isLike flag sets the icon right away whether or not the status
						// request could be sent.
						new ServerApi2().queryLikeStatus(userId,bean.getPictureId(), hand);
					}if(bean.getIsLike()==1){
						img_inspiration_liked.setImageResource(R.drawable.dingbuxihuan_xuanzhong);
					}
				}
			}
			
			// Grows the view from 1.0 to 1.2 times its size around its own centre over 700 ms, and
			// plays once.
			animationScale = new ScaleAnimation(1f,1.2f,1f,1.2f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);   
			animationScale.setDuration(700);//执行时间  
			animationScale.setRepeatCount(0);//执行次数  
		}
	}

	long ScrollfirstTime = 0;
	int initIndex = -1;
	public void initOpration() {
		inspiration_details_pager.setOnPageChangeListener(new DetailsPageListener(this));
	}

	public void initListener() {
		back.setOnClickListener(this);
		share.setOnClickListener(this);
		like.setOnClickListener(this);
		down.setOnClickListener(this);
	}
	int index;
	ImageView img_inspiration_liked;
	BitmapLoader imageLoader;
	boolean ifDownToPhoto=false;
	boolean ifSharePic=false;
	boolean ifLike=false;
	boolean isOpen=false;
	boolean apiServer=true;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_inspiration_back:
			System.gc();
			finish();
			break;
		case R.id.img_inspiration_down:

			if(data==null){
				return;
			}
			if(bean==null)
				return;

			// If the loader already holds the bitmap it goes straight to the gallery; otherwise a
			// download task is started and ifDownToPhoto records that this path was taken.
			bitmap = imageLoader.getBitmap(bean.getPictureUrl());
			if (bitmap!=null) {
				ifDownToPhoto = false;
				// The picture title is used as both the gallery name and its description.
				MediaStore.Images.Media.insertImage(con.getContentResolver(), bitmap , bean.getTitle(), bean.getTitle());
				txt_saveimg.setText(R.string.saveimg);
				saveimg.setVisibility(View.VISIBLE);
				// Message 4 follows 2 s after a direct save and 3 s after a save that has to
				// download first.
				hand.sendEmptyMessageDelayed(4, 2000);
			}else {
				if(NetworkUtils.isNetworkAvailable(con)){
					ifDownToPhoto = true;
					txt_saveimg.setText(R.string.saveimg);
					saveimg.setVisibility(View.VISIBLE);
					task = new PicDownloadTask(this);
					taskCollection.add(task);
					task.execute(bean.getPictureUrl());
					hand.sendEmptyMessageDelayed(4, 3000);
				}else {
					showToast(R.string.no_net);
				}
			}
			// The download is recorded for any logged-in user, even when the save above could not
			// start for lack of network.
			if(AccountUtils.isLoggedIn()){//有用户id
				userId= Integer.parseInt(PreferenceHelper.getString(con, "User_id", ""));
				new ServerApi2().recordDownload(userId, bean.getPictureId(), hand);
			}
			break;
		case R.id.img_inspiration_like://加入喜欢
			if(data==null){
				return;
			}
			if(bean==null){
				return;
			}
			if(NetworkUtils.isNetworkAvailable(con)){

				if(AccountUtils.isLoggedIn()){
					userId= Integer.parseInt(PreferenceHelper.getString(con, "User_id", ""));
					// apiServer is cleared as soon as an update is sent, so further like taps do
					// nothing until it is set true again.
					if(apiServer){
						// Toggles the stored flag: 1 is saved as 0 (unlike), 0 is saved as 1
						// (like). The local database is written before the server is told.
						if(bean.getIsLike()>0){
							ifLike=false;
							try {
								bean.setIsLike(0);
								bean.setIfLikeType(0);
								DB.getDB(con).saveOrUpdate(bean);
							} catch (DbException e) {
							}
						}else{
							try {
								bean.setIsLike(1);
								bean.setIfLikeType(0);
								DB.getDB(con).saveOrUpdate(bean);
							} catch (DbException e) {
							}
							ifLike=true;
							/*收藏时下载图片*/
							task = new PicDownloadTask(this);
							taskCollection.add(task);
							task.execute(bean.getPictureUrl());
						}
						// Sends the value just stored, so with isLike going from 0 to 1 the
						// request carries 1.
						new ServerApi2().updateLike(userId, bean.getPictureId(), bean.getIsLike(), hand);
						apiServer=false;
					}
				}else{
					ActivityLauncher.start(getApplicationContext(), LoginActivity.class);
				}
			}else{
				showToast(R.string.no_net);
			}
			break;
		case R.id.img_inspiration_share:
			long secondTime = System.currentTimeMillis();

			// Example: with a share accepted at time t, a click at t+2500 is ignored and leaves
			// firstTime unchanged; a click at t+3100 is accepted.
			if (secondTime - firstTime > 3000) {// 两次点击间隔大于3秒才处理分享
				firstTime = secondTime;
				// ifSharePic becomes true once a share download starts, and while it is true
				// further shares only show the in-progress toast.
				if(!ifSharePic){
					if(data==null){
						return;
					}
					if(bean==null){
						return;
					}
					if(AccountUtils.isLoggedIn()){//有用户id
						if(NetworkUtils.isNetworkAvailable(con)){
							userId= Integer.parseInt(PreferenceHelper.getString(con, "User_id", ""));
							// The share is recorded only for a logged-in user who is online; the
							// picture download below needs only the network.
							new ServerApi2().recordShare(userId,bean.getPictureId(), hand);
						}
					}
					if(NetworkUtils.isNetworkAvailable(con)){
						task = new PicDownloadTask(this);
						taskCollection.add(task);
						ifSharePic=true;
						task.execute(bean.getPictureUrl());
					}else {
						showToast(R.string.no_net);
					}
				}else{
					showToast("图片正在分享中...");
				}
			}
			break;
		}
	}

	//标题栏高度动画
	public void expand(int start,int end){  
		// Animates the title bar height from start to end over 300 ms; the update listener applies
		// each value through these layout params.
		ViewGroup.LayoutParams layoutParams = titleBar_details.getLayoutParams();
		ValueAnimator animator = ValueAnimator.ofInt(new int[] { start, end });
		animator.addUpdateListener(new TitleBarAnimListener(this,layoutParams));
		animator.addListener(new TitleBarEndListener(this));
		animator.setDuration(300L);
		animator.start();
	}

	public class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}
		@Override
		public int getCount() {
			// The adapter is only created when data is non-empty, so the count is at least 1.
			return data.size();
		}
		@Override
		public Fragment getItem(int position) {

			Fragment fragment=new InspirationDetailsFragment();
			// Each page gets the screen's type and its own list item, and a scroll listener that
			// holds this adapter.
			fragment=InspirationDetailsFragment.newInstance(type,data.get(position));
			((InspirationDetailsFragment)fragment).setSrcoll(new DetailsScrollListener(this));

			return fragment;
		}
	}
}
