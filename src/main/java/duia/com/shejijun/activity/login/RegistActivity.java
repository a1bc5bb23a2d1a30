/*
 * Registration screen: collects nickname, email and password, checks them locally, and sends a
 * register request through ServerApi2 with serverHandler as the reply target. The fields set in
 * initView are read by initOpration, initListener and onClick. While a request is in flight, a
 * progress dialog is shown and the register button is disabled. The privacy link opens
 * PrivacyActivity.
 */
package duia.com.shejijun.activity.login;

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
import duia.com.shejijun.utils.ActivityLauncher;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.utils.ToastUtils;
import duia.com.shejijun.view.ClearEditText;
import duia.com.shejijun.view.EmailAutoCompleteTextView;

//注册
public class RegistActivity extends BaseActivity {
	private LinearLayout action_bar_back;
	private TextView tv_bar_right;
	private ImageView iv_bar_right;
	private TextView bar_title;
	private TextView back_title;
	private ClearEditText username;
	EmailAutoCompleteTextView email;
	ClearEditText passwd;
	Button regist_bt;
	private LinearLayout ll_yssm;

	@Override
	public void onBackPressed() {
		// Unlike LoginActivity, the dialog is dismissed after super.onBackPressed(), which has
		// already started finishing the activity.
		super.onBackPressed();
		dismissProgressDialog();
	}

	/**
	 * Built with this activity and handed to register as the reply target.
	 */
	Handler serverHandler = new RegistHandler(this);

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_regist);
	}

	@Override
	public void initResources() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RegistActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegistActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		bar_title = (TextView) findViewById(R.id.bar_title);
		back_title = (TextView) findViewById(R.id.back_title);
		tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);

		username = (ClearEditText) findViewById(R.id.username);
		email = (EmailAutoCompleteTextView) findViewById(R.id.email);
		passwd = (ClearEditText) findViewById(R.id.passwd);
		regist_bt = (Button) findViewById(R.id.regist_bt);
		ll_yssm = (LinearLayout) findViewById(R.id.ll_yssm);

	}

	@Override
	public void initOpration() {
		bar_title.setText("注册");
		back_title.setText("返回");
		iv_bar_right.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initListener() {
		regist_bt.setOnClickListener(this);
		action_bar_back.setOnClickListener(this);
		ll_yssm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.ll_yssm:
			ActivityLauncher.start(
					getApplicationContext(), PrivacyActivity.class);
			break;
		case R.id.regist_bt:
			// The network check runs first and returns early, so no field is checked while
			// offline.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				// 没有可用网络
				ToastUtils.show(this,
						this.getResources().getString(R.string.ssx_no_net));
				return;
			}
			// None of the inputs is trimmed, so only a truly empty nickname hits the first check;
			// "  " goes on to containsSpecialChar.
			String nickname = username.getText().toString();
			String emailStr = email.getText().toString();
			String pwdStr = passwd.getText().toString();

			// Checked in order (nickname empty, nickname characters, email empty, email format,
			// password length); the first failure shows its toast and nothing is sent.
			if (nickname.equals("")) {
				ToastUtils.show(this, "昵称不能为空");
			} else if (NetworkUtils.containsSpecialChar(nickname)) {
				ToastUtils.show(this, "昵称包含特殊字符");
			} else if (emailStr.equals("")) {
				ToastUtils.show(this, "请输入注册邮箱");
			} else if (!NetworkUtils.isEmailValid(emailStr)) {
				ToastUtils.show(this, "邮箱格式不正确");
			} else if ((pwdStr).length() < 6) {

				// The check is length < 6, so exactly six characters is accepted.
				ToastUtils.show(this, "请输入6位以上密码");
			} else {
				ServerApi2 api = new ServerApi2();
				// The fourth argument is the fixed string "105", passed unchanged.
				api.register(nickname, emailStr, pwdStr, "105", serverHandler);
				showProgressDialog_SSX("注册中...");
				// Disabled to stop repeat submissions; nothing in this class makes it clickable
				// again.
				regist_bt.setClickable(false);// 不可点击。
			}
			break;

		default:
			break;
		}
	}

}
