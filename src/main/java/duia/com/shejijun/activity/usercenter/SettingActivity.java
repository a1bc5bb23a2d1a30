/*
 * Settings screen that shows and toggles three on/off preferences and lets the user pick where
 * downloads are stored. The BaseActivity hooks split the work: setContentLayout inflates the
 * layout, initResources records whether an external SD card exists, initView looks up the widgets,
 * initOpration paints each toggle and the storage label from PreferenceHelper, and initListener
 * routes clicks to onClick. initOpration reads hasExtSDCard and the view fields, so it needs
 * initResources and initView to have run first. Each toggle method reads its preference, flips it
 * and redraws its icon, so the stored value and the icon stay in step.
 */
package duia.com.shejijun.activity.usercenter;

import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.helper.PreferenceHelper;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.activity.download.DownloadManager;
import duia.com.shejijun.activity.download.DownloadService;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.utils.CacheEnvUtil;
import duia.com.shejijun.utils.LogcatHelper;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.utils.SdCardUtil;
import duia.com.shejijun.utils.ToastUtils;

public class SettingActivity extends BaseActivity {

	/**
	 * Set in initResources. It decides both the storage label shown in initOpration and whether
	 * tapping the storage row opens the chooser or shows a toast.
	 */
	public boolean hasExtSDCard = false;

