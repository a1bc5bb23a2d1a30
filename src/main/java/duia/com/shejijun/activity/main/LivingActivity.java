/*
 * Hosts a live class in a WebView and places chat and red-packet buttons over it. The page address
 * ends with the LivingVideo_Id intent extra and loads with JavaScript and plugins on. A full wake
 * lock is held from onResume to onPause. The chat button opens ChatSdk or a QQ chat depending on
 * the DUIA_CHAT preference, while the red packet always opens ChatSdk. isClickEMChat tells onPause
 * whether the user left for chat. initListener builds a shake animation for the red packet and
 * posts message 2 to LivingHandler two seconds later.
 */
package duia.com.shejijun.activity.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.kj.kjb.util.ConnectionUtils;
import com.evdanix.xn.ChatSdk;
import com.helper.PreferenceHelper;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class LivingActivity extends BaseActivity {

	private LinearLayout action_bar_back;
	private TextView back_title, bar_title;
	private ImageView iv_bar_right, iv_qq, redpacket;
	private int livingVideo_id;
	/**
	 * Set true by either chat entry and reset in onResume, so only the pause that follows a chat
	 * tap skips the page reload.
	 */
	private boolean isClickEMChat = false;

	Handler handler = new LivingHandler(this);

	WebView webView;

	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;

	AnimatorSet animSetXY;
	/**
	 * Starts true; the red-packet tap is the only place in this class that clears it.
	 */
	boolean repect = true;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_living);

		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Acquire in onResume and release in onPause are paired. A reference-counted wake lock
		// throws on a release with no matching acquire, so the two must stay balanced.
		wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
	}

	@Override
	public void initResources() {
		// Defaults to 0 when the extra is absent, which still yields an address ending in /0.
		livingVideo_id = getIntent().getIntExtra("LivingVideo_Id", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isClickEMChat = false;
		wakeLock.acquire();
		MobclickAgent.onPageStart("LivingActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		wakeLock.release();
		if (!isClickEMChat) {
			// On any exit other than a chat tap, the page is reloaded and its current state is
			// dropped. After a chat tap the page is left as it is.
			webView.reload();
		}

		MobclickAgent.onPageEnd("LivingActivity");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		dismissProgressDialog();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		dismissProgressDialog();
		super.onDestroy();
	}

	@Override
	public void initView() {
		bar_title = (TextView) findViewById(R.id.bar_title);
		back_title = (TextView) findViewById(R.id.back_title);
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
		iv_qq = (ImageView) findViewById(R.id.iv_qq);
		redpacket = (ImageView) findViewById(R.id.redpacket);
		redpacket.setVisibility(View.VISIBLE);
		webView = (WebView) findViewById(R.id.webView);
	}

	@Override
	public void initOpration() {
		bar_title.setText("直播课堂");
		iv_bar_right.setVisibility(View.INVISIBLE);
		back_title.setText("  ");
		// A missing DUIA_CHAT defaults to XIAONENG, so the icon here and the branch in onClick
		// both pick ChatSdk unless the preference holds another value.
		if ("XIAONENG".equals(PreferenceHelper.getString(getApplicationContext(), "DUIA_CHAT", "XIAONENG"))) {
			iv_qq.setImageResource(R.drawable.baoban_huanxin);
		} else {
			iv_qq.setImageResource(R.drawable.qq);
		}
		iv_qq.setVisibility(View.VISIBLE);
		LogUtils.e("直播课堂的地址：http://www.liveschool.example/videoLive/go/" + livingVideo_id);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl("http://www.liveschool.example/videoLive/go/" + livingVideo_id);
		webView.setWebViewClient(new LivingWebViewClient(this));
	}

	@Override
	public void initListener() {
		action_bar_back.setOnClickListener(this);
		iv_qq.setOnClickListener(this);
		redpacket.setOnClickListener(this);
		initAnimal();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			// Reloaded before finishing; onPause will reload it again because isClickEMChat is
			// false on this path.
			webView.reload();
			finish();
			break;
		case R.id.iv_qq:
			// 根据配置切换聊天系统
			if ("XIAONENG".equals(PreferenceHelper.getString(getApplicationContext(), "DUIA_CHAT", "XIAONENG"))) {
				isClickEMChat = true;
				Map<String, String> map = new HashMap<String, String>();
				map.put("Where", "ZhiBoKeTang_SSX");
				MobclickAgent.onEvent(this, "XNChat", map);
				startXiaoNengActivity();
			} else {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Where", "ZhiBoKeTang_SSX");
				MobclickAgent.onEvent(this, "QQChat", map);
				ConnectionUtils.joinQqChat(LivingActivity.this);
			}
			break;
		case R.id.redpacket:
			// Unlike the chat button, the red packet ignores DUIA_CHAT and always opens ChatSdk;
			// it also clears repect.
			repect = false;
			isClickEMChat = true;
			Map<String, String> map = new HashMap<String, String>();
			map.put("Where", "ZhiBoKeTang_SSX");
			MobclickAgent.onEvent(this, "XNChat", map);
			startXiaoNengActivity();
			break;
		default:
			break;
		}
	}

	private void startXiaoNengActivity() {
		ChatSdk.startChat(this);
	}

	/**
	 * 红包动画
	 */
	private void initAnimal() {
		// Three identical swings of 0 to 45 to -45 to 0 degrees, each taking 50 + 100 + 50 ms,
		// play back to back for 600 ms in total. The last step keeps the animator's default
		// interpolator.
		animSetXY = new AnimatorSet();

		ObjectAnimator step1_a = ObjectAnimator.ofFloat(redpacket, "rotation", 0f, 45f);
		step1_a.setDuration(50L);
		step1_a.setInterpolator(new DecelerateInterpolator());

		ObjectAnimator step2_b = ObjectAnimator.ofFloat(redpacket, "rotation", 45f, -45f);
		step2_b.setDuration(100L);
		step2_b.setInterpolator(new AccelerateDecelerateInterpolator());

		ObjectAnimator step3_c = ObjectAnimator.ofFloat(redpacket, "rotation", -45f, 0f);
		step3_c.setDuration(50L);
		step3_c.setInterpolator(new DecelerateInterpolator());

		ObjectAnimator step4_a = ObjectAnimator.ofFloat(redpacket, "rotation", 0f, 45f);
		step4_a.setDuration(50L);
		step4_a.setInterpolator(new DecelerateInterpolator());

		ObjectAnimator step5_b = ObjectAnimator.ofFloat(redpacket, "rotation", 45f, -45f);
		step5_b.setDuration(100L);
		step5_b.setInterpolator(new AccelerateDecelerateInterpolator());

		ObjectAnimator step6_c = ObjectAnimator.ofFloat(redpacket, "rotation", -45f, 0f);
		step6_c.setDuration(50L);
		step6_c.setInterpolator(new DecelerateInterpolator());

		ObjectAnimator step7_a = ObjectAnimator.ofFloat(redpacket, "rotation", 0f, 45f);
		step7_a.setDuration(50L);
		step7_a.setInterpolator(new DecelerateInterpolator());

		ObjectAnimator step8_b = ObjectAnimator.ofFloat(redpacket, "rotation", 45f, -45f);
		step8_b.setDuration(100L);
		step8_b.setInterpolator(new AccelerateDecelerateInterpolator());

		ObjectAnimator step9_c = ObjectAnimator.ofFloat(redpacket, "rotation", -45f, 0f);
		step9_c.setDuration(50L);

		animSetXY.addListener(new RedPacketShakeListener(this));

		animSetXY.playSequentially(step1_a, step2_b, step3_c, step4_a, step5_b, step6_c, step7_a, step8_b, step9_c);
		// The set is only assembled here, and nothing in this method starts animSetXY.
		// LivingHandler receives message 2 after 2000 ms.
		handler.sendEmptyMessageDelayed(2, 2 * 1000);
	}
}
