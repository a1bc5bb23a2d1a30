/*
 * Shows course chapters with their video lectures, filled from a cached JSON file and a server
 * request, and shows the last video watched. onCreate reads the arguments and gets the download
 * manager; onCreateView sets up the cache, database objects, views and a loading dialog; onStart
 * parses any cached copy and sends the request; onResume registers the download listener, rebuilds
 * display state on a background thread and updates the last-watched banner. ParseGson flattens
 * chapters into the row lists the adapter reads, then calls the hosting activity, which must
 * implement DataCallback. Listener, handler, thread and receiver objects each hold this fragment
 * and work on its fields.
 */
package duia.com.shejijun.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.helper.PreferenceHelper;
import com.lidroid.xutils.util.LogUtils;

import duia.com.shejijun.R;
import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.activity.download.DownloadManager;
import duia.com.shejijun.activity.download.DownloadService;
import duia.com.shejijun.application.SoftApplication;
import duia.com.shejijun.cache.DataCache;
import duia.com.shejijun.bean.LastVideoState;
import duia.com.shejijun.bean.ListViewState;
import duia.com.shejijun.bean.Video;
import duia.com.shejijun.db.LeDownloadDao;
import duia.com.shejijun.db.MyDownloadDao;
import duia.com.shejijun.db.VideoStateDao;
import duia.com.shejijun.utils.FileSizeUtil;
import duia.com.shejijun.utils.GsonUtils;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.view.CheckPopupDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends Fragment {
	int uid = 0;
	VideoAdapter adapter;
	List<Video.Lecture> newLecturesList;
	ListView lv_video_01;
	private ProgressDialog progressDialog;
	List<String> watchedTitles;
	List<String> titleList;
	/**
	 * For chapter i, the number of list rows through that chapter, counting one header row per
	 * chapter.
	 */
	List<Integer> countList;
	int count;
	/**
	 * Set in initData: false when cached JSON was parsed, true when the file is missing or empty;
	 * lastVideoPlay reads it.
	 */
	boolean is_first_net = false;
	public Video.Course course;
	String dicCode;
	String skuName;
	/**是否已经登录*/
	boolean is_login;
	String user_id;
	/**选修进度*/
	private RelativeLayout rl_xuanfu;
	/**选修进度*/
	private TextView tv_whereStudy;
	private View view;
	List<Video.Chapters> videoList;
	int skuId;
	VideoStateDao videoStateDao;
	MyDownloadDao downloadDao;
	LeDownloadDao leDownloadDao;
	private DownloadManager downloadManager;

	ImageView conn_error_img;
	boolean is_wifi = true;

	/** 上次播放的视频 */
	LastVideoState lastVideoState = null;

	/** 列表的解析数据 */
	List<ListViewState> showList = new ArrayList<ListViewState>();
	/** 判断是否创建Thread */
	boolean isThread = false;
	private DataCache mCache;
	private Context mAppContext;


	/**
	 * Clears the three row lists first so a second parse (cache, then server) replaces rows rather
	 * than appending.
	 */
	public void ParseGson(String program) {
		newLecturesList.clear();
		titleList.clear();
		countList.clear();

		Video video = GsonUtils.fromJson(program, Video.class);
		course=video.resInfo.course;
		// The course type is saved to preferences only when the reply contains a course.
		if(course!=null){
			PreferenceHelper.put(getActivity(), "coursetype", course.type);
		}

		// The same videoList object is cleared, refilled and passed to setChapters on every parse.
		videoList.clear();
		videoList.addAll(video.resInfo.chapters);
		SoftApplication.instance.setChapters(videoList);
		count = 0;
		for (int i = 0; i < videoList.size(); i++) {
			count = count + videoList.get(i).lectures.size();
			// Example: chapters with 3 and 2 lectures give count 3 then 5, so entries 0+1+3=4 and
			// 1+1+5=7, matching one header plus three rows, then one header plus two.
			countList.add(i + 1 + count);
			titleList.add("第" + (i + 1) + "章：" + videoList.get(i).chapterName);
			// The first lecture is added once more as the header row's slot. A chapter with no
			// lectures gets an empty (null) slot for its header row.
			newLecturesList.add(videoList.get(i).lectures.isEmpty() ? null : videoList.get(i).lectures.get(0));
			newLecturesList.addAll(videoList.get(i).lectures);
		}

		if (null == adapter || null == lv_video_01.getAdapter()) {
			conn_error_img.setVisibility(View.GONE);
			if (null == adapter) adapter = new VideoAdapter(VideoFragment.this);
			lv_video_01.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		dismissProgressDialog();
		// Both run after the adapter holds the new rows; mListener is set in onAttach, so the
		// fragment must be attached before any parse.
		initDBShow();
		mListener.onDataOK();
	}


	private DataCallback mListener;

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Fails at attach time when the hosting activity does not implement DataCallback,
			// rethrowing with the activity's name.
			mListener = (DataCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
		}
	}


	/** 将请求的结果保存到本地文件 */
	public void saveFileToLocal(String writestr) {
		// The name has no extension and matches the one initData checks in the files directory;
		// uid 932 gives video_psjc_01_932.
		FileSizeUtil.writeFile(getActivity(), "video_psjc_01_" + uid, writestr);
	}

	/**
	 * Returns an empty string when reading fails, which initData treats like a missing file.
	 */
	public String getLocalJson(Context context) {
		String readFileStr = "";
		try {
			readFileStr = FileSizeUtil.readFile("video_psjc_01_" + uid, context);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return readFileStr;
	}

	/**
	 * Replaces any dialog already showing; a null or empty msg shows the default loading text.
	 */
	public void showProgressDialog_SSX(String msg) {
		final VideoDialogKeyListener dkl2 = new VideoDialogKeyListener(this);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(getActivity(), R.style.MyDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setOnKeyListener(dkl2);
		progressDialog.setCancelable(true);
		progressDialog.show();
		View view2 = View.inflate(getActivity(), R.layout.dialog_loading_process, null);
		progressDialog.setContentView(view2);
		if (msg == null || msg.equals("")) {
			((TextView) view2.findViewById(R.id.tv_show)).setText("加载中...");
		} else {
			((TextView) view2.findViewById(R.id.tv_show)).setText(msg);
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// With no arguments the fragment falls back to uid 932, dicCode "41" and an empty skuName.
		uid = bundle != null ? bundle.getInt("text") : 932;
		dicCode = bundle != null ? bundle.getString("dicCode") : "41";
		skuName = bundle != null ? bundle.getString("skuName") : "";
		watchedTitles = new ArrayList<String>();
		watchedTitles.clear();
		videoList = new ArrayList<Video.Chapters>();
		// Needs the fragment attached, since it asks the activity for the application context.
		mAppContext = getActivity().getApplicationContext();
		downloadManager = DownloadService.getDownloadManager(mAppContext);
	}

	private void initDownloadInterface() {
			downloadManager.setDownloadListener(new VideoDownloadListener(this));

	}

	@Override
	public void onPause() {
		super.onPause();

		// Cleared on pause and set again in onResume, so download callbacks reach this fragment
		// only while it is resumed.
		downloadManager.setDownloadListener(null);
	}

	@Override
	public void onResume() {
		initDownloadInterface();
		LogUtils.e("生命周期Fragment:onResume");
		// Order: the display state is rebuilt, then the banner is read from the cache, then the
		// download records are loaded off the main thread.
		initDBShow();
		// 读视频播放本地缓存
		lastVideoPlay();
		initLeTVDB();
		super.onResume();
	}

	/**
	 * 初始化数据库
	 */
	private void initDB() {
		videoStateDao = new VideoStateDao(getActivity());
		downloadDao = new MyDownloadDao(getActivity());
		leDownloadDao = new LeDownloadDao(getActivity());
	}

	final void initLeTVDB() {
		new Thread(new LeDownloadInitRunnable(this)).start();
	}


	private void lastVideoPlay() {
		// 读视频播放本地缓存
		lastVideoState = (LastVideoState) mCache.get("LastVideoStateObject"+ dicCode);
		rl_xuanfu.setVisibility(View.GONE);
		if (lastVideoState != null) {
			// The banner shows only when a video name is stored; otherwise it stays hidden.
			if (!TextUtils.isEmpty(lastVideoState.getVideoName())) {
				rl_xuanfu.setVisibility(View.VISIBLE);
				tv_whereStudy.setText("已学到:"+lastVideoState.getVideoName());
			}else{
				rl_xuanfu.setVisibility(View.GONE);
			}
		}
		
		// Hidden when there is no network and no cached list was parsed, whatever the stored
		// video.
		if (!NetworkUtils.isNetworkAvailable((Context) getActivity())&& is_first_net ) {
			rl_xuanfu.setVisibility(View.GONE);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.viewpager_new_video, null);
		// Must be set here, before onResume, because lastVideoPlay reads from mCache.
		mCache = DataCache.getInstance(getActivity());
		initDB();
		initView(view);
		initDownloadInterface();
		initListener();
		return view;
	}

	@Override
	public void onStart() {

		super.onStart();
		// Runs on every start, so coming back to the fragment rereads the cache and sends a new
		// request.
		initData();

	}

	@Override
	public void onDestroy() {
		showList.clear();
		// Set to null here; initDBShow recreates the list if it is called afterwards.
		showList = null;
		isThread = false;
		if (videoStateDao != null) {
			videoStateDao.closeDB();
			videoStateDao = null;
		}
		if (downloadDao != null) {
			downloadDao.closeDB();
			downloadDao = null;
		}
		if (leDownloadDao != null) {
			leDownloadDao.closeDB();
			leDownloadDao = null;
		}
		super.onDestroy();
	}

	private void initListener() {
		/* 打开选课弹框 */
		rl_xuanfu.setOnClickListener(new OpenCheckClickListener(this));
	}

	private void initView(View view) {
		rl_xuanfu = (RelativeLayout) view.findViewById(R.id.rl_xuanfu);
		/** 选修进度 */
		tv_whereStudy = (TextView) view.findViewById(R.id.tv_whereStudy);

		conn_error_img = (ImageView) view.findViewById(R.id.conn_error_img);
		lv_video_01 = (ListView) view.findViewById(R.id.lv_new_video);

		newLecturesList = new ArrayList<Video.Lecture>();
		titleList = new ArrayList<String>();
		countList = new ArrayList<Integer>();

		// The loading dialog opens when the view is created; ParseGson closes it.
		showProgressDialog_SSX(null);
		conn_error_img.setVisibility(View.GONE);
		initErrorRefresh();

	}

	private void initErrorRefresh() {
		conn_error_img.setOnClickListener(new VideoRetryClickListener(this));

	}

	final void initData() {

		// 登录
		is_login = PreferenceHelper.getBoolean(getActivity(), "is_login", false);
		user_id = PreferenceHelper.getString(getActivity(), "User_id", "");

		String name = "video_psjc_01_" + uid;
		if (FileSizeUtil.exists(getActivity().getFilesDir().getPath() + "/"+ name)) {
			String localJson = getLocalJson(getActivity());
			if(!TextUtils.isEmpty(localJson)){
				ParseGson(localJson);
				is_first_net = false;
			}else{
				is_first_net = true;
			}
		}else{
			is_first_net = true;
		}

		// skuId comes from preferences with default 7; only 7 and 351 send a request, with 12 and
		// 14 as the third argument, and any other value sends nothing.
		skuId = PreferenceHelper.get(getActivity(), "skuId", 7);
		if (skuId == 7) {
			new ServerApi2().requestVideo(dicCode, skuId, 12, serverHandler);
		} else if (skuId == 351) {
			new ServerApi2().requestVideo(dicCode, skuId, 14, serverHandler);
		}

		lv_video_01.setOnItemClickListener(new VideoItemClickListener(this));
	}

	public void initDBShow() {
		// While isThread is true no new thread starts; otherwise showList is cleared (or recreated
		// after onDestroy) before DbShowThread fills it.
		if (!isThread) {

			if (showList != null) {
				showList.clear();
			} else {
				showList = new ArrayList<ListViewState>();
			}
			new DbShowThread(this).start();
		}
	}

	private View.OnClickListener itemsOnClick = new PopupClickListener(this);

	Handler serverHandler = new VideoHandler(this);

	/** 选修弹出框 */
	PopupWindow popDialog;
	/**
	 * The popup is created once and reused; if it is already showing it is dismissed, then shown
	 * at the top-left of the fragment's root layout.
	 */
	final void openCheck() {
		if (popDialog == null) {
			popDialog = new CheckPopupDialog(getActivity(), 2, false, itemsOnClick);
		}
		if (popDialog.isShowing()){popDialog.dismiss();}
		popDialog.showAtLocation((View) view.findViewById(R.id.video_fragment_layout),Gravity.NO_GRAVITY, 0, 0);
	}

	private BroadcastReceiver mReceiver = new VideoReceiver(this);
}
