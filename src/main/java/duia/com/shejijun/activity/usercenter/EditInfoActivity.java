/*
 * Lets the user edit their nickname, email and password and change their avatar. initOpration
 * fills the fields from PreferenceHelper and shows the avatar. On confirm, onClick checks the
 * input and compares it with the stored values: if nothing changed it goes to HomeActivity,
 * otherwise it calls ServerApi2.updateUserInfo and serverHandler takes the reply. Tapping the
 * avatar starts a chain: gallery or camera, then the system crop, then setPicToView, which calls
 * uploadHeadPic with headServerHandler. The camera Uri is kept in saved instance state so the
 * chain survives the activity being recreated.
 */
package duia.com.shejijun.activity.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.helper.PreferenceHelper;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.activity.main.HomeActivity;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.bean.User;
import duia.com.shejijun.utils.ActivityLauncher;
import duia.com.shejijun.utils.AccountUtils;
import duia.com.shejijun.utils.BitmapUtil2;
import duia.com.shejijun.utils.FileSizeUtil;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.utils.PathUtil;
import duia.com.shejijun.utils.ToastUtils;
import duia.com.shejijun.view.CircleImageView;
import duia.com.shejijun.view.ClearEditText;
import duia.com.shejijun.view.EmailAutoCompleteTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 编辑用户信息的界面
 */
public class EditInfoActivity extends BaseActivity {
	CircleImageView iv_usercenter_pic;
	private LinearLayout action_bar_back;
	private TextView tv_bar_right;
	private ImageView iv_bar_right;
	private TextView bar_title;
	private RelativeLayout rl_all;
	private Button quit_bt;
	private TextView back_title;
	private ClearEditText et_username;
	LinearLayout going;
	private EmailAutoCompleteTextView et_email;
	private ClearEditText et_passwd;

	/**
	 * Cached avatar file for the current user id. showUserInfo reads it only when there is no
	 * network.
	 */
	private String picPath;	
	/**
	 * Target file for the camera shot, created in clickCamera before the camera starts.
	 */
	private File tempFile;
	/**
	 * Stays 0 unless a logged-in user was found in showUserInfo. setPicToView uploads only when it
	 * is non-zero.
	 */
	int user_Id;
	/** 拍照临时文件的绝对路径 */
	private String temppath;
	Bitmap picBitmap;
	private Bitmap bitmap;
	
	private File finalfile;

	// 使用照相机拍照获取图片
	private final static int CAMERA_WITH_DATA = 50;
	// 使用照片相册中的图片
	private final static int PHOTO_PICKED_WITH_DATA = 60;
	/** 图片裁剪需要传递的数据 */
	private final static int CUT_PHOTO = 70;
	/**裁剪后的图片路径*/
	private String cropPhotoPath;
	
	/**
	 * Full-screen quit prompt. onBackPressed dismisses it first, if it is showing, instead of
	 * leaving the activity.
	 */
	PopupWindow popDialog = null;
	/**
	 * Passed to the camera as EXTRA_OUTPUT. The CAMERA_WITH_DATA result reads the shot from here,
	 * because the camera is given no other place to put it.
	 */
	private Uri tempuri;
	/** 存放照片的文件夹 */
	private static final File PHOTO_DIR = new File(PathUtil.getBasePath() + "/");

