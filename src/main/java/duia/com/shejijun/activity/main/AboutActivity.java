/*
 * Shows the About screen: it binds the title bar and three text rows, colours the statement text
 * in two parts, and routes taps to going back, opening PrivacyActivity or joining a QQ group.
 * setContentLayout registers an AboutUpdateListener with UmengUpdateAgent and turns on its
 * automatic popup. The SHOW_ADD_QQ_GROUP preference decides whether the QQ row responds; it is
 * read in initListener, which needs the views initView has bound. onClick checks isClickable again
 * before joining. Page start and end are reported to Umeng analytics in onResume and onPause.
 */
package duia.com.shejijun.activity.main;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.helper.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

import duia.com.shejijun.R;
import duia.com.shejijun.activity.login.PrivacyActivity;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.utils.ActivityLauncher;
import duia.com.shejijun.utils.QqGroupUtils;

public class AboutActivity extends BaseActivity {

	private LinearLayout action_bar_back;
	private TextView back_title;
	private TextView bar_title;
	private ImageView iv_bar_right;
	
	private TextView tv_shengming;
	private TextView tv_yssm;
	private TextView tv_addQQs;

	final UmengUpdateListener listener = new AboutUpdateListener(this);
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_about);
		UmengUpdateAgent.setUpdateAutoPopup(true);
		UmengUpdateAgent.setUpdateListener(listener);
	}

	@Override
	public void initResources() {}

	@Override
	protected void onResume() {
		super.onResume();
		// The same page name is used in onPause so analytics can pair the start and end of this
		// visit.
		MobclickAgent.onPageStart("AboutActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AboutActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		bar_title = (TextView) findViewById(R.id.bar_title);
		back_title = (TextView) findViewById(R.id.back_title);
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);

		tv_shengming = (TextView) findViewById(R.id.tv_yssm);
		tv_yssm = (TextView) findViewById(R.id.tv_yssm);
		tv_addQQs = (TextView) findViewById(R.id.tv_addQQs);

			//更改字体颜色
			SpannableStringBuilder ssb = new SpannableStringBuilder(tv_shengming.getText().toString());
			// Characters 0 to 6 turn black and characters 8 to the end turn text_gray, so
			// character 7 keeps the layout colour. The text needs at least 8 characters or setSpan
			// throws IndexOutOfBoundsException; for a 20-character text the gray span covers 8 to
			// 20.
			ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.BLACK);
			ForegroundColorSpan fcs3 = new ForegroundColorSpan(getApplicationContext().getResources().getColor(R.color.text_gray));
			ssb.setSpan(fcs2, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// INCLUSIVE_INCLUSIVE makes text inserted at either edge of the gray range gray as
			// well, unlike the black span.
			ssb.setSpan(fcs3, 8, tv_shengming.getText().toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			tv_shengming.setText(ssb);
	}

	/**
	 * 检查是否显示加群按钮
	 */
	private void checkIsShowQQGroup() {
		// A missing key defaults to "true", which enables the row; any value other than exactly
		// "true" disables it and swaps its text.
		String showQQGroup = PreferenceHelper.getString(this, "SHOW_ADD_QQ_GROUP", "true");
		if ("true".equals(showQQGroup)) {
			tv_addQQs.setClickable(true);
		} else {
			tv_addQQs.setClickable(false);
			tv_addQQs.setText(getResources().getString(R.string.about_qq_unclick));
		}
	}
	
	@Override
	public void initOpration() {
		bar_title.setText("关于");
		iv_bar_right.setVisibility(View.INVISIBLE);
		back_title.setText("个人中心");
	}

	@Override
	public void initListener() {
		action_bar_back.setOnClickListener(this);
		tv_yssm.setOnClickListener(this);
		tv_addQQs.setOnClickListener(this);
		// Must run after setOnClickListener, because setting a listener makes the view clickable
		// again and would undo a disable done earlier.
		checkIsShowQQGroup();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.tv_yssm:
			ActivityLauncher.start(getApplicationContext(), PrivacyActivity.class);
			break;
		case R.id.tv_addQQs:
			// A disabled row does nothing even if a click arrives here.
			if (tv_addQQs.isClickable()) {
				String qqGroup = PreferenceHelper.getString(this, "Android_QQGroup", getResources().getString(R.string.ssx_qq_group_key));
				// An empty stored key falls back to the bundled ssx_qq_group_key string, which is
				// also the preference's default when the key is absent.
				if (!"".equals(qqGroup) && qqGroup!=null) {
					QqGroupUtils.joinGroup(AboutActivity.this, qqGroup);
				} else {
					QqGroupUtils.joinGroup(this,getResources().getString(R.string.ssx_qq_group_key));
				}
			}
			break;
		default:
		}
	}
}
