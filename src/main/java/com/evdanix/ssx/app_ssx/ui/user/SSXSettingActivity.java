/*
 * Settings screen. At creation it loads three stored boolean preferences into their switches,
 * shows the current download location with its free space, and wires clicks. Each toggle method
 * reads the stored value, flips it, then updates both the switch and the preference, so the stored
 * value, not the switch's reported state, decides the outcome. The storage chooser popup saves its
 * choice through StorageConfig and refreshes the location row directly. Logout goes through a
 * confirm dialog, and onDestroy dismisses a popup left open.
 */
package com.evdanix.ssx.app_ssx.ui.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.AppConfig;
import com.evdanix.ssx.lib_common.ssx.StorageConfig;
import com.evdanix.ssx.lib_common.ssx.UserSession;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;
import com.evdanix.ssx.lib_common.ui.dialog.CommonDialog;
import com.evdanix.ssx.lib_common.ui.widget.DrawableSwitch;
import com.evdanix.ssx.lib_common.utils.DrawableUtils;
import duia.com.shejijun.utils.ToastUtils;
import com.evdanix.ssx.lib_common.utils.FileUtils;
import com.evdanix.ssx.lib_common.utils.DeviceUtils;
import com.evdanix.ssx.lib_common.utils.SpUtils;
import com.evdanix.video.utils.VideoCacheManager;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Completable;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

/**
 * Description : SSXSettingActivity 设置页面
 */
@Route(path = "/ssx/user/SSXSettingActivity")
public class SSXSettingActivity extends BaseActivity implements View.OnClickListener {


    private Button quit_bt;// 退出登陆按钮

