/*
 * Shows a page inviting the user to follow a subscription account. Once the window has focus and
 * the views have their measured heights, onWindowFocusChanged pushes the lower block down into the
 * leftover height. Tapping the account row copies its id to the clipboard and opens an external
 * messaging app by its explicit launcher component, with a toast when that app is missing.
 * onResume shows a follower count kept in the "config" preferences and stores it raised by a
 * random amount for the next visit.
 */
package duia.com.shejijun.activity.main;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import duia.com.shejijun.R;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.utils.DensityUtil;
import duia.com.shejijun.utils.NetworkUtils;

/**
 * @description: 关注微信订阅号
 */
public class WXActivity extends BaseActivity {

	private LinearLayout action_bar_back;
	private TextView bar_title;
	private ImageView iv_bar_right;
	private RelativeLayout re_wx_actionbar;
	
	private RelativeLayout rl_wx;
	private TextView tv_num;
	private RelativeLayout rl_right;
	LinearLayout wx_ll;
	private LinearLayout linear_wx_above,linear_wx_below;
	private LinearLayout.LayoutParams lp;
	private int statusHeight;
	private ImageView bar_back;
	private int chaHeight;
	int allHeight;


	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_wx);
	}

	@Override
	public void initResources() {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		statusHeight = NetworkUtils.getStatusBarHeight(this);
		// The leftover height is allHeight minus the upper block, 45dp and 20dp. For example, at
		// density 2 that is 1500 - 700 - 90 - 40 = 670 pixels.
		chaHeight = allHeight - linear_wx_above.getHeight() - DensityUtil.dip2px(this,45)
				-  DensityUtil.dip2px(this, 20);
		// This runs on every focus change, gained or lost. If the leftover exceeds the lower
		// block, the difference becomes its top margin, e.g. 670 - 500 = 170. If it is smaller, a
		// fixed 75dp margin is used. An exact fit leaves the layout unchanged.
		if(chaHeight  > linear_wx_below.getHeight()) {
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, chaHeight  - linear_wx_below.getHeight(), 0, 0);
			linear_wx_below.setLayoutParams(lp);
		}else if(chaHeight  < linear_wx_below.getHeight()){
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, DensityUtil.dip2px(this, 75), 0, 0);
			linear_wx_below.setLayoutParams(lp);
		}
	}

	@Override
	public void initView() {
		bar_title = (TextView) findViewById(R.id.bar_title);
		bar_title.setText("关注微信订阅号");
		bar_title.setTextColor(getResources().getColor(R.color.white));
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		bar_back= (ImageView) findViewById(R.id.bar_back);
		bar_back.setImageResource(R.drawable.dingbufanhuianniu2);
		iv_bar_right.setVisibility(View.GONE);
		rl_right = (RelativeLayout) findViewById(R.id.rl_right);

		re_wx_actionbar = (RelativeLayout) findViewById(R.id.re_wx_actionbar);

		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);

		linear_wx_above = (LinearLayout) findViewById(R.id.li_06);
		linear_wx_below = (LinearLayout) findViewById(R.id.li_07);

		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
		rl_wx = (RelativeLayout) findViewById(R.id.rl_wx);
		tv_num = (TextView) findViewById(R.id.tv_07);

		wx_ll= (LinearLayout) findViewById(R.id.wx_ll);
		wx_ll.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new WXLayoutListener(WXActivity.this));
		
	}

	@Override
	public void initOpration() {
		re_wx_actionbar.setBackgroundColor(getResources().getColor(R.color.default_color));
	}

	@Override
	public void initListener() {
		action_bar_back.setOnClickListener(this);
		rl_wx.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.action_bar_back:
			onBackPressed();
			break;

		case R.id.rl_wx:

			ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			// The id is copied before the launch; the intent below only opens the other app's main
			// launcher screen.
			cmb.setText("duiasheji"); // 复制数据到剪切板
			cmb.getText(); // 从剪切板获取数据
			try {
				Intent intent = new Intent();
				ComponentName cmp = new ComponentName("com.tencent.mm",
						"com.tencent.mm.ui.LauncherUI");
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setComponent(cmp);
				startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT)
						.show();
			}
			
			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//读取缓存的关注人数
		SharedPreferences config = getSharedPreferences("config", Context.MODE_PRIVATE);
		// The first visit shows the default 291051.
		int guanzhunum = config.getInt("guanzhunum", 291051);
		tv_num.setText("" + guanzhunum);
		// Math.random() is in [0,1), so anInt ranges from 30 to 59. The screen shows the value
		// read above, and the raised value appears only on the next onResume. commit() writes
		// synchronously.
		int anInt = (int) (30 + Math.random() * 30);
		config.edit().putInt("guanzhunum", guanzhunum + anInt).commit();
	}
}
