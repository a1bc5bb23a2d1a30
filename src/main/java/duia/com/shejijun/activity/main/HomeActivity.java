/*
 * Runs the home screen: a sliding side menu, a cover-flow banner gallery, a grid, a two-page tab
 * pager and a prompt area, plus update checks, push tags and feedback sync. onCreate looks up
 * views and starts loads in a fixed order, and onResume refreshes user info, reply count, prompt,
 * live info and grid each time the screen returns. Network results come back on serverHandler and
 * timed UI work runs on handler; both are created with the activity and both queues are emptied in
 * onPause. HomeTabPageListener, shown below, reads and writes this activity's package-level tab
 * fields directly, so those fields are shared state. Cached gallery JSON, preferences keyed by
 * skuId and a static bitmap cache let the screen show data before the network answers.
 */
package duia.com.shejijun.activity.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LruCache;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONArray;
import com.evdanix.kj.kjb.LoginHelper;
import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.activity.topic.NewsDetailActivity;
import com.evdanix.kj.kjb.util.SharePreferenceTools;
import com.evdanix.xn.ChatSdk;
import com.helper.ChatLauncher;
import com.helper.PreferenceHelper;
import com.lidroid.xutils.BitmapUtils;
import com.nineoldandroids.animation.AnimatorInflater;
import com.nineoldandroids.animation.AnimatorSet;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

