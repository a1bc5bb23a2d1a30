/*
 * Login screen: checks network, account and password, then sends the login request through
 * ServerApi2 with serverHandler as the reply target. The title bar's right text opens password
 * recovery, and other buttons open registration or the privacy page. The view fields are set in
 * initView and read by initOpration, initListener and onClick, so initView has to come first. The
 * progress dialog is shown when a login starts and is dismissed when back is pressed.
 */
package duia.com.shejijun.activity.login;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.utils.ActivityLauncher;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.utils.ToastUtils;
import duia.com.shejijun.view.ClearEditText;
import duia.com.shejijun.view.EmailAutoCompleteTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//登录
public class LoginActivity extends BaseActivity {
	private LinearLayout action_bar_back;
	private TextView tv_bar_right;
	private ImageView iv_bar_right;
	private TextView bar_title;
	private TextView back_title;
	private EmailAutoCompleteTextView email;
	private ClearEditText passwd;
	private Button login_bt;
	private Button go_regist;
	private LinearLayout loading;
	private Handler serverHandler = new LoginHandler(this);
	public static int REQUESTCODE_TOKEN = 10001;
	public static int REQUESTCODE_CODE = 10002;
	private LinearLayout ll_yssm;
	private ImageView qq_bt;
	private ImageView sina_bt;
	private ImageView xiaomi_bt;
	/**
	 * A character class: a single matching character anywhere in the password rejects it. It
	 * covers ASCII punctuation, full-width punctuation and any whitespace (\s). For example, "abc
	 * 123" fails because of the space, while "pass_word1" passes because '_' is not in the class.
	 */
	String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\\s]"; // 要过滤的字符串

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_login);
	}

	@Override
	public void initResources() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LoginActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		bar_title = (TextView) findViewById(R.id.bar_title);
		back_title = (TextView) findViewById(R.id.back_title);
		tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
		email = (EmailAutoCompleteTextView) findViewById(R.id.email);
		passwd = (ClearEditText) findViewById(R.id.passwd);
		login_bt = (Button) findViewById(R.id.login_bt);
		go_regist = (Button) findViewById(R.id.go_regist);
		loading = (LinearLayout) findViewById(R.id.loading);
		ll_yssm = (LinearLayout) findViewById(R.id.ll_yssm);
		qq_bt = (ImageView) findViewById(R.id.qq_bt);
		sina_bt = (ImageView) findViewById(R.id.sina_bt);
		xiaomi_bt = (ImageView) findViewById(R.id.xiaomi_bt);

	}

	@Override
	public void initOpration() {
		bar_title.setText("登录");
		back_title.setText("返回");
		tv_bar_right.setVisibility(View.VISIBLE);
		tv_bar_right.setText("忘记密码");
		iv_bar_right.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initListener() {
		action_bar_back.setOnClickListener(this);
		tv_bar_right.setOnClickListener(this);
		login_bt.setOnClickListener(this);
		go_regist.setOnClickListener(this);
		ll_yssm.setOnClickListener(this);
		qq_bt.setOnClickListener(this);
		sina_bt.setOnClickListener(this);
		xiaomi_bt.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// The dialog is dismissed before super.onBackPressed() finishes the activity, so it does
		// not outlive the window.
		dismissProgressDialog();
		super.onBackPressed();
	}

	@Override
	protected void onRestart() {

		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.tv_bar_right:
			// Started from the application context rather than from this activity.
			ActivityLauncher.start(
					getApplicationContext(), Forget01Activity.class);
			break;
		case R.id.login_bt:
			// The network check comes before the fields are read, so an offline user gets the
			// network toast even when both fields are empty.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				// 没有可用网络
				ToastUtils.show(this, this.getResources().getString(
						R.string.ssx_no_net), Toast.LENGTH_SHORT);
				return;
			}
			// Neither string is trimmed, so surrounding spaces in the account are sent as typed.
			// In the password, a space is rejected by the regEx check below.
			String loginStr = email.getText().toString();
			String pwdStr = passwd.getText().toString();
			if(TextUtils.isEmpty(loginStr) || TextUtils.isEmpty(pwdStr)){
				ToastUtils.show(this, "账号或密码不能为空", Toast.LENGTH_SHORT);
				return;
			}
			// The pattern is compiled on each click, and find() stops at the first match.
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(pwdStr);
			if (m.find()) {
				ToastUtils.show(this, "输入的密码含有特殊字符，请重新输入", Toast.LENGTH_SHORT);
				return;
			}

			// Keyboard, then dialog, then request; the result reaches serverHandler.
			NetworkUtils.hideKeyboard(this);
			showProgressDialog_SSX("登录中...");
			ServerApi2 api = new ServerApi2();
			api.login(getApplicationContext(), loginStr, pwdStr, serverHandler);
			break;
		case R.id.go_regist:
			ActivityLauncher.start(
					getApplicationContext(), RegistActivity.class);
			break;
		case R.id.ll_yssm:
			ActivityLauncher.start(
					getApplicationContext(), PrivacyActivity.class);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