	private int createnum=0;
	/**
	 * Receives the reply of updateUserInfo started from onClick.
	 */
	private Handler serverHandler = new EditInfoHandler(this);
	/**
	 * Receives the reply of uploadHeadPic started from setPicToView.
	 */
	private Handler headServerHandler = new HeadServerHandler(this);
	

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_edit_info);
	}

	@Override
	public void initResources() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EditInfoActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EditInfoActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	public void initView() {
		quit_bt = (Button) findViewById(R.id.quit_bt);
		bar_title = (TextView) findViewById(R.id.bar_title);
		back_title = (TextView) findViewById(R.id.back_title);
		tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
		iv_usercenter_pic = (CircleImageView) findViewById(R.id.iv_usercenter_pic);
		going = (LinearLayout) findViewById(R.id.going);
		et_username = (ClearEditText) findViewById(R.id.username);
		et_email = (EmailAutoCompleteTextView) findViewById(R.id.email);
		et_passwd = (ClearEditText) findViewById(R.id.passwd);
		rl_all = (RelativeLayout) findViewById(R.id.rl_all);
	}

	@Override
	public void initOpration() {
		bar_title.setText("个人信息");
		iv_bar_right.setVisibility(View.INVISIBLE);
		back_title.setText("个人中心");
		tv_bar_right.setVisibility(View.VISIBLE);
		tv_bar_right.setText("确定");
		
		// Each missing preference key falls back to "", so a first run shows empty fields.
		et_username.setText(PreferenceHelper.getString(this,
				"User_username", ""));
				
		// A stored email without "@" is shown blank. onClick applies the same rule when it decides
		// whether anything changed.
		if (PreferenceHelper.getString(this, "User_email", "")
				.contains("@")) 
		{
			et_email.setText(PreferenceHelper.getString(this,
					"User_email", ""));
			
		} 
		else
		{
			et_email.setText("");
		}	
		et_passwd.setText(PreferenceHelper.getString(this,
				"User_password", ""));
		
		showUserInfo();
	}

	private void showUserInfo() {
		// If offline, it loads the cached file and falls back to the ssx_tx drawable when that
		// returns null. If online, the image loader fetches the server picUrl. If not logged in,
		// it shows the compressed default drawable.
		if (AccountUtils.isLoggedIn()) {// 已登录
			User currentUser = AccountUtils.getCurrentUser();
			currentUser.getUsername();
			currentUser.getRegistDate();//拿到注册时间
			user_Id = currentUser.getId();
			picPath = PathUtil.getUserPicPath(user_Id);
			if (! NetworkUtils.isNetworkAvailable((Context) this)){
				Bitmap bitmap = BitmapUtil2.loadBitmap(picPath);
				if (bitmap==null) {
					iv_usercenter_pic.setImageResource(R.drawable.ssx_tx);
				}else {
					iv_usercenter_pic.setImageBitmap(bitmap);
				}
			}else{
				String picUrl = currentUser.getPicUrl();
				BitmapUtil2.getImageLoader(this).display(iv_usercenter_pic,picUrl,new ImageLoadCallback(this));
			}
		} else { // 未登录
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ssx_tx);
			iv_usercenter_pic.setImageBitmap(BitmapUtil2.compressBitmap(bitmap));
		}
	}

	@Override
	public void initListener() {
		quit_bt.setOnClickListener(this);
		action_bar_back.setOnClickListener(this);
		tv_bar_right.setOnClickListener(this);
		iv_usercenter_pic.setOnClickListener(this);
	}

	/**
	 * 打开提示框
	 */

	private void openDialog() {
		// The popup fills the screen over rl_all at offset 0,0. Its confirm and cancel listeners
		// receive this activity.
		View view = LayoutInflater.from(this)
				.inflate(R.layout.dialog_quit, null);
		TextView tv_confirm = (TextView) view.findViewById(R.id.pop_confirm_tv);
		TextView tv_cancel = (TextView) view.findViewById(R.id.pop_concel_tv);
		popDialog = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		popDialog.showAtLocation(rl_all, Gravity.NO_GRAVITY, 0, 0);
		tv_confirm.setOnClickListener(new QuitConfirmListener(this));
		tv_cancel.setOnClickListener(new QuitCancelListener(this));
	}

	@Override
	public void onBackPressed() {
		if (popDialog != null && popDialog.isShowing()) {
			popDialog.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.tv_bar_right:
			// The checks run in this order: network, non-empty nickname, email (optional, but it
			// must be valid when given), then password. The first failure shows a toast and stops.
			if (! NetworkUtils.isNetworkAvailable((Context) this)) {
				ToastUtils.show(this, getResources().getString(R.string.ssx_no_net));
				return ;
			}
			String username = et_username.getText().toString();
			String email = et_email.getText().toString();
			String passwd = et_passwd.getText().toString();
			if (username.equals("")) {
				ToastUtils.show(this, "昵称不能为空");
				return;
			}
			if (!TextUtils.isEmpty(email)) {
				if (!(NetworkUtils.isEmailValid(email))) {
					ToastUtils.show(this, "邮箱格式不正确");
					return;
				}
			}
			// A password of six spaces passes this length check, but it trims to "" and is
			// rejected below, and the field is cleared.
			if (passwd.length() < 6) {
				ToastUtils.show(this, "请输入6位以上密码");
				return;
			} else {
				if (passwd.trim().equals("") || passwd.trim() == null) {
					ToastUtils.show(this, "密码不能为空格");
					et_passwd.setText(null);
					return;
				}
			}
			
			// The typed values are compared with the stored ones. For example, a stored email
			// "abc" (no "@") was shown blank, so the email field must still be empty to count as
			// unchanged.
			String username2 = PreferenceHelper.getString(this, "User_username", "");
			String passwd2 = PreferenceHelper.getString(this, "User_password", "");
			String email2 = PreferenceHelper.getString(this, "User_email", "");
			
			if (email2.contains("@")) {				
				if (username.equals(username2) && passwd.equals(passwd2)&&email.equals(email2)) {
					// If nothing changed, the activity goes home without a server call. The break
					// leaves the switch before the update request.
					ActivityLauncher.start(getApplicationContext(), HomeActivity.class);
					finish();
					break;
				}
			}else {
				if (username.equals(username2) && passwd.equals(passwd2)&&email.equals("")) {
					ActivityLauncher.start(getApplicationContext(), HomeActivity.class);
					finish();
					break;
				}
			}

			// The progress dialog stays up until serverHandler handles the server reply.
			showProgressDialog_SSX("修改中...");
			new ServerApi2().updateUserInfo(email, passwd, username , serverHandler);
			break;
			
		case R.id.quit_bt:
			openDialog();
			break;
		case R.id.iv_usercenter_pic:
			showDialog();
			break;
		default:
			break;
		}
	}
	
	private void showDialog() {
		
		View popView = getLayoutInflater().inflate( R.layout.photo_choose_dialog, null);
		
		TextView tv_cancle = (TextView) popView.findViewById(R.id.tv_cancle);
		tv_cancle.getPaint().setFakeBoldText(true);
		// The dialog uses a transparent frame style with its own pop-in animation.
		final Dialog dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
		dialog.setContentView(popView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);  //设置窗口弹出动画

		WindowManager.LayoutParams  wl= window.getAttributes();

		//根据x，y坐标设置窗口需要显示的位置
		wl.x = 0; //x小于0左移，大于0右移
		// A y offset of the full display height places the sheet at the bottom edge of the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight(); //y小于0上移，大于0下移
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		// The modified attributes take effect only through this call, before show().
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Button btn_pics    = (Button) popView.findViewById(R.id.btn_pics);
		Button btn_paizhao = (Button) popView.findViewById(R.id.btn_paizhao);
		Button btn_cancle  = (Button) popView.findViewById(R.id.btn_cancle);
		
		btn_pics.setOnClickListener(new PickPhotoListener(this, dialog));
		btn_paizhao.setOnClickListener(new TakePhotoListener(this, dialog));
		btn_cancle.setOnClickListener(new PhotoDialogCancelListener(this, dialog));
	}
	
	/**
	 * The picked image comes back under PHOTO_PICKED_WITH_DATA, with its Uri in getData().
	 */
	final void getPicFromPhone() {
		Intent getFromPhoto = new Intent(Intent.ACTION_PICK, null);
		getFromPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(getFromPhoto, PHOTO_PICKED_WITH_DATA);
	}

	/**
	 * 从照相机拍照
	 */
	final void clickCamera() {
		// step 1:创建Intent
		Intent getFromCamera = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// step 2:指定存储图片的位置
		if (!PHOTO_DIR.exists()) {
			PHOTO_DIR.mkdirs();
		}
		// The name has only second resolution. A second shot in the same second gets the same
		// name, and the existing file is reused rather than created again.
		tempFile = new File(PHOTO_DIR, getPhotoFileName());
		if (!tempFile.exists()) {
			try {
				tempFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The path and Uri are kept in fields because the camera result intent is not used for the
		// image. Only tempuri is read afterwards.
		temppath = tempFile.getAbsolutePath();
		tempuri = Uri.fromFile(tempFile);
		getFromCamera.putExtra(MediaStore.EXTRA_OUTPUT,tempuri);
		startActivityForResult(getFromCamera,CAMERA_WITH_DATA);
	}

	/**
	 * 读取剪裁后的图片并上传为头像
	 */
	private void setPicToView(Intent picdata) {
		// The bitmap is read from cropPhotoPath, where the crop wrote it, not from the extras. The
		// extras bundle only acts as a gate. The image is copied to photos.png in the base path,
		// and that file is uploaded.
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap photo = getLoacalBitmap(cropPhotoPath);
			if (photo==null) {
				picBitmap=null;
			}else {
				this.picBitmap=photo;
			
			//保存图片到SD卡的项目目录
			BitmapUtil2.saveBitmap(photo, PathUtil.getBasePath(), "photos.png");
			//已经裁剪好的photo图片存储路径
			File file = new File(PathUtil.getBasePath(), "photos.png");
	
			// An upload needs both a known user id and a network. In every other case the same
			// failure toast is shown.
			if (user_Id != 0 && NetworkUtils.isNetworkAvailable((Context) this)) {
				// photos.png is reloaded through loadBitmap as a check before upload. The "going"
				// view stays visible while the upload runs.
				String picPath = "file://" + PathUtil.getBasePath() + "/photos.png";
				Bitmap bitmap = BitmapUtil2.loadBitmap(picPath);
				if (bitmap==null) {
					ToastUtils.show(this, "--头像上传失败--");
				}else {
					going.setVisibility(View.VISIBLE);
					new ServerApi2().uploadHeadPic( user_Id, file, headServerHandler);
				}
			}  else {
				ToastUtils.show(this, "--头像上传失败--");
			}
		}
	 }
	}
	
	//从路径中获取到bitmap
		public static Bitmap getLoacalBitmap(String url) {
			// Returns null when the file can't be opened, because FileNotFoundException is an
			// IOException. decodeStream also yields null for data it can't decode.
			Bitmap bitmap = null;
			try {
				FileInputStream  fis = new FileInputStream(url);
				bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			return bitmap;
		}
		
	/**
	 * The crop always writes to one fixed file in shejijun/photo, so each crop overwrites the last
	 * one. The output is a square 480x480 PNG.
	 */
	private void startPhotoZoom(Uri uri) {
		// 调用系统裁剪
		FileSizeUtil.createDir(Environment.getExternalStorageDirectory().getAbsolutePath()+"/shejijun/photo/");
		cropPhotoPath =Environment.getExternalStorageDirectory().getAbsolutePath()+"/shejijun/photo/photo.png";
		
		
		Uri outpath = Uri.fromFile(new File(cropPhotoPath));
		
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		//设置裁剪框的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		//设置输出图片的尺寸
		intent.putExtra("outputX", 480);
		intent.putExtra("outputY", 480);
		intent.putExtra("output", outpath);
		//设置输出格式
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		intent.putExtra("noFaceDetection",false);
		// With return-data false, the cropped image is delivered only through the output file set
		// above.
		intent.putExtra("return-data", false);
		startActivityForResult(intent, CUT_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent picdata) {
		// Camera and gallery results both lead into startPhotoZoom. Only CUT_PHOTO leads to
		// setPicToView. A cancelled camera returns before super is called.
		switch (requestCode) {
		case CAMERA_WITH_DATA:
			if(resultCode==RESULT_CANCELED){
				return;
			}
			Log.i("createnum", ""+createnum);
			startPhotoZoom(tempuri);
			
			break;
		case PHOTO_PICKED_WITH_DATA:
			// A cancelled gallery pick gives null data and ends the chain here.
			if (picdata != null && picdata.getData() != null)  // 从相册返回，照片裁剪的流程
			{
				Uri uri = picdata.getData();
				LogUtils.e("从相册获取图像----data.getData():"+picdata.getData());
				
				startPhotoZoom(uri);
				
			}
			break;
		case CUT_PHOTO:
			Log.i("CUT_PHOTO", ""+resultCode);
			if (picdata != null) {//data是否为null
				setPicToView(picdata);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, picdata);
	}

	/**
	 * 用当前时间给取得的图片命名
	 */
	private String getPhotoFileName()
	{
		// The quoted 'IMG' is literal text, so the name has the form IMG_yyyyMMdd_HHmmss.png.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".png";
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		System.out.println("onSaveInstanceState");
		// The camera app can cause this activity to be destroyed while it is open. Without saving
		// tempuri, the CAMERA_WITH_DATA branch would start the crop with null.
		outState.putString("temppath", temppath);
		outState.putParcelable("tempuri", tempuri);
		outState.putSerializable("finalfile", finalfile);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		System.out.println("onRestoreInstanceState");
		// This restores the values saved above, so the camera result can find its file again.
		temppath = savedInstanceState.getString("temppath");
		tempuri = savedInstanceState.getParcelable("tempuri");
		finalfile = (File) savedInstanceState.getSerializable("finalfile");
		super.onRestoreInstanceState(savedInstanceState);
	}
}