import duia.com.shejijun.R;
import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.activity.cache.CacheActivity;
import duia.com.shejijun.activity.inspiration.InspirationMyLikeActivity;
import duia.com.shejijun.activity.login.LoginActivity;
import duia.com.shejijun.activity.slidingmenus.SlidingMenu;
import duia.com.shejijun.activity.usercenter.EditInfoActivity;
import duia.com.shejijun.activity.usercenter.ProductActivity;
import duia.com.shejijun.activity.usercenter.SettingActivity;
import duia.com.shejijun.activity.usercenter.UmengResActivity;
import duia.com.shejijun.application.SoftApplication;
import duia.com.shejijun.cache.DataCache;
import duia.com.shejijun.bean.ListEntity;
import duia.com.shejijun.bean.PushMessageInfo;
import duia.com.shejijun.bean.User;
import duia.com.shejijun.bean.VideoPicList;
import duia.com.shejijun.config.ApiConfig;
import duia.com.shejijun.db.JPushMsgDao;
import duia.com.shejijun.utils.AccountUtils;
import duia.com.shejijun.utils.ActivityLauncher;
import duia.com.shejijun.utils.DensityUtil;
import duia.com.shejijun.utils.FileSizeUtil;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.utils.PathUtil;
import duia.com.shejijun.utils.ToastUtils;
import duia.com.shejijun.utils.UrlUtils;
import duia.com.shejijun.fragment.HomeNewFragment;
import duia.com.shejijun.view.HaopingPopupWindow;
import duia.com.shejijun.view.SkuPopupWindow;
import duia.com.shejijun.view.SlidingRelativeLayout;
import duia.com.shejijun.view.fancycoverflow.FancyCoverFlow;
import duia.com.shejijun.view.xlistview.MyRelativeLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements View.OnClickListener so one onClick switch handles every view registered with
 * setOnClickListener(this) in initSlidingMenu and initViewListener.
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Set in onCreate and returned by getInstance, so it points at the most recently created home
     * screen; it is null until the first onCreate.
     */
    private static HomeActivity instance;
    /**
     * Static and replaced in each initView; showUserInfo checks it for the avatar before
     * downloading, and the add and get helpers below are its only other users here.
     */
    private static LruCache<String, Bitmap> mDetailsMemoryCache;
    /**
     * Opened in onCreate, then closed and set to null in onDestroy.
     */
    JPushMsgDao jPushMsgDao;
    /* 上一次的位置 */
    int beginPosition;
    /**
     * Written by HomeTabPageListener: false while the user drags, true once the pager settles;
     * while it is true, onPageScrolled stops moving the indicator.
     */
    boolean isEnd;
    /* 当前的位置 */
    int currentFragmentIndex;
    /**
     * Pixel offset the indicator line was last moved to; HomeTabPageListener updates it together
     * with beginPosition.
     */
    int endPosition;
    /**
     * Pixel width of one tab step for the indicator. This class never assigns it, and while it is
     * 0 every indicator target is 0.
     */
    int item_width;
    private GridView gv_home;
    private BitmapUtils bitmapUtils;
    public static final String SHARE_KEY_VERSON_CODE_wai = "versonCodeWai";
    // 增加好评方法检测
    public static final String SHARE_KEY_IS_ANLLOW_OPEN_HAOPING_State = "isAllowOpenHaoping";
    // 服务器版本号
    public static final String SHARE_KEY_VERSON_CODE = "versonCode";
    // 强制更新
    private String force_update;
    // 菜单开关
    private RelativeLayout rl_sliding_menu_switch;
    // 菜单滑动
    public SlidingMenu id_menu;
    /**
     * Content area beside the menu; slidingMenu_state_change copies the menu's open state into its
     * menuOpen field.
     */
    private SlidingRelativeLayout home;
    // 宫格图标
    int[] icons = new int[]{R.drawable.ssxzbicon2x, R.drawable.zhaolinggan2x, R.drawable.ssxtime,
            R.drawable.ssx_stagh2x};

    LinearLayout lv_ychf_layout;
    // 提示语栏
    private MyRelativeLayout message_layout;
    // 推广图片
    ImageView message_img;
    /**
     * Holds gallery JSON under macheKey plus skuId; initGallery reads it.
     */
    DataCache mCache;
    SkuPopupWindow popChooseSku;
    private int mScreenWidth;
    // 图片自动轮播
    FancyCoverFlow mainGallery;
    /**
     * Product line from preference skuId, default 7. Only 7 and 351 set a title, banner image,
     * gallery load and banner topic; any other value leaves those untouched.
     */
    int skuId;
    /**
     * Read when message_img is tapped, so it must be set before the prompt image can be clicked,
     * or getImage throws.
     */
    PushMessageInfo msgInfo;
    /**
     * Parsed from preference User_id in initIntent and showUserInfo while logged in; getData
     * passes it to the reply count request.
     */
    int user_Id;
    private boolean is_login;
    /**
     * initGallery assigns a new list on every call; refreshGallery builds the adapter from it.
     */
    List<VideoPicList> arr;
    List<ListEntity> listEntities;
    int live_iD;
    PopupWindow popDialog;
    // 是否是vip
    boolean isVip;
    ImageView bannerBaoban;
    // 网络不可用，点击刷新
    private RelativeLayout nonetworkLayout;
    private ImageView iv_EMChat;
    private LinearLayout action_bar_back, bar_choose_img;
    private RelativeLayout bar_title_layout, rl_right;
    private TextView tv_bar_right;
    TextView bar_title;
    private ImageView iv_bar_right, iv_home_user_pic;
    TextView tv_home_kjjc, tv_home_cjfg;
    private RelativeLayout rl_layout_kjjc, rl_layout_cjfg;
    ViewPager pager;
    /* 界面底部水平移动线 */
    LinearLayout ll_line;
    private ImageView iv_sliding_user_pic;
    private TextView tv_sliding_user_name;
    private TextView tv_sliding_user_date;
    private Map<String, ?> readSharedPreference;
    ImageView rl_red_huifume;
    RelativeLayout rl_response;
    // 侧滑栏菜单项
    private RelativeLayout teacher_middle, teacher_primary, teacher_child, teacher_huifu,
            teacher_collect, teacher_setting, teacher_yijianfankui, teacher_tuijian, teacher_guanyu;
    private LinearLayout ll_top, ll_bottom, wx_bottom;
    SharePreferenceTools sharePreferenceTools;
    // 小能
    LinearLayout xn_msg_layout;
    TextView xn_msg_txt;
    String duia_chat;
    private TextView mText;
    private ArrayList<Fragment> fragments;


    /**
     * 检查版本更新
     */
    private void initUpdateVersion() {
        force_update = PreferenceHelper.get(this, "FORCE_UPDATE", "");
        // The listener is registered before update or forceUpdate starts a check, so it receives
        // that check's result.
        UmengUpdateAgent.setUpdateListener(listener);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(true);
        // Only the exact string true in preference FORCE_UPDATE selects forceUpdate; the empty
        // default or any other value runs the normal check.
        if ("true".equals(force_update)) {
            UmengUpdateAgent.forceUpdate(this);
        } else {
            UmengUpdateAgent.update(this);
        }
        UmengUpdateAgent.setUpdateCheckConfig(true);
    }

    /**
     * Runs on every onResume and after a no-network reload. It reuses the adapter when one exists
     * and otherwise builds a new one, because onDestroy sets gridAdapter to null.
     */
    final void refreshGridView() {
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        } else {
            gridAdapter = new GridAdapter(this);
            gv_home.setAdapter(gridAdapter);
        }
    }

    /**
     * Hides the gallery_progressbar text and shows the cover flow. The adapter is built once from
     * arr, and later calls only notify it.
     */
    final void refreshGallery() {
        mText.setVisibility(View.GONE);
        mainGallery.setVisibility(View.VISIBLE);
        if (homePicAdapter == null) {
            homePicAdapter = new HomePicAdapter(this, arr);
            mainGallery.setAdapter(homePicAdapter);
        } else {
            homePicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        jPushMsgDao = new JPushMsgDao(this);
        mCache = DataCache.getInstance(this);
        sharePreferenceTools = new SharePreferenceTools(getApplicationContext());
        readSharedPreference = sharePreferenceTools.getAllPreferences("shareName");
        // Views exist only after setContentView, so every init call below that looks up views must
        // follow it.
        setContentView(R.layout.teacher_main);
        // skuId is read before initView, which picks the title, banner image and second grid label
        // from it, and before initGallery, whose cache key and load use it.
        skuId = PreferenceHelper.get(this, "skuId", 7);
        initSlidingMenu();
        initXNChat();
        // initIntent sets is_login and user_Id, which getData relies on.
        initIntent();
        // initView looks up pager, mText, mainGallery and nonetworkLayout and creates bitmapUtils.
        // It must therefore precede initViewPager, initViewListener, initGallery and the first
        // onResume.
        initView();
        initUpdateVersion();
        initViewPager();
        initGridView();
        initViewListener();
        showAnimationSlidingMenu();
        initUmengResponse();
        initGallery();
    }

    /**
     * Shows cached banner data first, then asks the server. For skuId 7 the key is videoInfo7, and
     * the cached JSON is parsed into VideoPicList objects and shown at once. With no cache and no
     * network, the no-network layout appears and the chat icon hides; resumeNetwork or a tap on
     * that layout retries later. When online, a load goes to serverHandler for skuId 7 or 351
     * only, whether or not a cache existed.
     */
    final void initGallery() {
        String cache = (String) mCache.get(macheKey + skuId);
        arr = new ArrayList<VideoPicList>();
        // The loading text stays visible until refreshGallery hides it.
        mText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(cache)) {
            arr.clear();
            arr.addAll(JSONArray.parseArray(cache, VideoPicList.class));
            refreshGallery();
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            nonetworkLayout.setVisibility(View.VISIBLE);
            iv_EMChat.setVisibility(View.GONE);
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (7 == skuId) {
                new ServerApi2().loadGallery(serverHandler, skuId);
            } else if (351 == skuId) {
                new ServerApi2().loadGallery(serverHandler, skuId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs first, so a connection that has come back rebuilds the pager and gallery before the
        // other refreshes.
        resumeNetwork();
        // Refreshes is_login and user_Id, which getData uses next for the reply count request.
        showUserInfo();
        checkUmengResponse();
        getData();
        refreshGridView();
        // Message 200 is queued DELAY_DEFAULT (3000 ms) later, but only when the gallery adapter
        // exists and the menu is closed; onPause removes it if the screen leaves first.
        if (homePicAdapter != null && id_menu != null) {
            if (!id_menu.isMenuShown()) {
                handler.sendEmptyMessageDelayed(200, DELAY_DEFAULT);
            }
        }
        FileSizeUtil.refresh();
        showHaoping();
        MobclickAgent.onEvent(this, "home");
        MobclickAgent.onPageStart("HomeActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Acts only when the no-network layout is showing and the network is back. It hides the layout
     * and rebuilds the pager and gallery; getData and refreshGridView are left to onResume, which
     * calls them right after.
     */
    private void resumeNetwork() {
        if (nonetworkLayout.getVisibility() == View.VISIBLE && NetworkUtils.isNetworkAvailable(this)) {
            nonetworkLayout.setVisibility(View.GONE);
            initViewPager();
            initGallery();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops everything queued on both handlers. The delayed runnable from
        // showAnimationSlidingMenu is cancelled if the screen pauses within its 1000 ms.
        serverHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        MobclickAgent.onPageEnd("HomeActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initXNChat.
        if (xnReceiver != null) {
            unregisterReceiver(xnReceiver);
        }
        if (homePicAdapter != null) {
            homePicAdapter = null;
        }
        if (gridAdapter != null) {
            gridAdapter = null;
        }
        if (jPushMsgDao != null) {
            jPushMsgDao.closeDB();
            jPushMsgDao = null;
        }
    }

    // 连续双击Back键退出应用
    long exitTime = 0;

    /**
     * An open menu is closed first. Otherwise, a press more than 2000 ms after exitTime shows a
     * toast and restarts the window, and a press inside the window releases the chat SDK and
     * finishes. Example: presses at 10000 and 11500 ms differ by 1500, so the second exits; with
     * presses at 10000 and 12500, the second only shows the toast again.
     */
    @Override
    public void onBackPressed() {
        if (id_menu.isMenuShown()) {
            id_menu.hideMenu();
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - exitTime > 2000) {
                Toast.makeText(HomeActivity.this, R.string.quit_ssx, Toast.LENGTH_SHORT).show();
                exitTime = currentTime;
            } else {
                ChatSdk.release();
                finish();
            }
        }
    }

    /**
     * 初始化侧滑栏
     */
    private void initSlidingMenu() {
        id_menu = (SlidingMenu) findViewById(R.id.id_menu);
        teacher_middle = (RelativeLayout) findViewById(R.id.teacher_middle);
        teacher_primary = (RelativeLayout) findViewById(R.id.teacher_primary);
        teacher_child = (RelativeLayout) findViewById(R.id.teacher_child);
        teacher_huifu = (RelativeLayout) findViewById(R.id.teacher_huifu);
        teacher_collect = (RelativeLayout) findViewById(R.id.teacher_collect);
        teacher_setting = (RelativeLayout) findViewById(R.id.teacher_setting);
        teacher_yijianfankui = (RelativeLayout) findViewById(R.id.teacher_yijianfankui);
        rl_response = (RelativeLayout) findViewById(R.id.rl_response);
        teacher_tuijian = (RelativeLayout) findViewById(R.id.teacher_tuijian);
        teacher_guanyu = (RelativeLayout) findViewById(R.id.teacher_guanyu);
        rl_red_huifume = (ImageView) findViewById(R.id.teacher_huifu_hongdian);

        home = (SlidingRelativeLayout) findViewById(R.id.home);

        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        wx_bottom = (LinearLayout) findViewById(R.id.wx_bottom);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        iv_sliding_user_pic = (ImageView) findViewById(R.id.iv_sliding_user_pic);
        tv_sliding_user_name = (TextView) findViewById(R.id.tv_sliding_user_name);
        tv_sliding_user_date = (TextView) findViewById(R.id.tv_sliding_user_date);


        // Each view registered here is handled by the onClick switch; rl_response and
        // rl_red_huifume are only shown or hidden, never registered.
        teacher_middle.setOnClickListener(this);
        teacher_primary.setOnClickListener(this);
        teacher_child.setOnClickListener(this);
        teacher_huifu.setOnClickListener(this);
        teacher_collect.setOnClickListener(this);
        teacher_setting.setOnClickListener(this);
        teacher_tuijian.setOnClickListener(this);
        teacher_guanyu.setOnClickListener(this);
        ll_bottom.setOnClickListener(this);
        wx_bottom.setOnClickListener(this);
        ll_top.setOnClickListener(this);
        home.setOnClickListener(this);
        teacher_yijianfankui.setOnClickListener(this);
    }

    /**
     * Receives the menu's new open state and stores it in home.menuOpen. When the menu has closed,
     * a returning non-VIP user gets a fresh prompt through getHomeMessage. Message 100 is sent at
     * once when the menu is shown and the gallery adapter exists; in every other case message 200
     * is queued after DELAY_DEFAULT.
     */
    public void slidingMenu_state_change(boolean isOpen) {
        home.menuOpen = isOpen;
        boolean firstRun = PreferenceHelper.get(this, "isFirstGoToAPP", true);
        if (id_menu != null) {
            if (!id_menu.isMenuShown()) {
                // 菜单关闭
                if (!firstRun && !isVip) {
                    getHomeMessage();
                }
            }
        }
        if (id_menu != null && id_menu.isMenuShown() && homePicAdapter != null) {
            handler.sendEmptyMessage(100);// 菜单打开
        } else {
            handler.sendEmptyMessageDelayed(200, DELAY_DEFAULT);
        }
    }

    /**
     * When logged in, shows the user name, the registration date line and the avatar from
     * preference User_uri_head_pic. The avatar is downloaded through bitmapUtils only when it is
     * missing from mDetailsMemoryCache and the network is up. Otherwise the cached bitmap is used,
     * or the default ssx_tx drawable if there is none. When logged out, it shows the default
     * avatar, hides and empties the date, and sets the login label.
     */
    private void showUserInfo() {
        User user = AccountUtils.getCurrentUser();
        is_login = AccountUtils.isLoggedIn();
        if (is_login) {
            // Needs User_id to hold an integer string while logged in; Integer.parseInt throws
            // NumberFormatException on the empty default.
            user_Id = Integer.parseInt(PreferenceHelper.get(this, "User_id", ""));
        }
        if (is_login) {
            tv_sliding_user_date.setVisibility(View.VISIBLE);
            tv_sliding_user_date.setText(user.getRegistDate() + " , 我们邂逅");
            tv_sliding_user_name.setText(user.getUsername());
            String ps_icon = PreferenceHelper.get(this, "User_uri_head_pic", "0");
            if (getBitmapFromMemoryCache(ps_icon) == null && NetworkUtils.isNetworkAvailable(this)) {
                bitmapUtils.display(iv_sliding_user_pic, ps_icon, new UserPicLoadCallback(this));
            } else {
                Bitmap bp = getBitmapFromMemoryCache(ps_icon);
                if (bp == null) {
                    iv_sliding_user_pic.setImageResource(R.drawable.ssx_tx);
                } else {
                    iv_sliding_user_pic.setImageBitmap(bp);
                }
            }
        } else {
            tv_sliding_user_date.setVisibility(View.GONE);
            iv_sliding_user_pic.setImageResource(R.drawable.ssx_tx);// 默认图
            tv_sliding_user_date.setText("");
            tv_sliding_user_name.setText("点击登录");
        }
    }

    /**
     * 第一次进入则显示菜单栏
     */
    private void showAnimationSlidingMenu() {
        // isFirstGoToAPP defaults to true, so a fresh install opens the menu; this method does not
        // clear the flag.
        if (PreferenceHelper.get(this, "isFirstGoToAPP", true)) {
            LogUtils.e("第一次进入应用");
            id_menu.showMenu();
            serverHandler.postDelayed(new FirstRunSlidingAction(this), 1000);
        } else {
            LogUtils.e("不是第一次进入应用");
        }
    }

    /**
     * Runs on each resume and after a no-network reload. It refreshes isVip for the current sku.
     * When logged in and online it asks ForumApi for the reply count, passing 12 for skuId 7 and
     * 14 for any other; otherwise it hides the red dot. It also reloads the prompt for non-VIP
     * returning users, toggles the prompt and chat notice, loads live info and updates the push
     * tags, which depend on isVip.
     */
    final void getData() {
        boolean firstRun = PreferenceHelper.get(this, "isFirstGoToAPP", true);
        isVip = PreferenceHelper.get(this, "ps_vip_" + skuId, false);
        LogUtils.e("是不是第一次进入应用 +" + firstRun + isVip);
        if (is_login && NetworkUtils.isNetworkAvailable(this)) {
            new ForumApi().fetchReplyNum(getApplicationContext(), user_Id, serverHandler, skuId == 7 ? 12 : 14);
        } else {
            if (rl_red_huifume.getVisibility() == View.VISIBLE) {
                rl_red_huifume.setVisibility(View.GONE);
            }
        }
        if (!firstRun && !isVip) {
            getHomeMessage();// 提示语
        }
        if (isVip) {
            message_img.setVisibility(View.GONE);
            message_layout.setVisibility(View.GONE);
            xn_msg_layout.setVisibility(View.GONE);
        } else {
            // The chat notice is shown only when the stored unread count for this sku is above 0
            // and the online config parameter sjjxnmsgswitch is exactly true. Otherwise this
            // branch leaves the notice's visibility unchanged.
            int XNMsgsCount = PreferenceHelper.get(this, "XNMsgsCount" + skuId, 0);
            String sjjxnmsgswitch = MobclickAgent.getConfigParams(SoftApplication.instance, "sjjxnmsgswitch");
            if (XNMsgsCount > 0 && "true".equals(sjjxnmsgswitch)) {
                this.xn_msg_layout.setVisibility(View.VISIBLE);
            }
        }
        getLivingInfo();
        jpushSettags();// 极光设置标签
    }

    /**
     * 极光设置标签
     */
    private void jpushSettags() {
        Set<String> tags = new HashSet<String>();
        tags.add("SYSMSG");
        if (isVip) {
            tags.add("SYSMSG_VIP_" + skuId);
            tags.add("SYSMSG_VIP");
        } else {
            tags.add("SYSMSG_VIP0_" + skuId);
            tags.add("SYSMSG_VIP0");
        }
        JPushInterface.setTags(this, tags, new JPushTagCallback(this));
    }

    public String getJpushRegistrationID() {
        return JPushInterface.getRegistrationID(this);
    }

    /**
     * Does nothing offline; when online the result arrives on serverHandler.
     */
    public void getLivingInfo() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            new ServerApi2().loadLiving(skuId, serverHandler);
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so the receiver gets broadcasts with
     * this custom action only while the activity exists.
     */
    private void initXNChat() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("duia.com.shejijun.xiaoneng.unread");
        xnReceiver = new XnMsgReceiver(this);
        registerReceiver(xnReceiver, intentFilter);
    }

    /**
     * When the activity is opened with duiaSSX_class_notify set to YES, it opens ZhiboActivity if
     * online and shows the no-network toast otherwise. It then sets is_login and, when logged in,
     * parses user_Id from preference User_id, which must be an integer string.
     */
    private void initIntent() {
        if ("YES".equals(getIntent().getStringExtra("duiaSSX_class_notify"))) {// 直播提示
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.show(this, getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
            } else {
                startActivity(new Intent(this, ZhiboActivity.class));
            }
        }
        is_login = AccountUtils.isLoggedIn();
        if (is_login) {
            String userId = PreferenceHelper.get(this, "User_id", "");
            LogUtils.e("userId:" + userId);
            user_Id = Integer.parseInt(userId);
        }
    }

    /**
     * Grid positions in the same order as names; POS_XXGHS is the last cell, at index 3.
     */
    private final int POS_ZRZBK = 0;
    private final int POS_XXGHS = 3;
    private final int POS_ZLG = 1;
    private final int POS_MFDY = 2;
    /**
     * Four labels, as many as icons; initView overwrites index 1 for each sku.
     */
    String[] names = new String[]{"免费·直播课", "哇哦·找灵感", "答疑·讨论区", "学习·规划师"};

    /**
     * Replaces the adapter built at field declaration with a fresh one and attaches the item click
     * listener.
     */
    private void initGridView() {
        gv_home = (GridView) findViewById(R.id.gv_home);
        gridAdapter = new GridAdapter(this);
        gv_home.setAdapter(gridAdapter);
        gv_home.setOnItemClickListener(new GridItemClickListener(this));
    }

    private void initView() {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // One eighth of the maximum heap; for example, 268435456 gives 33554432. It is passed as
        // both size arguments of BitmapUtils and to the static MemoryBitmapCache.
        int cacheSize = maxMemory / 8;
        bitmapUtils = new BitmapUtils(this, PathUtil.getCachePath(), cacheSize, cacheSize);
        mDetailsMemoryCache = new MemoryBitmapCache(this, cacheSize);
        xn_msg_layout = (LinearLayout) findViewById(R.id.xn_msg_layout);
        xn_msg_txt = (TextView) findViewById(R.id.xn_msg_info);
        mScreenWidth = DensityUtil.getScreenWidth(this);
        lv_ychf_layout = (LinearLayout) findViewById(R.id.iv_ychf_layout);
        ll_line = (LinearLayout) findViewById(R.id.ll_line);
        lv_ychf_layout.getViewTreeObserver().addOnGlobalLayoutListener(new GalleryLayoutListener(this));
        rl_layout_kjjc = (RelativeLayout) findViewById(R.id.rl_layout_kjjc);
        rl_layout_cjfg = (RelativeLayout) findViewById(R.id.rl_layout_cjfg);
        tv_home_kjjc = (TextView) findViewById(R.id.tv_home_kjjc);
        tv_home_cjfg = (TextView) findViewById(R.id.tv_home_cjfg);
        pager = (ViewPager) findViewById(R.id.pager);
        tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
        iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
        rl_right = (RelativeLayout) findViewById(R.id.rl_right);
        iv_home_user_pic = (ImageView) findViewById(R.id.iv_home_user_pic);
        action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
        bar_title_layout = (RelativeLayout) findViewById(R.id.bar_title_layout);
        bar_choose_img = (LinearLayout) findViewById(R.id.bar_title_choose);
        mText = (TextView) findViewById(R.id.gallery_progressbar);
        bar_choose_img.setVisibility(View.VISIBLE);
        tv_bar_right.setText("通知");
        tv_bar_right.setTextColor(getResources().getColor(R.color.text_55));
        action_bar_back.setVisibility(View.GONE);
        tv_bar_right.setVisibility(View.VISIBLE);
        bar_title = (TextView) findViewById(R.id.bar_title);
        iv_EMChat = (ImageView) findViewById(R.id.iv_ld);
        iv_bar_right.setVisibility(View.GONE);
        iv_home_user_pic.setVisibility(View.GONE);
        mainGallery = (FancyCoverFlow) findViewById(R.id.main_grallery);
        float f = 0.8F;
        float ratio = 0.5625F;
        // The height is 0.8 × 0.5625 of the screen width, so a 1080-pixel-wide screen gives 486
        // pixels, plus a 16 dp bottom margin.
        int bannerHeight = (int) (DensityUtil.getScreenWidth(this) * f * ratio);
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        bannerParams.setMargins(0, 0, 0, DensityUtil.dip2px(this, 16.0F));
        mainGallery.setLayoutParams(bannerParams);
        // Unselected items use alpha 0.8 / 1.6 = 0.5 and scale 0.8.
        mainGallery.setUnselectedAlpha(f / 1.6F);
        mainGallery.setAnimationDuration(2500);
        mainGallery.setUnselectedScale(f);
        mainGallery.setMaxRotation(0);
        mainGallery.setScaleDownGravity(0.5F);
        bannerBaoban = (ImageView) findViewById(R.id.banner_baoban);
        message_img = (ImageView) findViewById(R.id.message_img);
        message_layout = (MyRelativeLayout) findViewById(R.id.message_layout);
        nonetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
        nonetworkLayout.setVisibility(View.GONE);
        rl_sliding_menu_switch = (RelativeLayout) findViewById(R.id.rl_sliding_menu_switch);
        rl_sliding_menu_switch.setVisibility(View.VISIBLE);
        if (popChooseSku == null) {
            popChooseSku = new SkuPopupWindow(this, itemsOnClick);
        }
        // Only skuId 7 and 351 set names[1], the title and the banner image; any other value keeps
        // the layout defaults and the array's initial label.
        if (skuId == 7) {
            names[1] = "哇哦·找灵感";
            bar_title.setText("平面·UI设计");
            bannerBaoban.setImageResource(R.drawable.banner_baoban);
        } else if (skuId == 351) {
            names[1] = "寻觅·伊甸园";
            bar_title.setText("室内设计");
            bannerBaoban.setImageResource(R.drawable.banner2);
        }
    }

    /**
     * Uses views looked up in initView, so it must run after it.
     */
    private void initViewListener() {
        bar_title_layout.setOnClickListener(this);
        bar_choose_img.setOnClickListener(this);
        rl_sliding_menu_switch.setOnClickListener(this);
        nonetworkLayout.setOnClickListener(this);
        tv_bar_right.setOnClickListener(this);
        rl_layout_kjjc.setOnClickListener(this);
        rl_layout_cjfg.setOnClickListener(this);
        bannerBaoban.setOnClickListener(this);
        rl_right.setOnClickListener(this);
        iv_EMChat.setOnClickListener(this);
        message_img.setOnClickListener(this);
        xn_msg_layout.setOnClickListener(this);
        mainGallery.setOnItemSelectedListener(new GallerySelectListener(this));
        mainGallery.setOnItemClickListener(new GalleryItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the content area closes an open menu and does nothing while the menu is
            // closed.
            case R.id.home:
            case R.id.message_layout:
                if (id_menu.isMenuShown()) {
                    id_menu.hideMenu();
                }
                break;
            case R.id.rl_sliding_menu_switch:
                id_menu.toggleMenu();
                break;
            // The chat icon here and xn_msg_layout below run the same three calls: launch, reset
            // the unread count to 0, then open the chat.
            case R.id.iv_ld:
                ChatLauncher.launch(this);
                ChatSdk.setUnreadCount(0);
                ChatSdk.startChat(this);
                break;
            case R.id.bar_title_layout:
            case R.id.bar_title_choose:
                showChooseSku();
                break;
            // Uses exitTime as a debounce, so a second tap within 2000 ms opens nothing. Because
            // onBackPressed compares against the same stamp, a back press within 2000 ms of
            // opening notifications exits instead of showing the toast.
            case R.id.tv_bar_right:
                long currentTime = System.currentTimeMillis();
                if (currentTime - exitTime > 2000) {
                    exitTime = currentTime;
                    startActivity(new Intent(getApplicationContext(), MessageNotification.class));
                }
                break;
            // Closes the menu and opens the store page. If no app handles the market scheme,
            // startActivity throws ActivityNotFoundException, which the catch absorbs.
            case R.id.ll_bottom:
                id_menu.hideMenu();
                try {
                    Uri uri = Uri.parse("market://details?id=duia.com.shejijun");
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goMarket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.xn_msg_layout:
                ChatLauncher.launch(this);
                ChatSdk.setUnreadCount(0);
                ChatSdk.startChat(this);
                break;
            // The banner opens a fixed topic for each sku; for any other skuId no topicId extra is
            // added.
            case R.id.banner_baoban:
                Intent intent = new Intent(getApplicationContext(), NewsDetailActivity.class);
                if (skuId == 7) {
                    intent.putExtra("topicId", 174659);
                } else if (skuId == 351) {
                    intent.putExtra("topicId", 220151);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isPingLun", false);
                startActivity(intent);
                break;
            case R.id.rl_layout_kjjc:
                pager.setCurrentItem(0);
                break;
            case R.id.rl_layout_cjfg:
                pager.setCurrentItem(1);
                break;
            // Hides the prompt and opens its web page using msgInfo's id, title, absolute image
            // URL and the object itself.
            case R.id.message_img:
                message_img.setVisibility(View.GONE);
                message_layout.setVisibility(View.GONE);
                String img = UrlUtils.toAbsoluteUrl(msgInfo.getImage());
                Intent acceptIntent = new Intent(getApplicationContext(), WebMessageShowActivity.class);
                acceptIntent.putExtra("htmlID", msgInfo.getId());
                acceptIntent.putExtra("title", msgInfo.getTitle());
                acceptIntent.putExtra("imgUrl", ApiConfig.getInstance().getImageUrl(img));
                acceptIntent.putExtra("info", msgInfo);
                acceptIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(acceptIntent);
                break;
            // Retries everything that was skipped while offline: online config, pager, gallery,
            // data and grid. While still offline, only a toast appears.
            case R.id.nonetwork_layout:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    nonetworkLayout.setVisibility(View.GONE);
                    MobclickAgent.setDebugMode(false);
                    MobclickAgent.updateOnlineConfig(getApplicationContext());
                    initViewPager();
                    initGallery();
                    getData();
                    refreshGridView();
                } else {
                    ToastUtils.show(this, getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
                }
                break;

            case R.id.ll_top:
                if (PreferenceHelper.get(this, "is_login", false)) {
                    ActivityLauncher.start(this.getApplicationContext(), EditInfoActivity.class);
                } else {
                    // 跳转到登录页面
                    ActivityLauncher.start(this.getApplicationContext(), LoginActivity.class);
                }
                // Runs 1000 ms after starting the next screen, also when the activity pauses
                // first.
                ll_top.postDelayed(new EditInfoDelayedAction(this), 1000);
                break;
            case R.id.teacher_middle:
                // 缓存
                ActivityLauncher.start(this.getApplicationContext(), CacheActivity.class);
                break;

            case R.id.teacher_primary:
                if (PreferenceHelper.get(this, "is_login", false)) {
                    ActivityLauncher.start(this.getApplicationContext(), InspirationMyLikeActivity.class);
                }
                // 跳转到登录页面
                else {
                    ActivityLauncher.start(this.getApplicationContext(), LoginActivity.class);
                }
                break;
            // For the child, reply and collect pages, a logged-in user's AccountUtils state is
            // cleared before LoginHelper opens the page; logged-out users go to the login screen.
            case R.id.teacher_child:
                if (AccountUtils.isLoggedIn()) {
                    AccountUtils.clear();
                    LoginHelper.openChildPage(this);
                } else {
                    ActivityLauncher.start(this, LoginActivity.class);
                }
                break;
            case R.id.teacher_huifu:
                // 回复
                if (AccountUtils.isLoggedIn()) {
                    AccountUtils.clear();
                    LoginHelper.openReplyPage(this);
                } else {
                    ActivityLauncher.start(this, LoginActivity.class);
                }

                break;
            case R.id.teacher_collect:
                // 收藏
                if (AccountUtils.isLoggedIn()) {
                    AccountUtils.clear();
                    LoginHelper.openCollectPage(this);
                } else {
                    ActivityLauncher.start(this.getApplicationContext(), LoginActivity.class);
                }
                break;
            case R.id.teacher_setting:
                // 设置
                ActivityLauncher.start(this.getApplicationContext(), SettingActivity.class);
                break;
            case R.id.teacher_yijianfankui:
                // 意见反馈
                ActivityLauncher.start(this.getApplicationContext(), UmengResActivity.class);
                break;
            case R.id.teacher_guanyu:
                // 关于
                ActivityLauncher.start(this.getApplicationContext(), AboutActivity.class);
                break;
            case R.id.teacher_tuijian:
                // 产品推荐
                ActivityLauncher.start(this.getApplicationContext(), ProductActivity.class);
                break;
            case R.id.wx_bottom:
                startActivity(new Intent(this.getApplicationContext(), WXActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Calls prepare before every show and anchors the popup at the bottom centre of ll_home_bg.
     */
    private void showChooseSku() {
        popChooseSku.prepare(HomeActivity.this);
        popChooseSku.showAtLocation((View) findViewById(R.id.ll_home_bg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 获取提示语
     */
    private void getHomeMessage() {
        // Reads skuId again from preferences instead of using the field.
        int currentSku = PreferenceHelper.get(this, "skuId", 7);
        // Both prompt views are hidden before the request, so when offline they stay hidden.
        message_img.setVisibility(View.GONE);
        message_layout.setVisibility(View.GONE);
        if (NetworkUtils.isNetworkAvailable(this)) {
            new ServerApi2().loadHomeMessage(currentSku, 12, serverHandler);
        }
    }

    HomePicAdapter homePicAdapter;

    AnimatorSet animatorSet1;
    AnimatorSet animatorSet2;

    /**
     * Shows message_layout and message_img, then starts animatorSet1, which accelerates, on the
     * image. animatorSet2 bounces the same image and is kept in a field; MessageBounceListener,
     * built with this activity, is attached to animatorSet1.
     */
    final void setMsgImgAnimation() {

        animatorSet1 = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.msg_in_anim1);
        animatorSet1.setTarget(message_img);
        animatorSet1.setInterpolator(new AccelerateInterpolator());
        animatorSet2 = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.msg_in_anim2);
        animatorSet2.setTarget(message_img);
        animatorSet2.setInterpolator(new BounceInterpolator());
        animatorSet1.addListener(new MessageBounceListener(this));
        message_layout.setVisibility(View.VISIBLE);
        message_img.setVisibility(View.VISIBLE);
        animatorSet1.start();

    }

    /**
     * Each call builds two HomeNewFragment pages, with argument text 0 and 1, and a new
     * HomePagerAdapter. It then restores currentFragmentIndex, so a rebuild after the connection
     * returns lands on the last tab. Only tv_home_kjjc is recoloured here; both labels' colours
     * change in HomeTabPageListener.onPageSelected.
     */
    final void initViewPager() {
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < 2; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("text", i);
            HomeNewFragment fragment = new HomeNewFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
        pagerAdapter.setFragments(fragments);
        pager.setOnPageChangeListener(new HomeTabPageListener(this));
        pager.setCurrentItem(currentFragmentIndex);
        tv_home_kjjc.setTextColor(getResources().getColor(R.color.text_55));
    }

    public static HomeActivity getInstance() {
        return instance;
    }

    /**
     * Runs on every resume and shows rl_response only while preference Umeng_Response is true.
     */
    private void checkUmengResponse() {
        if (PreferenceHelper.get(this, "Umeng_Response", false)) {
            rl_response.setVisibility(View.VISIBLE);
        } else {
            rl_response.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a sync of the default feedback conversation; FeedbackSyncCallback receives the
     * result.
     */
    private void initUmengResponse() {
        FeedbackAgent agent = new FeedbackAgent(this);
        agent.getDefaultConversation().sync(new FeedbackSyncCallback(this));
    }

    // 增加到缓存中
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemoryCache(key) == null) {
            mDetailsMemoryCache.put(key, bitmap);
        }
    }

    // 从缓存中取出
    public Bitmap getBitmapFromMemoryCache(String key) {
        if (mDetailsMemoryCache.size() > 0) {
            return mDetailsMemoryCache.get(key);
        }
        return null;
    }

    private boolean isShowHaoping = false;
    private int openAppNum = 0;

    /**
     * Runs on each resume. When NetworkUtils.getWeekDay returns 二 or 四, it counts resumes in
     * openAppNum, which starts at 0 for each activity instance. From the third counted resume on,
     * if today's date-keyed preference flag is false and the prompt layout is hidden, the popup is
     * created once and shown over ll_home_bg. Example: resumes one and two only count, and resume
     * three shows it.
     */
    public void showHaoping() {
        // "周二","周四"显示
        if ("二".equals(NetworkUtils.getWeekDay()) || "四".equals(NetworkUtils.getWeekDay())) {
            openAppNum++;// App被打开次数
            isShowHaoping = PreferenceHelper.get(getApplicationContext(),
                    "isShowHaoping" + NetworkUtils.getDateKey(System.currentTimeMillis()), false);
            if (!isShowHaoping && openAppNum >= 3) {
                if (message_layout.getVisibility() == View.GONE) {
                    isShowHaoping = true;
                    if (popDialog == null) {
                        popDialog = new HaopingPopupWindow(getApplicationContext(), itemsOnClick);
                    }
                    popDialog.showAtLocation((View) findViewById(R.id.ll_home_bg), Gravity.NO_GRAVITY, 0, 0);
                }
            }
        }
    }

    boolean is_Living = false;// 正在直播
    /**
     * Prefix of the gallery cache key; the sku id is appended, giving videoInfo7 for skuId 7.
     */
    String macheKey = "videoInfo";

    /**
     * Built when the field is initialised; initGridView replaces it and onDestroy sets it to null.
     */
    private GridAdapter gridAdapter = new GridAdapter(this);
    /**
     * Delay in ms before handler message 200 is delivered.
     */
    long DELAY_DEFAULT = 3000;
    private boolean haoPingIsCheck = false;
    /**
     * Receives results of the ServerApi2 and ForumApi requests and runs the first-run menu action;
     * onPause clears its queue.
     */
    Handler serverHandler = new HomeDataHandler(this);


    /**
     * Handed to UmengUpdateAgent in initUpdateVersion.
     */
    final UmengUpdateListener listener = new UpdateCheckListener(this);

    /**
     * Gets message 100 from slidingMenu_state_change and message 200 from onResume and
     * slidingMenu_state_change.
     */
    Handler handler = new MainHandler(this);


    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new ItemsOnClickListener(this);

    /**
     * Set in initXNChat; onDestroy unregisters it only when it is non-null.
     */
    private XnMsgReceiver xnReceiver;
    int XNMsgsCount = 0;

    long firstTime = 0;
    long[] pattern = {100, 200, 100, 200};
}
