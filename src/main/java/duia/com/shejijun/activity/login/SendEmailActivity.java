/*
 * Email verification step of password recovery: reads the email from the Intent, starts a
 * countdown, and lets the user resend the email or submit the code. initTime replaces the Timer
 * with one that runs CountdownTask every second. The field second holds the count and is reset to
 * 60 on resend. Submitting calls forgetPassword with type 1 and a null password, and resends and
 * submits both reply to serverHandler. The timer is cancelled in onDestroy.
 */
package duia.com.shejijun.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.utils.ToastUtils;
import duia.com.shejijun.view.ClearEditText;

import java.util.Timer;

//发送邮箱成功后验证验证码
public class SendEmailActivity extends BaseActivity {
	private LinearLayout action_bar_back;
	private ImageView iv_bar_right;
	private TextView bar_title;
	private TextView back_title;
	String forget_pwd_email;
	Button send_newone;
	TextView tv_newsend;
	private Button ok;
	ClearEditText checkCode;
	/**
	 * Stays null until initTime runs; both initTime and onDestroy check it before cancelling.
	 */
	Timer timer = null;
	/**
	 * Starting value of the countdown, reset to 60 on each resend.
	 */
	int second = 60;
	private Handler serverHandler = new SendEmailHandler(this);
	/**
	 * A separate handler from serverHandler, built with this activity.
	 */
	Handler myHandler = new CountdownHandler(this);

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_send_email);
	}

	@Override
	public void initResources() {
		Intent intent = getIntent();
		forget_pwd_email = intent.getStringExtra("forget_pwd_email");

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SendEmailActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SendEmailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		bar_title = (TextView) findViewById(R.id.bar_title);
		back_title = (TextView) findViewById(R.id.back_title);
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
		send_newone = (Button) findViewById(R.id.send_newone);
		ok = (Button) findViewById(R.id.ok);
		tv_newsend = (TextView) findViewById(R.id.tv_newsend);
		checkCode = (ClearEditText) findViewById(R.id.checkCode);
	}

	@Override
	public void initOpration() {

		bar_title.setText("忘记密码");
		back_title.setText("返回");
		iv_bar_right.setVisibility(View.INVISIBLE);

	}

	@Override
	public void initListener() {
		action_bar_back.setOnClickListener(SendEmailActivity.this);
		send_newone.setOnClickListener(SendEmailActivity.this);
		ok.setOnClickListener(SendEmailActivity.this);
		// The countdown starts as soon as the listeners are attached, without a tap.
		initTime();
	}

	/**
	 * 获取验证码，计时
	 */
	private void initTime() {
		// The old timer is cancelled before replacement so two tasks never tick at once; a
		// cancelled java.util.Timer cannot be scheduled again, which is why a new one is created.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// The first run comes after a 1000 ms delay, then repeats every 1000 ms.
		timer.schedule(new CountdownTask(SendEmailActivity.this), (long) 1000,
				(long) 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.send_newone:
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.show(this,
						this.getResources().getString(R.string.ssx_no_net));
			} else {
				ServerApi2 api = new ServerApi2();
				// A resend shows no progress dialog, unlike the code submission below.
				api.sendForgetEmail(forget_pwd_email, serverHandler);
				// second is reset before initTime, so the new task counts from 60 rather than from
				// the old value.
				second = 60;
				initTime();
			}
			break;
		case R.id.ok:
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.show(this,
						this.getResources().getString(R.string.ssx_no_net));
			} else if ("".equals(checkCode.getText().toString())) {
				ToastUtils.show(this, "验证码不能为空！");
			} else {
				ServerApi2 api = new ServerApi2();
				// The code is sent untrimmed and the new password is null, since this step only
				// verifies the code.
				api.forgetPassword(checkCode.getText().toString(), forget_pwd_email,
						null, 1, serverHandler);
				showProgressDialog_SSX(null);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown task so it does not keep running after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
	}
}