    /**
     * Bound to ssx_bar_back and handled as the back button in onClick.
     */
    private ImageView iv_erweima;
    private DrawableSwitch iv_set_alert, iv_start_cache, iv_234_cache; // 推送提醒和缓存开关
    private RelativeLayout rl_setting_01, rl_setting_02, rl_setting_03; // 推送提醒和缓存
    private RelativeLayout rl_setting_download_path_choose; // 下载路径选择
    private TextView bar_title;
    private TextView tv_download_choose_name, tv_download_choose_size;
    private RelativeLayout rlVersion;
    private TextView tvCurrentVersion;
    /**
     * Set once in initOpration. It decides both which location the summary row shows at start and
     * whether the chooser popup may open at all.
     */
    public boolean hasExtSDCard = false; // 是否有扩展内存卡
    /**
     * A new window is created on every showChooseDialog call. It is dismissed by OK with a valid
     * choice, by cancel, or in onDestroy.
     */
    PopupWindow popChooseDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls dereference views assigned in initView, so those fields must already be set
        // when super.onCreate returns.
        initOpration();
        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ssx_activity_setting;
    }

    @Override
    public void initView() {
        bar_title = findViewById(R.id.ss_bar_title);
        iv_erweima = findViewById(R.id.ssx_bar_back);
        iv_set_alert = findViewById(R.id.iv_set_alert);
        iv_start_cache = findViewById(R.id.iv_start_cache);
        iv_234_cache = findViewById(R.id.iv_234_cache);
        rl_setting_01 = findViewById(R.id.rl_setting_01);
        rl_setting_02 = findViewById(R.id.rl_setting_02);
        rl_setting_03 = findViewById(R.id.rl_setting_03);
        rl_setting_download_path_choose = findViewById(R.id.rl_setting_download_path_choose);
        tv_download_choose_name = findViewById(R.id.tv_download_choose_name);
        tv_download_choose_size = findViewById(R.id.tv_download_choose_size);
        rlVersion = findViewById(R.id.rl_setting_version);
        tvCurrentVersion = findViewById(R.id.tv_current_version);
        quit_bt = findViewById(R.id.quit_bt);
        // Only the exact build type "release" hides the version row. Any other value, including
        // null, shows it with a "V" prefix before the version name.
        if ("release".equals(AppConfig.getInstance().getBuildType())) {
            rlVersion.setVisibility(View.GONE);
        } else {
            rlVersion.setVisibility(View.VISIBLE);
            tvCurrentVersion.setText("V" + AppConfig.getInstance().getVersionName());
        }
        int mainColor = ContextCompat.getColor(getApplicationContext(), R.color.main_theme_color);
        int colorD5D5D5 = Color.parseColor("#D5D5D5");
        // Login state is read once here. A logged-out user gets a #D5D5D5 fill and a disabled
        // button, so onClick never reaches openDialog for them.
        if (UserSession.isLoggedIn()) {
            quit_bt.setBackground(DrawableUtils.createShapeDrawable(mainColor, mainColor, 0, DeviceUtils.dp2px(9.0F)));
            quit_bt.setEnabled(true);
        } else {
            quit_bt.setBackground(DrawableUtils.createShapeDrawable(colorD5D5D5, colorD5D5D5, 0, DeviceUtils.dp2px(9.0F)));
            quit_bt.setEnabled(false);
        }

        // The isOn argument is ignored. change_alert derives the new state from the stored
        // preference, so tapping the switch and tapping its row rl_setting_01 run the same toggle.
        iv_set_alert.setListener(new DrawableSwitch.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isOn) {
                MobclickAgent.onEvent(SSXSettingActivity.this, "push", "我-设置-推送提醒");
                change_alert();
            }
        });
        iv_start_cache.setListener(new DrawableSwitch.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isOn) {
                MobclickAgent.onEvent(SSXSettingActivity.this, "cache", "我-设置-自动缓存");
                change_cache();
            }
        });
        // Unlike the other two switches, this one sends no analytics event before toggling.
        iv_234_cache.setListener(new DrawableSwitch.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isOn) {
                change_234_cache();
            }
        });
    }

    /**
     * The three rows forward to the same toggle methods the switch listeners call, so a row tap
     * and a switch tap behave identically.
     */
    public void initListener() {

        quit_bt.setOnClickListener(this);
        iv_erweima.setOnClickListener(this);
        rl_setting_01.setOnClickListener(this);
        rl_setting_02.setOnClickListener(this);
        rl_setting_03.setOnClickListener(this);
        rl_setting_download_path_choose.setOnClickListener(this);

    }

    public void initOpration() {
        hasExtSDCard = com.evdanix.ssx.lib_common.utils.FileUtils.hasExtSDCard(getApplicationContext());
        bar_title.setText("设置");
        // The defaults used here (alert true, both caches false) match the defaults in the toggle
        // methods. If they differed, the first tap could flip from a state other than the one
        // displayed.
        boolean is_alert_open_class = SpUtils.getBoolean(getApplicationContext(), "is_alert_open_class", true);
        iv_set_alert.setSwitchOn(is_alert_open_class);
        boolean is_start_cache = SpUtils.getBoolean(getApplicationContext(), "is_start_cache", false);
        iv_start_cache.setSwitchOn(is_start_cache);
        boolean is_start_234cache = SpUtils.getBoolean(getApplicationContext(), "is_start_234cache", false);
        iv_234_cache.setSwitchOn(is_start_234cache);

        if (hasExtSDCard) {
            // is_choose_SDCard defaults to true, so with an SD card present and nothing saved, the
            // row shows SD storage and the SD card's free space.
            if (SpUtils.getBoolean(getApplicationContext(), "is_choose_SDCard", true)) {
                tv_download_choose_name.setText("SD卡存储");
                tv_download_choose_size.setText(FileUtils.getAvailableSize(FileUtils.getSdCardPath(this)));
            } else {
                tv_download_choose_name.setText("手机存储");
                tv_download_choose_size.setText(FileUtils.getAvailableSize(Environment.getExternalStorageDirectory().getPath()));
            }
        } else {// 没有外置SD卡
            // Without an SD card, the stored choice is not read and phone storage is always shown.
            tv_download_choose_name.setText("手机存储");
            tv_download_choose_size.setText(FileUtils.getAvailableSize(Environment.getExternalStorageDirectory().getPath()));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.quit_bt == id) {
            openDialog();
        } else if (R.id.ssx_bar_back == id) {
            onBackPressed();

        } else if (R.id.rl_setting_01 == id) {
            MobclickAgent.onEvent(this, "push", "我-设置-推送提醒");
            change_alert();

        } else if (R.id.rl_setting_02 == id) {
            MobclickAgent.onEvent(this, "cache", "我-设置-自动缓存");
            change_cache();
        } else if (R.id.rl_setting_03 == id) {

            change_234_cache();
        } else if (R.id.rl_setting_download_path_choose == id) {
            // Without an SD card only a toast is shown and the chooser popup is never built.
            if (hasExtSDCard) {
                showChooseDialog();
            } else {
                ToastUtils.show(this, "您的手机缺少外置SD卡,无法选择!", Toast.LENGTH_SHORT);
            }
        }
    }

    private void openDialog() {
        // Arguments are the title, content and two button labels. The logout action is attached to
        // the negative listener, not to a positive one.
        CommonDialog commonDialog = CommonDialog.newInstanceTwo(getString(R.string.comm_quit_title), getString(R.string.comm_quit_content),
                getString(R.string.comm_quit_cancel), getString(R.string.comm_quit_quit));
        commonDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(getApplicationContext(), "退出成功", Toast.LENGTH_SHORT);
                // The session is cleared right after the success toast is queued, before the
                // screen closes.
                UserSession.logout(getApplicationContext());
                // finish is delayed by a 400 ms Completable timer. The resulting Disposable is
                // passed to addDisposable instead of being dropped.
                addDisposable(Completable.timer(400, TimeUnit.MILLISECONDS).subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        finish();
                    }
                }));
            }
        });
        commonDialog.show(getSupportFragmentManager(), "quit");
    }

    /**
     * 缓存设置
     */
    private void change_cache() {
        // For example, if the stored value is false, the switch turns on, the preference becomes
        // true, and VideoCacheManager auto-cache is enabled. The preference and the cache manager
        // are changed together in both branches.
        if (SpUtils.getBoolean(getApplicationContext(), "is_start_cache", false)) {
            iv_start_cache.setSwitchOn(false);
            SpUtils.putBoolean(getApplicationContext(), "is_start_cache", false);
            VideoCacheManager.getInstance().setAutoCache(getApplicationContext(), false);

        } else {
            iv_start_cache.setSwitchOn(true);
            SpUtils.putBoolean(getApplicationContext(), "is_start_cache", true);
            VideoCacheManager.getInstance().setAutoCache(getApplicationContext(), true);

        }
    }

    /**
     * 变更提醒
     */
    private void change_alert() {
        // A stored true (also the default) turns push off with stopPush. Only the turn-on branch
        // shows the success toast.
        if (SpUtils.getBoolean(getApplicationContext(), "is_alert_open_class", true)) {
            // 设置为关闭推送提醒
            iv_set_alert.setSwitchOn(false);
            // 更改本地为关闭状态
            SpUtils.putBoolean(getApplicationContext(), "is_alert_open_class", false);
            // 停止推送
            JPushInterface.stopPush(getApplicationContext());
        } else {
            // 设置为提醒上课
            iv_set_alert.setSwitchOn(true);
            // 更改本地设置为开启推送状态
            SpUtils.putBoolean(getApplicationContext(), "is_alert_open_class", true);
            Toast.makeText(getApplicationContext(), "设置成功!", Toast.LENGTH_SHORT).show();
            // 开启推送
            JPushInterface.resumePush(getApplicationContext());
        }
    }

    /**
     * 切换 is_start_234cache 缓存开关
     */
    private void change_234_cache() {
        // This toggle changes only the switch and its preference and calls nothing else.
        if (SpUtils.getBoolean(getApplicationContext(), "is_start_234cache", false)) {
            iv_234_cache.setSwitchOn(false);
            SpUtils.putBoolean(getApplicationContext(), "is_start_234cache", false);
        } else {
            iv_234_cache.setSwitchOn(true);
            SpUtils.putBoolean(getApplicationContext(), "is_start_234cache", true);
        }
    }

    /**
     * 显示选择存储目录框
     */
    public void showChooseDialog() {
        // Inflated with a null parent, so the root's layout params are not applied. The
        // PopupWindow below supplies MATCH_PARENT in both directions instead.
        View popView = LayoutInflater.from(this).inflate(R.layout.ssx_dialog_choose_path_1, null);

        TextView tv_space_phone = popView.findViewById(R.id.tv_space_phone);
        TextView tv_space_sd = popView.findViewById(R.id.tv_space_sd);

        TextView pop_ok_tv = popView.findViewById(R.id.pop_ok_tv);
        TextView pop_cancle_tv = popView.findViewById(R.id.pop_cancle_tv);

        final CheckBox cb_phone = popView.findViewById(R.id.checkbox_phone);
        final CheckBox cb_sd = popView.findViewById(R.id.checkbox_sd);

        RelativeLayout rl_sd = popView.findViewById(R.id.rl_sd);
        RelativeLayout rl_phone = popView.findViewById(R.id.rl_phone);


        // Both free-space labels are computed once when the popup opens and are not refreshed
        // while it stays up.
        tv_space_phone.setText(FileUtils.getAvailableSize(Environment.getExternalStorageDirectory().getPath()));
        tv_space_sd.setText(FileUtils.getAvailableSize(FileUtils.getSdCardPath(getApplicationContext())));


        popChooseDialog = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Shown over ll_root at offset 0,0 with NO_GRAVITY, so the full-size popup covers the
        // activity's content.
        popChooseDialog.showAtLocation((View) findViewById(R.id.ll_root), Gravity.NO_GRAVITY, 0, 0);



        rl_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking one box clears the other, but tapping a checked row unchecks it and
                // leaves neither box checked. The OK handler answers that state with a toast.
                if (cb_phone.isChecked()) {
                    cb_phone.setChecked(false);
                } else {
                    cb_phone.setChecked(true);
                    cb_sd.setChecked(false);
                }
            }
        });

        rl_sd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_sd.isChecked()) {
                    cb_sd.setChecked(false);
                } else {
                    cb_sd.setChecked(true);
                    cb_phone.setChecked(false);
                }
            }
        });



        // Initial checks mirror the stored is_choose_SDCard value, default true, so exactly one
        // box starts checked.
        if (SpUtils.getBoolean(getApplicationContext(), "is_choose_SDCard", true)) {
            cb_sd.setChecked(true);
            cb_phone.setChecked(false);
        } else {
            cb_sd.setChecked(false);
            cb_phone.setChecked(true);
        }
        // Called with true every time the popup opens, before either button can be pressed.
        StorageConfig.setChoosingPath(getApplicationContext(), true);
        pop_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither box checked, the popup stays open and only a toast is shown.
                if (!(cb_sd.isChecked() || cb_phone.isChecked())) {
                    ToastUtils.show(getApplicationContext(), "请选择一个存储位置", Toast.LENGTH_SHORT);
                } else {
                    // bool ends true whenever the SD box is checked and false only when the phone
                    // box alone is checked. For example, sd=true with phone=false gives true, and
                    // sd=false with phone=true gives false.
                    boolean bool = false;
                    if (cb_sd.isChecked() && !cb_phone.isChecked()) { // 选择SD卡
                        bool = true;
                    } else if (cb_sd.isChecked() && cb_phone.isChecked()) { // 同时选择
                        bool = true;
                    } else if (!cb_sd.isChecked() && cb_phone.isChecked()) { // 选择手机
                        bool = false;
                    }

                    // Saved through StorageConfig, then the summary row is updated from bool
                    // directly rather than by re-reading the stored value.
                    StorageConfig.setChooseSdCard(getApplicationContext(), bool);
                    if (bool) {
                        tv_download_choose_name.setText("SD卡存储");
                        tv_download_choose_size.setText(FileUtils.getAvailableSize(FileUtils.getSdCardPath(getApplicationContext())));
                    } else {
                        tv_download_choose_name.setText("手机存储");
                        tv_download_choose_size.setText(FileUtils.getAvailableSize(Environment.getExternalStorageDirectory().getPath()));
                    }
                    // Reached only after a valid choice has been saved.
                    popChooseDialog.dismiss();

                }
            }
        });

        pop_cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popChooseDialog.dismiss();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The null check covers a chooser that was never opened. A popup still showing is
        // dismissed before super.onDestroy so it is not left attached to the closing activity.
        if (popChooseDialog != null && popChooseDialog.isShowing()) {
            popChooseDialog.dismiss();
        }
        super.onDestroy();
    }

}
