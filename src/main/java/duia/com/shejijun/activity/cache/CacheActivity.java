/*
 * Shows the offline-cache screen: one row for the current or next download and seven subject rows
 * of finished videos, a storage footer with a text and a bar, and an edit mode for deleting
 * several rows at once. initResources opens the download DAO and fetches the shared
 * DownloadManager, and initView then needs both to fill the download row, start a 2-second timer
 * and register a download listener. onResume rebuilds the download row first, then the subject
 * rows, then the footer. The subject rows read "count#bytes" strings from getCacheItem. Delete
 * reads the row check marks into the checked_ fields, deletes the records through the DAO and
 * FileSizeUtil, and redraws the screen. onDestroy stops the timer and closes the DAO.
 */
package duia.com.shejijun.activity.cache;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.helper.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.activity.download.DownloadActivity;
import duia.com.shejijun.activity.download.DownloadCallback;
import duia.com.shejijun.activity.download.DownloadInfo;
import duia.com.shejijun.activity.download.DownloadManager;
import duia.com.shejijun.activity.download.DownloadService;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.bean.CachedShow;
import duia.com.shejijun.db.MyDownloadDao;
import duia.com.shejijun.utils.BitmapUtil2;
import duia.com.shejijun.utils.CacheEnvUtil;
import duia.com.shejijun.utils.FileSizeUtil;
import duia.com.shejijun.utils.PathUtil;
import duia.com.shejijun.utils.SdCardUtil;
import duia.com.shejijun.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CacheActivity extends BaseActivity {
	/**
	 * Views from R.layout.activity_cache, bound once in initView; onResume and the delete path
	 * rewrite their text and visibility.
	 */
	private TextView bar_title, back_title, tv_bar_right,tv_download_title;
	TextView tv_download_state,tv_download_speed;
	private ImageView iv_bar_right,no_video_cache,psDownloadImg,ymDownloadImg,ydDownloadImg,cadDownloadImg,snDownloadImg,rxDownloadImg,tbsjDownloadImg;
	private LinearLayout action_bar_back, edit_ll;
	private TextView select_all, delete;
	/**
	 * Selection markers. onClick shows them only in edit mode and toggles their checked state; the
	 * delete step reads them. The first one belongs to the download row and the rest to subject
	 * rows 01 to 07 in order.
	 */
	private RadioButton down_rl_itemSelect,down_rl_itemSelect_kjjc,down_rl_itemSelect_cjfg,down_rl_itemSelect_kjdsh,down_rl_itemSelect_dsh,
			down_rl_itemSelect_sh, down_rl_itemSelect_rx, down_rl_itemSelect_tbsj;
	private ListView lv_cache_down;
	private ProgressBar foot_progress;
	ProgressBar download_pro;
	private TextView cache_size_text;
	private Context mAppContext;
	/**
	 * Set once in initResources. When true, initOpration adds the card's counts and bytes to each
	 * subject row and reloadFootPro adds the card folders to the cached total.
	 */
	public boolean hasExtSDCard = false;
	/**
	 * Chooses the select-all action: false checks rows, true clears them. The delete path resets
	 * it to false.
	 */
	private boolean is_select_all = false;
	// 存储的视频数
	private int count_kjjc = 0, count_cjfg = 0, count_kjdsh = 0, count_dsh = 0,count_sh = 0,count_rx = 0,count_tbsj = 0,
	// sd卡
	count_kjjc_sd = 0, count_cjfg_sd = 0, count_kjdsh_sd = 0, count_dsh_sd = 0,count_sh_sd = 0,count_rx_sd = 0,count_tbsj_sd = 0;
	/**
	 * Runs DownloadSpeedTask every 2000 ms from initThread; onDestroy cancels it and clears both
	 * fields.
	 */
	private Timer timer_playtime;
	private TimerTask task_playtime;

	/**
	 * Row for the in-progress download. initDownloadItem sets its visibility, and the empty-state
	 * check in initOpration and the delete branch read it.
	 */
	RelativeLayout down_rl;
	/**
	 * Subject rows. Their order matches the subject codes 1, 2, 3, 4, 5, 7 and 8 used in
	 * initOpration, onClick and delete_hasdownload_video.
	 */
	private RelativeLayout rl_cache_item_01,rl_cache_item_02,rl_cache_item_03,rl_cache_item_04,
					rl_cache_item_05,rl_cache_item_06,rl_cache_item_07;
	/**
	 * Each subject has three texts: item01 gets the name from preferences, item02 the video count
	 * and item03 the formatted size.
	 */
	private TextView tv_kjjc_item01,tv_kjjc_item02,tv_kjjc_item03,tv_cjfg_item01,
					tv_cjfg_item02,tv_cjfg_item03,tv_kjdsh_item01,tv_kjdsh_item02,
					tv_kjdsh_item03,tv_dsh_item01,tv_dsh_item02,tv_dsh_item03,
					tv_sh_item01,tv_sh_item02,tv_sh_item03,tv_rx_item01,tv_rx_item02,tv_rx_item03,
					tv_tbsj_item01,tv_tbsj_item02,tv_tbsj_item03;

	/**
	 * Formatted byte totals per subject, rebuilt on every initOpration call. They include the card
	 * bytes when hasExtSDCard is true.
	 */
	private String size_kjjc,size_cjfg,size_kjdsh,size_dsh,size_sh,size_rx,size_tbsj;
	long lastLength;
	// item 的 checkbox 是否被点击
	private boolean checked_download = false, checked_kjjc = false, checked_cjfg = false, checked_kjdsh = false, checked_dsh = false,
			checked_sh = false, checked_rx = false, checked_tbsj = false;
	/**
	 * Set true in onResume and false in onPause, so it tracks whether the screen is in the
	 * foreground.
	 */
	boolean isTop = true;
	/**
	 * Handler bound to this activity through DownloadSpeedHandler. It is package-visible, so
	 * helper classes in this package can post to it.
	 */
	Handler serverHandler = new DownloadSpeedHandler(this);


	@Override
	public void setContentLayout() {
		this.setContentView(R.layout.activity_cache);
	}

	@Override
	public void initResources() {
		// Must run before anything reads downloadDao; getCacheItem and delete_hasdownload_video
		// both go through it.
		initDB();
		mAppContext = this.getApplicationContext();
		// initDownloadItem in initView reads this manager, so initResources has to run before
		// initView.
		downloadManager = DownloadService.getDownloadManager(mAppContext);
		// Stores the flag under "CacheActivity_isTop" as true. Nothing else in this file writes
		// that key.
		PreferenceHelper.put(this, "CacheActivity_isTop", true);
		// Checked only once here, so a card inserted or removed while the screen is alive is not
		// seen until the activity is created again.
		hasExtSDCard = SdCardUtil.hasExternalSdCard();
	}

	@Override
	public void initView() {
		
		bar_title = (TextView) this.findViewById(R.id.bar_title);
		back_title = (TextView) this.findViewById(R.id.back_title);
		tv_bar_right = (TextView) this.findViewById(R.id.tv_bar_right);
		iv_bar_right = (ImageView) this.findViewById(R.id.iv_bar_right);
		action_bar_back = (LinearLayout) this.findViewById(R.id.action_bar_back);
		edit_ll = (LinearLayout) this.findViewById(R.id.edit_ll);
		select_all = (TextView) this.findViewById(R.id.select_all);
		delete = (TextView) this.findViewById(R.id.delete);

		// All of these start hidden or shown per the layout. onClick switches them together when
		// edit mode toggles.
		down_rl_itemSelect = (RadioButton) this.findViewById(R.id.down_rl_itemSelect);
		down_rl_itemSelect_kjjc = (RadioButton) this.findViewById(R.id.down_rl_itemSelect_kjjc);
		down_rl_itemSelect_cjfg = (RadioButton) this.findViewById(R.id.down_rl_itemSelect_cjfg);
		down_rl_itemSelect_kjdsh = (RadioButton) this.findViewById(R.id.down_rl_itemSelect_kjdsh);
		down_rl_itemSelect_dsh = (RadioButton) this.findViewById(R.id.down_rl_itemSelect_dsh);

		down_rl_itemSelect_sh = (RadioButton) this.findViewById(R.id.down_rl_itemSelect_sh);
		down_rl_itemSelect_rx = (RadioButton) this.findViewById(R.id.down_rl_itemSelect_rx);
		down_rl_itemSelect_tbsj = (RadioButton) this.findViewById(R.id.down_rl_itemSelect_tbsj);
		lv_cache_down = (ListView) this.findViewById(R.id.lv_cache_down);

		down_rl = (RelativeLayout) this.findViewById(R.id.down_rl);
		rl_cache_item_01 = (RelativeLayout) this.findViewById(R.id.rl_cache_item_01);
		rl_cache_item_02 = (RelativeLayout) this.findViewById(R.id.rl_cache_item_02);
		rl_cache_item_03 = (RelativeLayout) this.findViewById(R.id.rl_cache_item_03);
		rl_cache_item_04 = (RelativeLayout) this.findViewById(R.id.rl_cache_item_04);
		rl_cache_item_05 = (RelativeLayout) this.findViewById(R.id.rl_cache_item_05);
		rl_cache_item_06 = (RelativeLayout) this.findViewById(R.id.rl_cache_item_06);
		rl_cache_item_07 = (RelativeLayout) this.findViewById(R.id.rl_cache_item_07);
		
		tv_kjjc_item01 = (TextView) this.findViewById(R.id.tv_kjjc_item01);
		tv_kjjc_item02 = (TextView) this.findViewById(R.id.tv_kjjc_item02);
		tv_kjjc_item03 = (TextView) this.findViewById(R.id.tv_kjjc_item03);
		tv_cjfg_item01 = (TextView) this.findViewById(R.id.tv_cjfg_item01);
		tv_cjfg_item02 = (TextView) this.findViewById(R.id.tv_cjfg_item02);
		tv_cjfg_item03 = (TextView) this.findViewById(R.id.tv_cjfg_item03);
		tv_kjdsh_item01 = (TextView) this.findViewById(R.id.tv_kjdsh_item01);
		tv_kjdsh_item02 = (TextView) this.findViewById(R.id.tv_kjdsh_item02);
		tv_kjdsh_item03 = (TextView) this.findViewById(R.id.tv_kjdsh_item03);
		tv_dsh_item01 = (TextView) this.findViewById(R.id.tv_dsh_item01);
		tv_dsh_item02 = (TextView) this.findViewById(R.id.tv_dsh_item02);
		tv_dsh_item03 = (TextView) this.findViewById(R.id.tv_dsh_item03);
		tv_sh_item01 = (TextView) this.findViewById(R.id.tv_sh_item01);
		tv_sh_item02 = (TextView) this.findViewById(R.id.tv_sh_item02);
		tv_sh_item03 = (TextView) this.findViewById(R.id.tv_sh_item03);
		tv_rx_item01 = (TextView) this.findViewById(R.id.tv_rx_item01);
		tv_rx_item02 = (TextView) this.findViewById(R.id.tv_rx_item02);
		tv_rx_item03 = (TextView) this.findViewById(R.id.tv_rx_item03);
		tv_tbsj_item01 = (TextView) this.findViewById(R.id.tv_tbsj_item01);
		tv_tbsj_item02 = (TextView) this.findViewById(R.id.tv_tbsj_item02);
		tv_tbsj_item03 = (TextView) this.findViewById(R.id.tv_tbsj_item03);

		foot_progress = (ProgressBar) this.findViewById(R.id.foot_progress);
		cache_size_text = (TextView) this.findViewById(R.id.cache_size_text);
		
		this.download_pro = (ProgressBar) this.findViewById(R.id.download_pro);
		this.tv_download_title = (TextView) this.findViewById(R.id.tv_download_title);
		this.tv_download_state = (TextView) this.findViewById(R.id.tv_download_state);
		this.tv_download_speed = (TextView) this.findViewById(R.id.tv_download_speed);
		
		this.no_video_cache = (ImageView) this.findViewById(R.id.no_video_cache);
		
		// Thumbnails for the subject rows. The number given to getImagePath for each row is the
		// same number onClick sends as "where_cache" for that row.
		psDownloadImg=(ImageView)findViewById(R.id.down_rl_itemImage_kjjc);
		ymDownloadImg=(ImageView)findViewById(R.id.down_rl_itemImage_cjfg);
		ydDownloadImg=(ImageView)findViewById(R.id.down_rl_itemImage_kjdsh);
		cadDownloadImg=(ImageView)findViewById(R.id.down_rl_itemImage_dsh);
		snDownloadImg=(ImageView)findViewById(R.id.down_rl_itemImage_sh);
		rxDownloadImg=(ImageView)findViewById(R.id.down_rl_itemImage_rx);
		tbsjDownloadImg=(ImageView)findViewById(R.id.down_rl_itemImage_tbsj);
		// A null bitmap leaves the layout's default image in place. That is the case when
		// BitmapUtil2 finds nothing at the path.
		Bitmap ps=BitmapUtil2.loadBitmap(PathUtil.getImagePath(932));
		if(ps!=null){
			psDownloadImg.setImageBitmap(ps);
		}
		Bitmap ym=BitmapUtil2.loadBitmap(PathUtil.getImagePath(933));
		if(ym!=null){
			ymDownloadImg.setImageBitmap(ym);
		}
		Bitmap yd=BitmapUtil2.loadBitmap(PathUtil.getImagePath(934));
		if(yd!=null){
			ydDownloadImg.setImageBitmap(yd);
		}
		Bitmap cad=BitmapUtil2.loadBitmap(PathUtil.getImagePath(964));
		if(cad!=null){
			cadDownloadImg.setImageBitmap(cad);
		}
		Bitmap sn=BitmapUtil2.loadBitmap(PathUtil.getImagePath(972));
		if(sn!=null){
			snDownloadImg.setImageBitmap(sn);
		}
		Bitmap rx=BitmapUtil2.loadBitmap(PathUtil.getImagePath(973));
		if(rx!=null){
			rxDownloadImg.setImageBitmap(rx);
		}
		Bitmap tbsj=BitmapUtil2.loadBitmap(PathUtil.getImagePath(907));
		if(tbsj!=null){
			tbsjDownloadImg.setImageBitmap(tbsj);
		}
		
		// initDownloadItem needs downloadManager from initResources. The timer and the listener
		// are started only after the views exist, because both get this activity.
		initDownloadItem();
		initThread();
		initDownloadInterface();
	}
	/**
	 * Creates the Timer and its task together, and onDestroy cancels both of them.
	 */
	private void initThread() {// 定时器
		this.timer_playtime = new Timer();
		this.task_playtime = new DownloadSpeedTask(this);

		// Delay 0 makes the first run immediate, and later runs follow every 2000 ms on the
		// Timer's own thread, not the UI thread.
		timer_playtime.schedule(task_playtime, 0, 2000);
	}
	DownloadManager downloadManager;
	private void initDownloadInterface() {
		// Hands this activity to the manager through a DownloadListener, so download events can
		// reach the screen.
		this.downloadManager.setDownloadListener(new DownloadListener(this));
	}
	/**
	 * The download shown in down_rl. It is the running one if any, otherwise the first in the
	 * manager's list.
	 */
	DownloadInfo runingDInfo;
	/**
	 * Rebuilds the download row from the manager's current state. It runs from initView and from
	 * every onResume, so each call must set visibility, text, progress and labels from scratch.
	 */
	final void initDownloadItem() {
		// Shown first so an earlier GONE does not stick. The branches below hide it again when
		// there is nothing to show.
		this.down_rl.setVisibility(View.VISIBLE);

		// With an empty download list both the row and the list view are hidden. initOpration then
		// counts the row as absent in its empty-state check.
		if (downloadManager.getDownloadInfoListCount() <= 0) { // 下载列表为空
			this.down_rl.setVisibility(View.GONE);
			this.lv_cache_down.setVisibility(View.GONE);
		} else {
			this.runingDInfo = downloadManager.getRunningDownloadInfo();
			if (this.runingDInfo == null) {
				// When nothing is running, falls back to index 0 so a paused download still shows.
				// The state label below then reads paused.
				this.runingDInfo = downloadManager.getDownloadInfo(0);
			}
			if (this.runingDInfo != null) {
				this.tv_download_title.setText(runingDInfo.getFileName());

				long progress = runingDInfo.getProgress();
				long length = runingDInfo.getFileLength();
				if (length > 0) {
					// The multiplication runs on long values before the division, so large files
					// do not overflow, and the result is a whole percent. For example, 3,000,000
					// of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
					int pro = (int) (progress * 100 / length);
					this.download_pro.setProgress(pro);
				} else {
					// A length of 0 or less means the size is not known yet, and 0 also avoids a
					// division by zero.
					this.download_pro.setProgress(0);
				}
				// Live progress is hooked up only when the request's callback is a
				// DownloadCallback. With any other callback type, or with no handler, the bar
				// keeps the value computed above.
				HttpHandler<File> handler = runingDInfo.getHandler();
				if (handler != null) {
					RequestCallBack<File> callBackObj = handler.getRequestCallBack();
					if (callBackObj instanceof DownloadCallback) {
						((DownloadCallback) callBackObj).setProgressListener(new DownloadProgressListener(this));
					}
				} else {
					LogUtils.e("---------------------------error-----------------------handler is null");
				}
				// The running state is queried again, so a row filled from the index-0 fallback
				// shows "暂停下载" (paused) with the speed hidden. A running one shows "正在下载"
				// (downloading) with the speed visible.
				if (downloadManager.getRunningDownloadInfo() == null) {
					tv_download_state.setText("暂停下载");
					tv_download_state.setTextColor(getResources().getColor(R.color.black));
					download_pro.setProgressDrawable(getResources().getDrawable(R.drawable.pro_green));
					tv_download_speed.setVisibility(View.GONE);
				} else {
					tv_download_state.setText("正在下载");
					tv_download_state.setTextColor(getResources().getColor(R.color.explain_text));
					download_pro.setProgressDrawable(getResources().getDrawable(R.drawable.pro_green));
					tv_download_speed.setVisibility(View.VISIBLE);
				}
			} else {
				// The list is not empty but entry 0 came back null, so the row is hidden like an
				// empty list.
				this.down_rl.setVisibility(View.GONE);
			}
		}
	}

	// ----------数据库部分----------

	private MyDownloadDao downloadDao;

	/**
	 * Opens the DAO. closeDB in onDestroy is its only close in this file.
	 */
	private void initDB() {
		downloadDao = new MyDownloadDao(this);
	}
	private void closeDB() {
		downloadDao.closeDB();
	}

	// ----------数据库部分end----------

	@Override
	protected void onResume() {
		super.onResume();
		isTop = true;
		// Must come before initOpration, because the empty-state check there reads down_rl's
		// visibility.
		initDownloadItem();
		initOpration();
		// Recomputes the footer after returning from another screen, which may have changed what
		// is on disk.
		reloadFootPro();
		MobclickAgent.onPageStart("CacheActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		isTop = false;
		super.onPause();
		MobclickAgent.onPageEnd("CacheActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Fills the footer. It sums the folder sizes for subject codes 1, 2, 3, 4, 5, 7 and 8 in
	 * internal storage, and on the card too when one exists. It formats that total, takes free and
	 * total space from internal storage or from the card, and writes both the text and the bar.
	 * With no usable storage the text is cleared and the bar keeps its old values.
	 */
	final void reloadFootPro() {
		if (SdCardUtil.isSdCardAvailable()) {
			// 统计各科目已缓存视频的文件大小
			String ps_filepath = PathUtil.getInternalPath(1);
			String ym_filepath = PathUtil.getInternalPath(2);
			String yd_filepath = PathUtil.getInternalPath(3);
			String camera_filepath = PathUtil.getInternalPath(4);
			String sn_filepath = PathUtil.getInternalPath(5);
			String rx_filepath = PathUtil.getInternalPath(7);
			String tbsj_filepath = PathUtil.getInternalPath(8);
			long ps_length = FileSizeUtil.getFolderSize(new File(ps_filepath));
			long ym_length = FileSizeUtil.getFolderSize(new File(ym_filepath));
			long yd_length = FileSizeUtil.getFolderSize(new File(yd_filepath));
			long cad_length = FileSizeUtil.getFolderSize(new File(camera_filepath));
			long sn_length = FileSizeUtil.getFolderSize(new File(sn_filepath));
			long rx_length = FileSizeUtil.getFolderSize(new File(rx_filepath));
			long tbsj_length = FileSizeUtil.getFolderSize(new File(tbsj_filepath));
			// Internal bytes only; the card folders are added separately below.
			long path_length = ps_length + ym_length + yd_length+cad_length+sn_length+rx_length+tbsj_length;

			long sd_path_length = 0;
			// The external paths are requested with true as the second argument, and are built
			// only when a card was detected.
			if (hasExtSDCard) {
				String sd_ps_filepath = PathUtil.getExternalPath(1, true);
				String sd_ym_filepath = PathUtil.getExternalPath(2, true);
				String sd_yd_filepath = PathUtil.getExternalPath(3, true);
				String sd_camera_filepath = PathUtil.getExternalPath(4, true);
				String sd_sn_filepath = PathUtil.getExternalPath(5, true);
				String sd_rx_filepath = PathUtil.getExternalPath(7, true);
				String sd_tbsj_filepath = PathUtil.getExternalPath(8, true);
				long sd_ps_length = FileSizeUtil.getFolderSize(new File(sd_ps_filepath));
				long sd_ym_length = FileSizeUtil.getFolderSize(new File(sd_ym_filepath));
				long sd_yd_length = FileSizeUtil.getFolderSize(new File(sd_yd_filepath));
				long sd_cad_length = FileSizeUtil.getFolderSize(new File(sd_camera_filepath));
				long sd_sn_length = FileSizeUtil.getFolderSize(new File(sd_sn_filepath));
				long sd_rx_length = FileSizeUtil.getFolderSize(new File(sd_rx_filepath));
				long sd_tbsj_length = FileSizeUtil.getFolderSize(new File(sd_tbsj_filepath));
				sd_path_length = sd_ps_length + sd_ym_length + sd_yd_length+sd_cad_length+sd_sn_length+sd_rx_length+sd_tbsj_length;
			}
			// This formatted string drives both the text and the bar parsing below. Its unit
			// letter (G, M, K or bytes) selects the bar branch.
			String size = FileSizeUtil.formatSize((double) (sd_path_length + path_length));
			LogUtils.e("+++++++++++++++内存+++++++++++++随身学视频缓存大小：" + size);
			String emp_Inside_size = SdCardUtil.getTotalInternalSize();
			String emp_Inside_size_use = SdCardUtil.getAvailableInternalSize();
			// Free and total figures come from the card only when a card exists and CacheEnvUtil
			// reports the card as the chosen store. Otherwise they stay the internal figures.
			boolean res = CacheEnvUtil.isUseExtSdCard(this);
			if (hasExtSDCard && res) {
				String sdCardSize = SdCardUtil.getSdCardSizeInfo(SdCardUtil.getSdCardPath(this));
				if (!TextUtils.isEmpty(sdCardSize)) {
					// getSdCardSizeInfo returns "available-total", split on "-". For example,
					// "3.2G-14.8G" gives free 3.2G and total 14.8G. An empty result keeps the
					// internal figures.
					emp_Inside_size_use = sdCardSize.split("-")[0];// 可用
					emp_Inside_size = sdCardSize.split("-")[1];// 总
				}
			}
			LogUtils.e("++++++++++++内存++++++++++++++++SD内存：" + emp_Inside_size_use + "/" + emp_Inside_size);
			
			String timeTex;
			// Depends on formatSize returning exactly "0.0Byte(s)" for zero bytes, which is then
			// shown as "已缓存0MB" (0MB cached) instead. Any other string is shown as formatSize
			// returns it.
			if (size.equals("0.0Byte(s)")) {
				timeTex = "已缓存0MB"+ ","+ "剩下" + emp_Inside_size_use + "可用";
				cache_size_text.setText(timeTex);
			} else {
				timeTex = "已缓存" + size + ","+ "剩下" + emp_Inside_size_use + "可用";
				cache_size_text.setText(timeTex);
			}

			// The bar works in hundredths of a unit. Max is the total storage times 100, and
			// progress is the cached size times 100 in its own unit. When the two units differ,
			// max is scaled by 1024 per unit step, except that a size in K against a total in G
			// is first divided by 1024 so max needs one step only. Example: a total of "12.5G" with "300.0M"
			// cached gives max 1250 × 1024 = 1280000 and progress 30000. The int cast truncates
			// the hundredths value before the 1024 factors are applied. A cached size in bytes, or
			// a total in neither G nor M, leaves the bar as it was.
			if (emp_Inside_size.contains("G")) {
				if (size.contains("G")) {
					double percetext = 100 * Double.parseDouble(emp_Inside_size.split("G")[0]);
					foot_progress.setMax((int) percetext);
					
					double progresstext = 100 * Double.parseDouble(size.split("G")[0]);
					foot_progress.setProgress((int) progresstext);
				} else if (size.contains("M")) {
					double percetext = 100 * Double.parseDouble(emp_Inside_size.split("G")[0]);
					foot_progress.setMax((int) percetext * 1024);
					
					double progresstext = 100 * Double.parseDouble(size.split("M")[0]);
					foot_progress.setProgress((int) progresstext);
				} else if (size.contains("K")) {
					double percetext = 100 * Double.parseDouble(emp_Inside_size.split("G")[0]);
					foot_progress.setMax((int) percetext * 1024);
					
					double progresstext = 100 * Double.parseDouble(size.split("K")[0]);
					foot_progress.setProgress((int) (progresstext / 1024));
				}
			} else if (emp_Inside_size.contains("M")) {
				if (size.contains("M")) {
					double percetext = 100 * Double.parseDouble(emp_Inside_size.split("M")[0]);
					foot_progress.setMax((int) percetext);
					
					double progresstext = 100 * Double.parseDouble(size.split("M")[0]);
					foot_progress.setProgress((int) progresstext);
				} else if (size.contains("K")) {
					double percetext = 100 * Double.parseDouble(emp_Inside_size.split("M")[0]);
					foot_progress.setMax((int) percetext * 1024);
					
					double progresstext = 100 * Double.parseDouble(size.split("K")[0]);
					foot_progress.setProgress((int) progresstext);
				}
			}
		} else {
			// Without storage only the text is cleared, and foot_progress keeps whatever it showed
			// last.
			cache_size_text.setText("");
		}
	}

	@Override
	public void initOpration() {
		
		bar_title.setText("离线缓存");
		tv_bar_right.setText("编辑");
		iv_bar_right.setVisibility(View.INVISIBLE);
		back_title.setText("   ");
		tv_bar_right.setVisibility(View.VISIBLE);
		
		// Row titles come from string preferences. A missing key gives "", so the row shows no
		// name but can still appear if it has videos.
		tv_kjjc_item01.setText((PreferenceHelper.getString(this, "skuName70",  "")));
		tv_cjfg_item01.setText((PreferenceHelper.getString(this, "skuName71",  "")));
		tv_kjdsh_item01.setText((PreferenceHelper.getString(this, "skuName72",  "")));
		tv_rx_item01.setText((PreferenceHelper.getString(this, "skuName73", "")));
		tv_tbsj_item01.setText((PreferenceHelper.getString(this, "skuName74", "")));
		tv_dsh_item01.setText((PreferenceHelper.getString(this, "skuName3511", "")));
		tv_sh_item01.setText((PreferenceHelper.getString(this, "skuName3510", "")));
		

		
		// Each count is the part before "#" in getCacheItem's "count#bytes" result. Every
		// getCacheItem call queries the DAO and checks each file again, so a subject is scanned up
		// to four times per call of this method.
		count_kjjc = Integer.parseInt(getCacheItem("1", false).split("#")[0]);
		count_cjfg = Integer.parseInt(getCacheItem("2", false).split("#")[0]);
		count_kjdsh = Integer.parseInt(getCacheItem("3", false).split("#")[0]);
		count_dsh = Integer.parseInt(getCacheItem("4",false).split("#")[0]);
		count_sh = Integer.parseInt(getCacheItem("5", false).split("#")[0]);
		count_rx = Integer.parseInt(getCacheItem("7", false).split("#")[0]);
		count_tbsj = Integer.parseInt(getCacheItem("8", false).split("#")[0]);

		// Card counts are computed even when there is no card. They are only read inside the
		// hasExtSDCard branches below.
		count_kjjc_sd = Integer.parseInt(getCacheItem("1", true).split("#")[0]);
		count_cjfg_sd = Integer.parseInt(getCacheItem("2", true).split("#")[0]);
		count_kjdsh_sd = Integer.parseInt(getCacheItem("3", true).split("#")[0]);
		count_dsh_sd = Integer.parseInt(getCacheItem("4", true).split("#")[0]);
		count_sh_sd = Integer.parseInt(getCacheItem("5", true).split("#")[0]);
		count_rx_sd = Integer.parseInt(getCacheItem("7", true).split("#")[0]);
		count_tbsj_sd = Integer.parseInt(getCacheItem("8", true).split("#")[0]);
		
		
		// Byte totals are the part after "#". Long.parseLong matches getCacheItem's long sum.
		long kjjc = Long.parseLong(getCacheItem("1", false).split("#")[1]);
		long cjfg = Long.parseLong(getCacheItem("2", false).split("#")[1]);
		long kjdsh = Long.parseLong(getCacheItem("3", false).split("#")[1]);
		long dsh = Long.parseLong(getCacheItem("4", false).split("#")[1]);
		long sh = Long.parseLong(getCacheItem("5", false).split("#")[1]);
		long rx = Long.parseLong(getCacheItem("7", false).split("#")[1]);
		long tbsj = Long.parseLong(getCacheItem("8", false).split("#")[1]);
		
		
		// With a card, each row's size is formatted from internal plus card bytes. For example,
		// 300 MB internal and 200 MB on the card are shown as one 500 MB figure.
		if (hasExtSDCard) {
			long kjjc_sd = Long.parseLong(getCacheItem("1", true).split("#")[1]);
			long cjfg_sd = Long.parseLong(getCacheItem("2", true).split("#")[1]);
			long kjdsh_sd = Long.parseLong(getCacheItem("3", true).split("#")[1]);
			long dsh_sd = Long.parseLong(getCacheItem("4", true).split("#")[1]);
			long sh_sd = Long.parseLong(getCacheItem("5", true).split("#")[1]);
			long rx_sd = Long.parseLong(getCacheItem("7", true).split("#")[1]);
			long tbsj_sd = Long.parseLong(getCacheItem("8", true).split("#")[1]);
			
			size_kjjc = FileSizeUtil.formatSize(kjjc + kjjc_sd);
			size_cjfg = FileSizeUtil.formatSize(cjfg + cjfg_sd);
			size_kjdsh = FileSizeUtil.formatSize(kjdsh + kjdsh_sd);
			size_dsh = FileSizeUtil.formatSize(dsh + dsh_sd);
			size_sh = FileSizeUtil.formatSize(sh + sh_sd);
			size_rx = FileSizeUtil.formatSize(rx + rx_sd);
			size_tbsj = FileSizeUtil.formatSize(tbsj + tbsj_sd);
		} else {	
			size_kjjc = FileSizeUtil.formatSize(kjjc);
			size_cjfg = FileSizeUtil.formatSize(cjfg);
			size_kjdsh = FileSizeUtil.formatSize(kjdsh);
			size_dsh = FileSizeUtil.formatSize(dsh);
			size_sh = FileSizeUtil.formatSize(sh);
			size_rx = FileSizeUtil.formatSize(rx);
			size_tbsj = FileSizeUtil.formatSize(tbsj);
		}
		// With a card, a row is hidden only when both counts are zero. Its count text is the sum;
		// for example, 3 internal and 2 on the card give "5个视频" (5 videos).
		if (hasExtSDCard) {
			if (count_kjjc == 0 && count_kjjc_sd == 0) {
				this.rl_cache_item_01.setVisibility(View.GONE);
			} else {
				this.rl_cache_item_01.setVisibility(View.VISIBLE);
				
				this.tv_kjjc_item02.setText((count_kjjc + count_kjjc_sd) + "个视频");
				tv_kjjc_item03.setText(size_kjjc);
			}
			if (count_cjfg == 0 && count_cjfg_sd == 0) {
				this.rl_cache_item_02.setVisibility(View.GONE);
			} else {
				this.rl_cache_item_02.setVisibility(View.VISIBLE);
				
				this.tv_cjfg_item02.setText((count_cjfg + count_cjfg_sd) + "个视频");
				tv_cjfg_item03.setText(size_cjfg);
			}

			if (count_kjdsh == 0 && count_kjdsh_sd == 0) {
				this.rl_cache_item_03.setVisibility(View.GONE);
			} else {
				this.rl_cache_item_03.setVisibility(View.VISIBLE);
				
				this.tv_kjdsh_item02.setText((count_kjdsh + count_kjdsh_sd) + "个视频");
				tv_kjdsh_item03.setText(size_kjdsh);
			}
			if (count_dsh == 0 && count_dsh_sd == 0) {
				this.rl_cache_item_04.setVisibility(View.GONE);
			} else {
				this.rl_cache_item_04.setVisibility(View.VISIBLE);
				
				this.tv_dsh_item02.setText((count_dsh + count_dsh_sd) + "个视频");
				tv_dsh_item03.setText(size_dsh);
			}
			
			if (count_sh == 0 && count_sh_sd == 0) {
				this.rl_cache_item_05.setVisibility(View.GONE);
			} else {
				this.rl_cache_item_05.setVisibility(View.VISIBLE);
				
				this.tv_sh_item02.setText((count_sh + count_sh_sd) + "个视频");
				tv_sh_item03.setText(size_sh);
			}
			if (count_rx == 0 && count_rx_sd == 0) {
				this.rl_cache_item_06.setVisibility(View.GONE);
			} else {
				this.rl_cache_item_06.setVisibility(View.VISIBLE);
				
				this.tv_rx_item02.setText((count_rx + count_rx_sd) + "个视频");
				tv_rx_item03.setText(size_rx);
			}
			if (count_tbsj == 0 && count_tbsj_sd == 0) {
				this.rl_cache_item_07.setVisibility(View.GONE);
			} else {
				this.rl_cache_item_07.setVisibility(View.VISIBLE);
				
				this.tv_tbsj_item02.setText((count_tbsj + count_tbsj_sd) + "个视频");
				tv_tbsj_item03.setText(size_tbsj);
			}
		
		} else {
			// Without a card, only the internal count decides visibility and text. Files flagged
			// as saved on SD are left out of every row.
			if (count_kjjc == 0) {
				this.rl_cache_item_01.setVisibility(View.GONE);
			} else {
				this.rl_cache_item_01.setVisibility(View.VISIBLE);
				
				this.tv_kjjc_item02.setText(count_kjjc + "个视频");
				tv_kjjc_item03.setText(size_kjjc);
			}
			if (count_cjfg == 0) {
				this.rl_cache_item_02.setVisibility(View.GONE);
			} else {
				this.rl_cache_item_02.setVisibility(View.VISIBLE);
				
				this.tv_cjfg_item02.setText(count_cjfg + "个视频");
				tv_cjfg_item03.setText(size_cjfg);
			}
			if (count_kjdsh == 0) {
				this.rl_cache_item_03.setVisibility(View.GONE);
			} else {
				this.rl_cache_item_03.setVisibility(View.VISIBLE);
				
				this.tv_kjdsh_item02.setText(count_kjdsh + "个视频");
				tv_kjdsh_item03.setText(size_kjdsh);
			}
			if (count_dsh == 0) {
				this.rl_cache_item_04.setVisibility(View.GONE);
			} else {
				this.rl_cache_item_04.setVisibility(View.VISIBLE);
				
				this.tv_dsh_item02.setText(count_dsh + "个视频");
				tv_dsh_item03.setText(size_dsh);
			}
			if (count_sh == 0) {
				this.rl_cache_item_05.setVisibility(View.GONE);
			} else {
				this.rl_cache_item_05.setVisibility(View.VISIBLE);
				
				this.tv_sh_item02.setText(count_sh + "个视频");
				tv_sh_item03.setText(size_sh);
			}
			if (count_rx == 0) {
				this.rl_cache_item_06.setVisibility(View.GONE);
			} else {
				this.rl_cache_item_06.setVisibility(View.VISIBLE);
				
				this.tv_rx_item02.setText(count_rx + "个视频");
				tv_rx_item03.setText(size_rx);
			}
			if (count_tbsj == 0) {
				this.rl_cache_item_07.setVisibility(View.GONE);
			} else {
				this.rl_cache_item_07.setVisibility(View.VISIBLE);
				
				this.tv_tbsj_item02.setText(count_tbsj + "个视频");
				tv_tbsj_item03.setText(size_tbsj);
			}
		}
		// All eight rows gone means nothing to show. The placeholder appears and the edit button
		// is hidden, so edit mode cannot be entered on an empty screen.
		if (this.down_rl.getVisibility() == View.GONE && this.rl_cache_item_01.getVisibility() == View.GONE
				&& this.rl_cache_item_02.getVisibility() == View.GONE &&this.rl_cache_item_03.getVisibility() == View.GONE
				&& this.rl_cache_item_04.getVisibility() == View.GONE &&this.rl_cache_item_05.getVisibility() == View.GONE
				&& this.rl_cache_item_06.getVisibility() == View.GONE &&this.rl_cache_item_07.getVisibility() == View.GONE) {
			no_video_cache.setVisibility(View.VISIBLE);
			tv_bar_right.setVisibility(View.GONE); 
		} else {
			no_video_cache.setVisibility(View.GONE);
			tv_bar_right.setVisibility(View.VISIBLE); 
		}
	}

	/**
	 * is_sd：是否sd
	 * 返回 count#size
	 */
	public String getCacheItem(String theme, boolean is_sd) {
		// Gets the subject's file paths from the DAO and counts a path only if the file exists and
		// its DAO download flag is "true". It then places the file by the DAO's save-on-SD flag.
		// Returns "0#0" when nothing matches, so the parsing in initOpration always gets two
		// numeric fields.
		List<String> fileNameList = new ArrayList<String>();
		fileNameList.clear();
		fileNameList.addAll(downloadDao.findSubAllFilePath(theme));
		long filesize = 0;
		int count = 0;
		for (String str : fileNameList) {
			File sub_file = new File(str);
			if(sub_file.exists()){
				// The key is the file name up to ".mp4"; for example, "lesson1.mp4" gives
				// "lesson1". A name without ".mp4" is used whole.
				String reStr = sub_file.getName().split("\\.mp4")[0];
				if (downloadDao.find(reStr, theme).equals("true")) {
					String saveInSD = downloadDao.findIsSaveSD(reStr, theme);
					// A file flagged "true" counts only in the is_sd call, and any other flag
					// counts only in the internal call. So no file is counted by both calls.
					if ("true".equals(saveInSD)) {
						if (is_sd) {
							count += 1;
							filesize += sub_file.length();
						}
						// An SD-flagged file is skipped in the internal call and not counted a
						// second time.
						continue;
					} else {
						if(!is_sd){
							count += 1;
							filesize += sub_file.length();
							continue;
						}
					}
				}
			}
		}
		return count + "#" + filesize;
	}
	@Override
	public void initListener() {

		// The activity itself is the click listener for the back button, the edit toggle,
		// select-all, delete and all eight rows; onClick dispatches on the view id.
		this.action_bar_back.setOnClickListener(this);
		this.tv_bar_right.setOnClickListener(this);
		this.select_all.setOnClickListener(this);
		this.delete.setOnClickListener(this);

		this.down_rl.setOnClickListener(this);
		this.rl_cache_item_01.setOnClickListener(this);
		this.rl_cache_item_02.setOnClickListener(this);
		this.rl_cache_item_03.setOnClickListener(this);
		this.rl_cache_item_04.setOnClickListener(this);
		this.rl_cache_item_05.setOnClickListener(this);
		this.rl_cache_item_06.setOnClickListener(this);
		this.rl_cache_item_07.setOnClickListener(this);
        
	}

	/**
	 * Edit mode is not a field. Every branch tests edit_ll's visibility to decide whether a row
	 * tap toggles its marker or opens a screen.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// actionbar
		case R.id.action_bar_back:
			this.finish();
			break;
		// Entering edit mode shows every marker and edit_ll. Leaving hides them, unchecks them all
		// and restores the "全选" (select all) and "编辑" (edit) labels, so no stale selection
		// survives into the next edit.
		case R.id.tv_bar_right:
			if (this.edit_ll.getVisibility() == View.VISIBLE) {
				this.edit_ll.setVisibility(View.GONE);

				this.down_rl_itemSelect.setVisibility(View.GONE);
				this.down_rl_itemSelect_kjjc.setVisibility(View.GONE);
				this.down_rl_itemSelect_cjfg.setVisibility(View.GONE);
				this.down_rl_itemSelect_kjdsh.setVisibility(View.GONE);
				this.down_rl_itemSelect_dsh.setVisibility(View.GONE);

				this.down_rl_itemSelect_sh.setVisibility(View.GONE);
				this.down_rl_itemSelect_rx.setVisibility(View.GONE);
				this.down_rl_itemSelect_tbsj.setVisibility(View.GONE);
				
				this.down_rl_itemSelect.setChecked(false);
				this.down_rl_itemSelect_kjjc.setChecked(false);
				this.down_rl_itemSelect_cjfg.setChecked(false);
				this.down_rl_itemSelect_kjdsh.setChecked(false);
				this.down_rl_itemSelect_dsh.setChecked(false);

				this.down_rl_itemSelect_sh.setChecked(false);
				this.down_rl_itemSelect_rx.setChecked(false);
				this.down_rl_itemSelect_tbsj.setChecked(false);

				this.select_all.setText("全选");
				this.tv_bar_right.setText("编辑");
			} else {
				this.edit_ll.setVisibility(View.VISIBLE);

				this.down_rl_itemSelect.setVisibility(View.VISIBLE);
				this.down_rl_itemSelect_kjjc.setVisibility(View.VISIBLE);
				this.down_rl_itemSelect_cjfg.setVisibility(View.VISIBLE);
				this.down_rl_itemSelect_kjdsh.setVisibility(View.VISIBLE);
				this.down_rl_itemSelect_dsh.setVisibility(View.VISIBLE);
				
				this.down_rl_itemSelect_sh.setVisibility(View.VISIBLE);
				this.down_rl_itemSelect_rx.setVisibility(View.VISIBLE);
				this.down_rl_itemSelect_tbsj.setVisibility(View.VISIBLE);

				this.tv_bar_right.setText("取消");
			}
			break;
		// In edit mode a tap only flips this row's marker. Outside it, the tap opens
		// DownloadActivity.
		case R.id.down_rl:
			if (this.edit_ll.getVisibility() == View.VISIBLE) {
				if (this.down_rl_itemSelect.isChecked()) {
					this.down_rl_itemSelect.setChecked(false);
				} else {
					this.down_rl_itemSelect.setChecked(true);
				}
			} else {
				intent = new Intent(getApplicationContext(), DownloadActivity.class);// 正在缓存页
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(intent);
			}
			break;
		// Outside edit mode this opens HasCacheActivity with "where_cache" set to the same number
		// used for this row's thumbnail. Rows 02 to 07 follow the same pattern with their own
		// numbers.
		case R.id.rl_cache_item_01:
			if (this.edit_ll.getVisibility() == View.VISIBLE) {
				if (this.down_rl_itemSelect_kjjc.isChecked()) {
					this.down_rl_itemSelect_kjjc.setChecked(false);
				} else {
					this.down_rl_itemSelect_kjjc.setChecked(true);
				}
			} else {
				intent = new Intent(getApplicationContext(), HasCacheActivity.class);
				intent.putExtra("where_cache",String.valueOf(932));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(intent);
			}
			break;
		case R.id.rl_cache_item_02:
			if (this.edit_ll.getVisibility() == View.VISIBLE) {
				if (this.down_rl_itemSelect_cjfg.isChecked()) {
					this.down_rl_itemSelect_cjfg.setChecked(false);
				} else {
					this.down_rl_itemSelect_cjfg.setChecked(true);
				}
			} else {
				intent = new Intent(getApplicationContext(), HasCacheActivity.class);
				intent.putExtra("where_cache",String.valueOf(933));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(intent);
			}
			break;
		case R.id.rl_cache_item_03:
			if (this.edit_ll.getVisibility() == View.VISIBLE) {
				if (this.down_rl_itemSelect_kjdsh.isChecked()) {
					this.down_rl_itemSelect_kjdsh.setChecked(false);
				} else {
					this.down_rl_itemSelect_kjdsh.setChecked(true);
				}
			} else {
				intent = new Intent(getApplicationContext(), HasCacheActivity.class);
				intent.putExtra("where_cache",String.valueOf(934));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(intent);
			}
			break;
		case R.id.rl_cache_item_04:
			if (this.edit_ll.getVisibility() == View.VISIBLE) {
				if (this.down_rl_itemSelect_dsh.isChecked()) {
					this.down_rl_itemSelect_dsh.setChecked(false);
				} else {
					this.down_rl_itemSelect_dsh.setChecked(true);
				}
			} else {
				intent = new Intent(getApplicationContext(), HasCacheActivity.class);
				intent.putExtra("where_cache",String.valueOf(964));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(intent);
			}
			break;
		case R.id.rl_cache_item_05:
			if (this.edit_ll.getVisibility() == View.VISIBLE) {
				if (this.down_rl_itemSelect_sh.isChecked()) {
					this.down_rl_itemSelect_sh.setChecked(false);
				} else {
					this.down_rl_itemSelect_sh.setChecked(true);
				}
			} else {
				intent = new Intent(getApplicationContext(), HasCacheActivity.class);
				intent.putExtra("where_cache",String.valueOf(972));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(intent);
			}
			break;
		case R.id.rl_cache_item_06:
			if (this.edit_ll.getVisibility() == View.VISIBLE) {
				if (this.down_rl_itemSelect_rx.isChecked()) {
					this.down_rl_itemSelect_rx.setChecked(false);
				} else {
					this.down_rl_itemSelect_rx.setChecked(true);
				}
			} else {
				intent = new Intent(getApplicationContext(), HasCacheActivity.class);
				intent.putExtra("where_cache",String.valueOf(973));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(intent);
			}
			break;
		case R.id.rl_cache_item_07:
			if (this.edit_ll.getVisibility() == View.VISIBLE) {
				if (this.down_rl_itemSelect_tbsj.isChecked()) {
					this.down_rl_itemSelect_tbsj.setChecked(false);
				} else {
					this.down_rl_itemSelect_tbsj.setChecked(true);
				}
			} else {
				intent = new Intent(getApplicationContext(), HasCacheActivity.class);
				intent.putExtra("where_cache",String.valueOf(907));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(intent);
			}
			break;
		// The download row's marker is checked without a visibility test, but subject markers only
		// when their row is visible. That keeps hidden subjects out of the delete step.
		case R.id.select_all:
			if (!is_select_all) {
				this.select_all.setText("取消全选");
				this.down_rl_itemSelect.setChecked(true);
				if (this.rl_cache_item_01.getVisibility() == View.VISIBLE){
					this.down_rl_itemSelect_kjjc.setChecked(true);
				}
				if (this.rl_cache_item_02.getVisibility() == View.VISIBLE){
					this.down_rl_itemSelect_cjfg.setChecked(true);
				}
				if (this.rl_cache_item_03.getVisibility() == View.VISIBLE){
					this.down_rl_itemSelect_kjdsh.setChecked(true);
				}
				if (this.rl_cache_item_04.getVisibility() == View.VISIBLE){
					this.down_rl_itemSelect_dsh.setChecked(true);
				}
				if (this.rl_cache_item_05.getVisibility() == View.VISIBLE){
					this.down_rl_itemSelect_sh.setChecked(true);
				}
				if (this.rl_cache_item_06.getVisibility() == View.VISIBLE){
					this.down_rl_itemSelect_rx.setChecked(true);
				}
				if (this.rl_cache_item_07.getVisibility() == View.VISIBLE){
					this.down_rl_itemSelect_tbsj.setChecked(true);
				}

				is_select_all = true;
			} else {
				this.select_all.setText("全选");
				this.down_rl_itemSelect.setChecked(false);
				this.down_rl_itemSelect_kjjc.setChecked(false);
				this.down_rl_itemSelect_cjfg.setChecked(false);
				this.down_rl_itemSelect_kjdsh.setChecked(false);
				this.down_rl_itemSelect_dsh.setChecked(false);
				
				this.down_rl_itemSelect_sh.setChecked(false);
				this.down_rl_itemSelect_rx.setChecked(false);
				this.down_rl_itemSelect_tbsj.setChecked(false);

				is_select_all = false;
			}
			break;
		case R.id.delete:
			// Copies the markers into the checked_ fields, which delete_hasdownload_video reads.
			checked_download = down_rl_itemSelect.isChecked();
			checked_kjjc = down_rl_itemSelect_kjjc.isChecked();
			checked_cjfg = down_rl_itemSelect_cjfg.isChecked();
			checked_kjdsh = down_rl_itemSelect_kjdsh.isChecked();
			checked_dsh = down_rl_itemSelect_dsh.isChecked();
			checked_sh = down_rl_itemSelect_sh.isChecked();
			checked_rx = down_rl_itemSelect_rx.isChecked();
			checked_tbsj = down_rl_itemSelect_tbsj.isChecked();
			// With nothing checked, the select-all state is reset and a toast says there is
			// nothing to delete.
			if (!checked_download && !checked_kjjc && !checked_cjfg
					&& !checked_kjdsh && !checked_tbsj	&& !checked_rx && !checked_dsh && !checked_sh) {
				is_select_all = false;
				select_all.setText("全选");
				ToastUtils.show(this, "没有数据可以删除!");
			} else {
				// 如果没有项那么就不能进行删除操作
				if (this.down_rl.getVisibility() == View.GONE && this.rl_cache_item_01.getVisibility() == View.GONE
						&& this.rl_cache_item_02.getVisibility() == View.GONE &&this.rl_cache_item_03.getVisibility() == View.GONE
						&& this.rl_cache_item_04.getVisibility() == View.GONE && this.rl_cache_item_05.getVisibility() == View.GONE
						&& this.rl_cache_item_06.getVisibility() == View.GONE && this.rl_cache_item_07.getVisibility() == View.GONE) {
					ToastUtils.show(this, "请选择要删除的项");
				} else { // 如果有项存在，然后开始删除操作
							// 如果选择了删除正在缓存的视频
					if (checked_download) {
						// The download row is checked and downloads remain, so a confirm dialog is
						// shown. With an empty download list this goes straight to deleting
						// finished videos.
						if (downloadManager.getDownloadInfoListCount() > 0) { // 提示框
							delete_download_dialog();
						} else {
							delete_hasdownload_video();
						}
					} else {
						delete_hasdownload_video();
					}

				}
			}
			break;
		}
	}
	/**
	 * For each checked subject it scans every DAO record and deletes those with that subject code
	 * and download state "true" through FileSizeUtil.deleteVideo. It then hides the row and shows
	 * a toast. checked_download is not read here. Afterwards it leaves edit mode and recomputes
	 * the footer and rows from disk.
	 */
	public void delete_hasdownload_video() { // 删除已下载视频
		if (checked_kjjc) {
			String ps_filepath = PathUtil.basePath + "/video/ps";
			try {
				List<CachedShow> cachedShows = downloadDao.findAll();
				for (CachedShow cs : cachedShows) {
					String filePath;
					// A record with an empty file path falls back to its new file path.
					if(!TextUtils.isEmpty(cs.getFilePath())){
						filePath =  cs.getFilePath();
					}else{
						filePath =  cs.getNewfilePath();
					}
					if("1".equals(cs.getVideoSubject())){
						if("true".equals(cs.getDownloadState())){// 是否下载
							// 删除视频
							FileSizeUtil.deleteVideo(filePath,downloadDao,"1");
						}
					}
				}
				// The row is hidden right away, and the initOpration call at the end redraws every
				// row from disk.
				this.rl_cache_item_01.setVisibility(View.GONE);// 隐藏
				ToastUtils.show(this, "删除成功");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (checked_cjfg) {
			String ym_filepath = PathUtil.basePath + "/video/ym";
			try {
				List<CachedShow> cachedShows = downloadDao.findAll();
				for (CachedShow cs : cachedShows) {
					String filePath;
					if(!TextUtils.isEmpty(cs.getFilePath())){
						filePath =  cs.getFilePath();
					}else{
						filePath =  cs.getNewfilePath();
					}
					if("2".equals(cs.getVideoSubject())){
						if("true".equals(cs.getDownloadState())){// 是否下载
							// 删除视频
							FileSizeUtil.deleteVideo(filePath,downloadDao,"2");
						}
					}
				}
				this.rl_cache_item_02.setVisibility(View.GONE);// 隐藏
				ToastUtils.show(this, "删除成功");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		if (checked_kjdsh) {
			String yd_filepath = PathUtil.basePath + "/video/yd";
			try {
				List<CachedShow> cachedShows = downloadDao.findAll();
				for (CachedShow cs : cachedShows) {
					String filePath;
					if(!TextUtils.isEmpty(cs.getFilePath())){
						filePath =  cs.getFilePath();
					}else{
						filePath =  cs.getNewfilePath();
					}
					if("3".equals(cs.getVideoSubject())){
						if("true".equals(cs.getDownloadState())){// 是否下载
							// 删除视频
							FileSizeUtil.deleteVideo(filePath,downloadDao,"3");
						}
					}
				}
				this.rl_cache_item_03.setVisibility(View.GONE);// 隐藏
				ToastUtils.show(this, "删除成功");
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
		if (checked_dsh) {
			String zyyd_filepath = PathUtil.basePath + "/video/yd";
			try {
				List<CachedShow> cachedShows = downloadDao.findAll();
				for (CachedShow cs : cachedShows) {
					String filePath;
					if(!TextUtils.isEmpty(cs.getFilePath())){
						filePath =  cs.getFilePath();
					}else{
						filePath =  cs.getNewfilePath();
					}
					if("4".equals(cs.getVideoSubject())){
						if("true".equals(cs.getDownloadState())){// 是否下载
							// 删除视频
							FileSizeUtil.deleteVideo(filePath,downloadDao,"4");
						}
					}
				}
				this.rl_cache_item_04.setVisibility(View.GONE);// 隐藏
				ToastUtils.show(this, "删除成功");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (checked_sh) {
			String cad_filepath = PathUtil.basePath + "/video/yd";
			try {
				List<CachedShow> cachedShows = downloadDao.findAll();
				for (CachedShow cs : cachedShows) {
					String filePath;
					if(!TextUtils.isEmpty(cs.getFilePath())){
						filePath =  cs.getFilePath();
					}else{
						filePath =  cs.getNewfilePath();
					}
					if("5".equals(cs.getVideoSubject())){
						if("true".equals(cs.getDownloadState())){// 是否下载
							// 删除视频
							FileSizeUtil.deleteVideo(filePath,downloadDao,"5");
						}
					}
				}
				this.rl_cache_item_05.setVisibility(View.GONE);// 隐藏
				ToastUtils.show(this, "删除成功");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		if (checked_rx) {
			String rx_filepath = PathUtil.basePath + "/video/yd";
			try {
				List<CachedShow> cachedShows = downloadDao.findAll();
				for (CachedShow cs : cachedShows) {
					String filePath;
					if(!TextUtils.isEmpty(cs.getFilePath())){
						filePath =  cs.getFilePath();
					}else{
						filePath =  cs.getNewfilePath();
					}
					if("7".equals(cs.getVideoSubject())){
						if("true".equals(cs.getDownloadState())){// 是否下载
							// 删除视频
							FileSizeUtil.deleteVideo(filePath,downloadDao,"7");
						}
					}
				}				
				this.rl_cache_item_06.setVisibility(View.GONE);// 隐藏
				ToastUtils.show(this, "删除成功");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		if (checked_tbsj) {
			String tbsj_filepath = PathUtil.basePath + "/video/yd";
			try {
				List<CachedShow> cachedShows = downloadDao.findAll();
				for (CachedShow cs : cachedShows) {
					String filePath;
					if(!TextUtils.isEmpty(cs.getFilePath())){
						filePath =  cs.getFilePath();
					}else{
						filePath =  cs.getNewfilePath();
					}
					if("8".equals(cs.getVideoSubject())){
						if("true".equals(cs.getDownloadState())){// 是否下载
							// 删除视频
							FileSizeUtil.deleteVideo(filePath,downloadDao,"8");
						}
					}
				}	
				this.rl_cache_item_07.setVisibility(View.GONE);// 隐藏
				ToastUtils.show(this, "删除成功");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Leaves edit mode the same way the cancel tap does: markers hidden and unchecked, labels
		// restored.
		this.edit_ll.setVisibility(View.GONE);

		this.down_rl_itemSelect.setVisibility(View.GONE);
		this.down_rl_itemSelect_kjjc.setVisibility(View.GONE);
		this.down_rl_itemSelect_cjfg.setVisibility(View.GONE);
		this.down_rl_itemSelect_kjdsh.setVisibility(View.GONE);
		this.down_rl_itemSelect_dsh.setVisibility(View.GONE);
		
		this.down_rl_itemSelect_sh.setVisibility(View.GONE);
		this.down_rl_itemSelect_rx.setVisibility(View.GONE);
		this.down_rl_itemSelect_tbsj.setVisibility(View.GONE);

		this.down_rl_itemSelect.setChecked(false);
		this.down_rl_itemSelect_kjjc.setChecked(false);
		this.down_rl_itemSelect_cjfg.setChecked(false);
		this.down_rl_itemSelect_kjdsh.setChecked(false);
		this.down_rl_itemSelect_dsh.setChecked(false);
		
		this.down_rl_itemSelect_sh.setChecked(false);
		this.down_rl_itemSelect_rx.setChecked(false);
		this.down_rl_itemSelect_tbsj.setChecked(false);

		is_select_all = false;
		this.select_all.setText("全选");
		this.tv_bar_right.setText("编辑");
		// Footer first, then rows. initOpration may switch to the empty-state image if every row
		// is now gone.
		reloadFootPro();
		initOpration();

	}
	/**
	 * Builds the warning dialog; the confirm and cancel listeners both get this activity.
	 */
	public void delete_download_dialog() { // dialog 删除
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(" 警告");
		dialog.setMessage("有正在缓存的视频，是否删除");
		dialog.setPositiveButton("确认", new ConfirmDeleteListener(this));
		dialog.setNegativeButton("取消", new CancelDeleteListener(this));
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the Timer stops further DownloadSpeedTask runs, so the task no longer touches
		// this activity after it is destroyed.
		if (this.timer_playtime != null && this.task_playtime != null) {
			this.timer_playtime.cancel();
			this.task_playtime.cancel();
			this.timer_playtime = null;
			this.task_playtime = null;
		}
		// The DAO is closed only after the timer is stopped.
		closeDB();
		// System.gc() is only a request; the runtime may ignore it.
		System.gc();
		super.onDestroy();
	}

}
