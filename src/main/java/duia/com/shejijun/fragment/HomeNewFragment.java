/*
 * Shows a list of forum topics for one course category and keeps topic bitmaps in an in-memory
 * cache. onCreate reads the "text" argument as a category index, creates the topic list and sizes
 * both the xUtils BitmapUtils and the LruCache at one eighth of the maximum heap. Every onResume
 * sends a request for the first page of four topics through ForumApi, with serverHandler as the
 * callback target. The stored "skuId" (7 or 351) picks which category table is used. setImageSrc
 * shows a cached bitmap keyed by topic id, or otherwise falls back to a drawable chosen by
 * category.
 */
package duia.com.shejijun.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.entity.KjbYCHFTopic;
import com.helper.PreferenceHelper;
import com.lidroid.xutils.BitmapUtils;

import duia.com.shejijun.R;
import duia.com.shejijun.application.SoftApplication;
import duia.com.shejijun.cache.DataCache;
import duia.com.shejijun.utils.AccountUtils;
import duia.com.shejijun.utils.PathUtil;
import duia.com.shejijun.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class HomeNewFragment extends Fragment {
	DataCache mCache;//缓存
	String macheKey="topiInfo";
	private int index;
	BitmapUtils bitmapUtils;
	/**
	 * Static, so it is shared by every instance, and each onCreate replaces it with a new cache.
	 */
	private static LruCache<String, Bitmap> mDetailsMemoryCache;


	 private int pageIndex = 1;
	 private int pageSize = 4;
	private Handler serverHandler = new TopicPageHandler(this);
	NoScrollListView listView;

	List<KjbYCHFTopic> kjbTopics;
	//课程Id，
	private int[] categoryId_ps={218,219};
	private int[] categoryId_sn={233,234};

	@Override
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCache=DataCache.getInstance(getActivity());
		Bundle arguments = getArguments();
		index = arguments != null ? arguments.getInt("text") : 0;
		kjbTopics=new ArrayList<>();

		 // The cast binds to maxMemory() before the division, so a 128 MB heap gives 16 MB here,
		 // used for both BitmapUtils limits and the LruCache.
		 int memCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
		 bitmapUtils = new BitmapUtils(SoftApplication.instance, PathUtil.getCachePath(), memCacheSize, memCacheSize);
		//创建缓存  缓存大小为总内存大小的1/8
		 mDetailsMemoryCache = new BitmapMemoryCache(this, memCacheSize);

	 }


	 //---------------------------bitmap缓存处理------------------------------------------
	 public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		 // Only the first bitmap stored under a key is kept; later puts for the same key are
		 // ignored.
		 if (getBitmapFromMemoryCache(key) == null) {
			 mDetailsMemoryCache.put(key, bitmap);
		 }
	 }

	 public Bitmap getBitmapFromMemoryCache(String key) {
		 // An empty cache returns null without a lookup, which callers treat as a miss.
		 if (mDetailsMemoryCache.size() > 0) {
			 return mDetailsMemoryCache.get(key);
		 }
		 return null;
	 }


	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 		super.onCreateView(inflater, container, savedInstanceState);
		 		View view = inflater.inflate(R.layout.home_new_viewpager, null);

				listView = (NoScrollListView)view.findViewById(R.id.lv_tiezi);
				listView.setOnItemClickListener(new ListItemClickListener(this));
		 		return view;
	 	}

	/**
	* 网络请求数据
	*/

	 //重写onResume方法
	 public void onResume() {
		 		super.onResume();
		 		int userId;
				String s = AccountUtils.getUserId();
				// A user who is not logged in yields an empty id, which is sent as user 0.
				if (s.equals("")) {
					s = "0";
				}
				userId = Integer.parseInt(s);

				//判断课程类型
				int skuId = PreferenceHelper.get(getActivity(), "skuId", 7);
				// skuId defaults to 7 when unset; any other value besides 7 and 351 sends no
				// request at all.
				if(7==skuId) {
					adapter = null;
					// pageIndex is never advanced here, so every resume reloads page 1 with
					// pageSize 4.
					new ForumApi().getTopics(getActivity(), userId, 1, pageSize, pageIndex, 12, categoryId_ps[index],0, serverHandler,0);

				}else if(351==skuId){
					adapter = null;
					new ForumApi().getTopics(getActivity(), userId, 1, pageSize, pageIndex, 14, categoryId_sn[index], 0,serverHandler,0);
				}

	 	}

		TopicAdapter adapter;
	 /**
	  * 设置图片显示规则
	  */
	 final void setImageSrc(ImageView imageView,int i) {

		 // The cache key is the topic id as a decimal string, so whatever adds bitmaps must use
		 // the same form; i must be a valid index into kjbTopics.
		 Bitmap bitmap = getBitmapFromMemoryCache(String.valueOf(kjbTopics.get(i).getId()));
		 if (bitmap != null) {
			 imageView.setImageBitmap(bitmap);
		 } else {
			 //如果没有就加载默认的
			 switch (kjbTopics.get(i).getCategoryId()) {
				 case 218:
					 imageView.setImageResource(R.drawable.biyesheji2x);
					 break;
				 case 219:
					 imageView.setImageResource(R.drawable.yuanchuangcaihua2x);
					 break;

			 }
		 }

	 }



}