	/**
	 * Null until showChooseDialog first runs. Each call replaces it with a new popup, and
	 * onDestroy dismisses whichever one is still showing.
	 */
	public PopupWindow popChooseDialog = null;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_setting);
	}

	@Override
	public void initResources() {
		hasExtSDCard = SdCardUtil.hasExternalSdCard();
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The same page name is passed to onPageEnd in onPause, so the start and end calls refer
		// to one page.
		MobclickAgent.onPageStart("SettingActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingActivity");
		MobclickAgent.onPause(this);
	}

	private ImageView iv_set_alert;
	private TextView bar_title;
	private TextView back_title;
	private ImageView iv_erweima;
	private LinearLayout action_bar_back;
	private ImageView iv_start_cache;
	private ImageView iv_234_cache;
	private RelativeLayout rl_setting_01;
	private RelativeLayout rl_setting_02;
	private RelativeLayout rl_setting_03;
	private RelativeLayout rl_setting_download_path_choose;
	private RelativeLayout rl_setting_logcat;
	TextView tv_download_choose_name;
	TextView tv_download_choose_size;

	@Override
	public void initView() {
		bar_title = (TextView) findViewById(R.id.bar_title);
		back_title = (TextView) findViewById(R.id.back_title);
		iv_erweima = (ImageView) findViewById(R.id.iv_bar_right);
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
		iv_set_alert = (ImageView) findViewById(R.id.iv_set_alert);
		iv_start_cache = (ImageView) findViewById(R.id.iv_start_cache);
		iv_234_cache = (ImageView) findViewById(R.id.iv_234_cache);
		rl_setting_01 = (RelativeLayout) findViewById(R.id.rl_setting_01);
		rl_setting_02 = (RelativeLayout) findViewById(R.id.rl_setting_02);
		rl_setting_03 = (RelativeLayout) findViewById(R.id.rl_setting_03);
		rl_setting_logcat = (RelativeLayout) findViewById(R.id.rl_setting_logcat);
		rl_setting_download_path_choose = (RelativeLayout) findViewById(R.id.rl_setting_download_path_choose);

		tv_download_choose_name = (TextView) findViewById(R.id.tv_download_choose_name);
		tv_download_choose_size = (TextView) findViewById(R.id.tv_download_choose_size);
	}

	@Override
	public void initOpration() {
		bar_title.setText("设置");
		iv_erweima.setVisibility(View.INVISIBLE);
		back_title.setText("个人中心");
		// Each preference has its own default when unset: the class alert defaults to on, and both
		// cache switches default to off. The change_ methods read with the same defaults, so the
		// first tap always flips what is shown here.
		if (PreferenceHelper.get(this, "is_alert_open_class", true)) {
			iv_set_alert.setImageResource(R.drawable.set_open);
		} else {
			iv_set_alert.setImageResource(R.drawable.set_close);
		}
		if (PreferenceHelper.get(this, "is_start_cache", false)) {
			iv_start_cache.setImageResource(R.drawable.set_open);
		} else {
			iv_start_cache.setImageResource(R.drawable.set_close);
		}

		if (PreferenceHelper.get(this, "is_start_234cache", false)) {
			iv_234_cache.setImageResource(R.drawable.set_open);
		} else {
			iv_234_cache.setImageResource(R.drawable.set_close);
		}

		// Without an external card, phone storage is shown whatever the stored choice is. With a
		// card, is_choose_SDCard defaults to true, so a fresh install shows the SD card and the
		// free space at SdCardUtil.getSdCardPath.
		if (hasExtSDCard) {
			boolean isChoose = PreferenceHelper.get(SettingActivity.this,
					"is_choose_SDCard", true);
			if (isChoose) {
				tv_download_choose_name.setText("SD卡存储");
				tv_download_choose_size.setText(SdCardUtil
						.formatFreeSpace(SdCardUtil.getSdCardPath(this)));
			} else {
				tv_download_choose_name.setText("手机存储");
				tv_download_choose_size
						.setText(SdCardUtil.formatFreeSpace(Environment
								.getExternalStorageDirectory().getPath()));
			}
		} else {
			tv_download_choose_name.setText("手机存储");
			tv_download_choose_size
					.setText(SdCardUtil.formatFreeSpace(Environment
							.getExternalStorageDirectory().getPath()));

		}
	}

	@Override
	public void initListener() {
		action_bar_back.setOnClickListener(this);
		rl_setting_01.setOnClickListener(this);
		rl_setting_02.setOnClickListener(this);
		rl_setting_03.setOnClickListener(this);
		rl_setting_download_path_choose.setOnClickListener(this);
		rl_setting_logcat.setOnClickListener(this);
	}

	/**
	 * The activity is registered as the click listener for every row in initListener and
	 * dispatches on view id. Ids not listed fall to default and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			SettingActivity.this.finish();
			break;
		case R.id.rl_setting_01: // 开课提醒
			change_alert();
			break;
		case R.id.rl_setting_02:
			change_cache();
			break;
		case R.id.rl_setting_03:
			change_234_cache();
			break;
		case R.id.rl_setting_logcat: // 写入LOG
			LogcatHelper.start(this);
			break;
		case R.id.rl_setting_download_path_choose: // 选择手机的存储位置
			// The chooser compares phone and SD free space, so it opens only when an external card
			// was detected. Otherwise a short toast explains why.
			if (hasExtSDCard) {
				showChooseDialog();
			} else {
				ToastUtils.show(this, "您的手机缺少外置SD卡,无法选择!",
						Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The stored value and the icon change together. Switching alerts off also stops JPush
	 * delivery. Switching them on resumes it and confirms with a toast; there is no toast when
	 * switching off.
	 */
	private void change_alert() {
		boolean isOpen = PreferenceHelper.get(SettingActivity.this,
				"is_alert_open_class", true);
		if (isOpen) {
			iv_set_alert.setImageResource(R.drawable.set_close);
			PreferenceHelper.put(SettingActivity.this,
					"is_alert_open_class", false);
			JPushInterface.stopPush(getApplicationContext());
		} else {
			iv_set_alert.setImageResource(R.drawable.set_open);
			PreferenceHelper.put(SettingActivity.this,
					"is_alert_open_class", true);
			Toast.makeText(getApplication(), "设置成功!", Toast.LENGTH_SHORT)
					.show();
			JPushInterface.resumePush(getApplicationContext());
		}
	}

	/**
	 * Flips is_start_cache, reading it with a default of false, and updates the icon and the
	 * preference together. Nothing else is triggered here.
	 */
	private void change_cache() {
		boolean isStartCache = PreferenceHelper.get(SettingActivity.this,
				"is_start_cache", false);
		if (isStartCache) {
			iv_start_cache.setImageResource(R.drawable.set_close);
			PreferenceHelper.put(SettingActivity.this, "is_start_cache", false);
		} else {
			iv_start_cache.setImageResource(R.drawable.set_open);
			PreferenceHelper.put(SettingActivity.this, "is_start_cache", true);
		}
	}

	private void change_234_cache() {
		boolean isStartCache = PreferenceHelper.get(SettingActivity.this,
				"is_start_234cache", false);
		if (isStartCache) {
			iv_234_cache.setImageResource(R.drawable.set_close);
			PreferenceHelper
					.put(SettingActivity.this, "is_start_234cache", false);
		} else {
			iv_234_cache.setImageResource(R.drawable.set_open);
			PreferenceHelper.put(SettingActivity.this, "is_start_234cache",
					true);
		}
		// The preference is read back after being written, so this branch runs only when the
		// switch has just been turned off and no network is available. In that case every download
		// in the DownloadManager from DownloadService is stopped. Turning the switch on, or off
		// while online, leaves downloads running.
		if (!NetworkUtils.isNetworkAvailable(this)
				&& !PreferenceHelper.get(this, "is_start_234cache", false)) {
			DownloadManager manager = DownloadService
					.getDownloadManager(SettingActivity.this);
			try {
				manager.stopAllDownload();
			} catch (DbException e) {
			}
		}
	}

	/**
	 * Builds a new full-screen popup from dialog_choose_path on each call and fills in the free
	 * space for phone storage and for the SD card. It then shows the popup before wiring its
	 * listeners. The checkboxes start from is_choose_SDCard, which defaults to true, so the SD box
	 * is checked.
	 */
	public void showChooseDialog() {
		View parent = LayoutInflater.from(this).inflate(
				R.layout.dialog_choose_path, null);
		TextView tv_phone_size_tmp = (TextView) parent
				.findViewById(R.id.tv_space_phone);
		TextView tv_sd_size_tmp = (TextView) parent
				.findViewById(R.id.tv_space_sd);
		TextView tv_ok = (TextView) parent.findViewById(R.id.pop_ok_tv);
		TextView tv_cancle = (TextView) parent.findViewById(R.id.pop_cancle_tv);
		CheckBox cb_phone = (CheckBox) parent
				.findViewById(R.id.checkbox_phone);
		CheckBox cb_sd = (CheckBox) parent.findViewById(R.id.checkbox_sd);

		RelativeLayout rl_choose_phone = (RelativeLayout) parent
				.findViewById(R.id.rl_phone);

		RelativeLayout rl_choose_sd = (RelativeLayout) parent
				.findViewById(R.id.rl_sd);

		tv_phone_size_tmp.setText(SdCardUtil.formatFreeSpace(Environment
				.getExternalStorageDirectory().getPath()));
		tv_sd_size_tmp.setText(SdCardUtil.formatFreeSpace(SdCardUtil
				.getSdCardPath(this)));

		popChooseDialog = new PopupWindow(parent, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Gravity 0 with offsets 0,0 places the MATCH_PARENT popup at the top-left of the window
		// that ll_root belongs to, covering the screen.
		popChooseDialog.showAtLocation((View) findViewById(R.id.ll_root), 0, 0, 0);

		// The two row listeners get the checkboxes in opposite order: PhoneChooseListener takes
		// the phone box first, and SdChooseListener takes the SD box first.
		rl_choose_phone.setOnClickListener(new PhoneChooseListener(this,
				cb_phone, cb_sd));

		rl_choose_sd.setOnClickListener(new SdChooseListener(this, cb_sd,
				cb_phone));

		boolean isChoose = PreferenceHelper.get(SettingActivity.this,
				"is_choose_SDCard", true);
		if (isChoose) {
			cb_sd.setChecked(true);
			cb_phone.setChecked(false);
		} else {
			cb_sd.setChecked(false);
			cb_phone.setChecked(true);
		}
		CacheEnvUtil.setup(this, true);
		// The confirm listener gets both checkboxes, SD first, and the cancel listener gets only
		// the activity.
		tv_ok.setOnClickListener(new ConfirmChooseListener(this, cb_sd,cb_phone));
		tv_cancle.setOnClickListener(new CancelChooseListener(this));
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a showing popup from outliving the activity's window when the
		// screen is destroyed.
		if (popChooseDialog != null && popChooseDialog.isShowing()) {
			popChooseDialog.dismiss();
		}
		super.onDestroy();
	}

}
