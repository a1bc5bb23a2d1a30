/*
 * Builds the user-center screen: a top banner, profile header, activity counters and a grid of
 * entries that open settings, feedback, orders, coupons, cached videos, sharing and other screens.
 * initView wires every clickable view to the single onClick dispatcher, registers for EventBus
 * events and draws either the logged-in or logged-out layout through updateView. Login, SKU-change
 * and tab-switch events, plus onResume, redraw the header or reload the banner, so the screen
 * follows session changes made elsewhere. The two view models come from initViewModel and must
 * exist before initView runs, because loadBanner and showUserInfo call them directly.
 */
package com.evdanix.ssx.app_ssx.ui.user;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.evdanix.qbankbase.api.QbankApi;
import com.evdanix.qbankbase.api.QbankUserHelper;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.ui.banner.BannerManager;
import com.evdanix.ssx.app_ssx.ui.share.SSXShareActivity;
import com.evdanix.ssx.app_ssx.viewmodel.SSXBannerVM;
import com.evdanix.ssx.app_ssx.viewmodel.SSXUserInfoVM;
import com.evdanix.ssx.lib_common.AppConfig;
import com.evdanix.ssx.lib_common.rx.ResultObserver;
import com.evdanix.ssx.lib_common.ssx.FeedbackHelper;
import com.evdanix.ssx.lib_common.ssx.UserSession;
import com.evdanix.ssx.lib_common.ssx.event.LoginStatusEvent;
import com.evdanix.ssx.lib_common.ssx.event.SkuChangeEvent;
import com.evdanix.ssx.lib_common.ssx.event.TabSwitchEvent;
import com.evdanix.ssx.lib_common.ssx.bean.AdvertisingVo;
import com.evdanix.ssx.lib_common.ssx.bean.InvitationBean;
import com.evdanix.ssx.lib_common.ui.base.BaseFragment;
import com.evdanix.ssx.lib_common.utils.AppUtils;
import com.evdanix.ssx.lib_common.utils.DeviceUtils;
import com.evdanix.ssx.lib_common.utils.DrawableUtils;
import com.evdanix.ssx.lib_common.utils.image.ImageLoaderUtils;
import com.evdanix.ssx.lib_common.utils.ImageUtils;
import duia.com.shejijun.utils.NetworkUtils;
import com.evdanix.ssx.lib_common.utils.SpUtils;
import com.evdanix.ssx.lib_common.wxapi.WxApiUtils;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.VideoDownloadManager;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import duia.com.shejijun.activity.inspiration.InspirationMyLikeActivity;
import duia.duiaapp.login.core.model.UserInfoEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.freelogin.WapJumpUtils;

/**
 * des: 用户中心
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvInvitationNum, tvVideoNum, tvSujectNum, tvName;
    private TextView tvLoginRegister;
    private ImageView ivAvatar;
    private SSXBannerVM ssxBannerVM;
    private SSXUserInfoVM ssxUserInfoVM;
    //顶部轮播图
    private Banner banner;
    private BannerManager bannerManager;
    //轮播图
    private CardView cardViewBanner;
    //未登录
    private View llUnlogin, clLoginPlan, llUnLoginPlan;


    @Override
    public int getLayoutId() {
        return R.layout.ssx_user_center_fragment;
    }

    /**
     * Binds views, adapts the subject entry for product type 12, registers on EventBus, draws the
     * session-dependent header and starts the banner request; the EventBus registration here is
     * undone only in onDestroyView.
     */
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        tvName = rootView.findViewById(R.id.ssx_tv_name);
        ivAvatar = rootView.findViewById(R.id.ssx_cv_avatar);
        rootView.findViewById(R.id.ssx_tv_give_comment).setOnClickListener(this);
        rootView.findViewById(R.id.ssx_user_set).setOnClickListener(this);
        rootView.findViewById(R.id.ssx_cv_avatar).setOnClickListener(this);
        rootView.findViewById(R.id.ssx_iv_arrow_right).setOnClickListener(this);
        rootView.findViewById(R.id.ssx_tv_feedback).setOnClickListener(this);
        rootView.findViewById(R.id.ssx_tv_name).setOnClickListener(this);
        rootView.findViewById(R.id.ssx_tv_my_order).setOnClickListener(this);
        rootView.findViewById(R.id.ssx_tv_coupon).setOnClickListener(this);
        rootView.findViewById(R.id.ssx_tv_drawing_data).setOnClickListener(this);
        TextView tvMySubject = rootView.findViewById(R.id.ssx_tv_my_subject);
        tvMySubject.setOnClickListener(this);
        rootView.findViewById(R.id.ssx_tv_my_cache).setOnClickListener(this);
        //能力培养
        rootView.findViewById(R.id.ssx_tv_ability_development).setOnClickListener(this);
        rootView.findViewById(R.id.ssx_tv_recommend_friend).setOnClickListener(this);
        rootView.findViewById(R.id.ssx_tv_my_invitation).setOnClickListener(this);

        tvInvitationNum = rootView.findViewById(R.id.ssx_tv_invitation_num);
        tvVideoNum = rootView.findViewById(R.id.ssx_tv_video_num);
        tvSujectNum = rootView.findViewById(R.id.ssx_tv_subject_num);

        // For product type 12 the "my subject" entry becomes a liked-images entry and its counter
        // and label are hidden; onClick checks the same product type so this entry opens
        // InspirationMyLikeActivity instead of the question bank.
        if (AppConfig.getInstance().getProductType() == 12){
            tvMySubject.setText("喜欢图片");
            tvMySubject.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.ssx_more_ic_like_default,0,0);
            tvSujectNum.setVisibility(View.GONE);
            rootView.findViewById(R.id.ssx_tv_subject).setVisibility(View.GONE);
        }
        //未登录
        llUnlogin = rootView.findViewById(R.id.ssx_ll_unlogin);
        llUnLoginPlan = rootView.findViewById(R.id.ssx_ll_unlogin_plan);
        clLoginPlan = rootView.findViewById(R.id.ssx_cl_plan);
        tvLoginRegister = rootView.findViewById(R.id.ssx_login_register);
        //登录注册
        llUnlogin.setOnClickListener(this);
        llUnLoginPlan.setOnClickListener(this);

        // The login/register button gets a shape drawable built in code from the ssx_red_ff color
        // and a 4dp size value, rather than a background from the layout.
        int color = ContextCompat.getColor(getContext(), R.color.ssx_red_ff);
        tvLoginRegister.setBackground(DrawableUtils.createShapeDrawable(color, color, 0, DeviceUtils.dp2px(4)));

        //订阅事件
        EventBus.getDefault().register(this);
        //更新视图
        updateView();
        ImageLoaderUtils.getLoader(getActivity()).loadImage(getActivity(), R.mipmap.ssx_share_bg_img);

        //顶部轮播图
        banner = rootView.findViewById(R.id.banner);
        cardViewBanner = rootView.findViewById(R.id.ssx_cv_banner);
        // The banner view is handed to BannerManager with the banner_ph_3 placeholder; loadBanner
        // later feeds it data.
        bannerManager = new BannerManager(getContext(), banner, 7, R.drawable.banner_ph_3);

        loadBanner();
    }

    /*==========加载轮播图===============================================================================*/

    private void loadBanner() {
        ssxBannerVM.getBanners(
                AppConfig.getInstance().getProductType(),
                AppUtils.getSkuId(getContext()),
                3)
                .subscribe(new ResultObserver<List<AdvertisingVo>>(
                        (List<AdvertisingVo> advertisingVoList) -> {
                            if (advertisingVoList != null && advertisingVoList.size() > 0) {
                                cardViewBanner.setVisibility(View.VISIBLE);
                                bannerManager.setBanners(advertisingVoList);
                            } else {
                                cardViewBanner.setVisibility(View.GONE);
                            }
                        },
                        (Throwable throwable) -> cardViewBanner.setVisibility(View.GONE)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ssx_tv_give_comment) {
            MobclickAgent.onEvent(getActivity(), "uchaoping");
            try {
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.ssx_user_set) {
            //设置
            MobclickAgent.onEvent(getActivity(), "ucshezhi");
            //设置界面
         ARouter.getInstance().build("/ssx/user/SSXSettingActivity").navigation();
        } else if (id == R.id.ssx_tv_feedback) {
            //意见反馈
            MobclickAgent.onEvent(getActivity(), "ucyijian");
            // Feedback opens only when a network is available; otherwise a network toast is shown
            // and nothing is opened.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                FeedbackHelper.getInstance().openFeedback(getActivity(),false);
            } else {
                Toast.makeText(getActivity(), R.string.ssx_res_net, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.ssx_cv_avatar || id == R.id.ssx_iv_arrow_right || id == R.id.ssx_tv_name) {
            // The registration source tag depends on which header view was tapped: avatar or arrow
            // give r_txzc_myregister, the name gives r_wdzcwz_myregister. The tag is only used
            // when the user is logged out; logged-in users go to their profile.
            String typeName = "";
            if (id == R.id.ssx_cv_avatar || id == R.id.ssx_iv_arrow_right) {
                MobclickAgent.onEvent(getActivity(), "sytouxian");
                typeName = "r_txzc_myregister";
            }
            if (id == R.id.ssx_tv_name) {
                typeName = "r_wdzcwz_myregister";
            }
            if (UserSession.isLoggedIn()) {
                //用户已经登陆, 跳转到用户信息界面
                UserSession.openUserInfo(getContext());
            } else {
                MobclickAgent.onEvent(getActivity(), "uczhuce");
                UserSession.jumpToRegister(
                        getContext(),
                        AppUtils.getSkuId(getContext()),
                        "my_index",
                        typeName);
            }

        } else if (id == R.id.ssx_tv_coupon) {
            //我的优惠
            MobclickAgent.onEvent(getActivity(), "ucyouhui");
            if (UserSession.isLoggedIn()) {
                WapJumpUtils.jumpToCouponList(getContext());
            } else {
                Toast.makeText(getContext(), "请登录后查看", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.ssx_tv_my_order) {
            //我的订单
            MobclickAgent.onEvent(getActivity(), "ucdingdan");
            if (UserSession.isLoggedIn()) {
                UserSession.jumpToOrders(getContext());
            } else {
                Toast.makeText(getContext(), "请登录后查看", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.ssx_tv_drawing_data) {
            //领取资料
            MobclickAgent.onEvent(getActivity(), "ucziliao");
            // xnType comes from online configuration and defaults to "1" when empty. Only "3"
            // picks the wx_-prefixed consult tag; any other value, e.g. "1" or "2", uses the plain
            // tag.
            String xnType = com.evdanix.onlineconfig.api.OnlineConfigAgent.getInstance().getConfigParams(getContext(), "xnType");
            xnType = TextUtils.isEmpty(xnType) ? "1" : xnType;
            if ("3".equals(xnType)) {
                UserSession.jumpToConsult(getContext(), "my_index", "wx_c_grzxlqzlzx_myconsult");
            } else {
                UserSession.jumpToConsult(getContext(), "my_index", "c_grzxlqzlzx_myconsult");
            }
        } else if (id == R.id.ssx_ll_unlogin) {
            //未登录注册
            UserSession.jumpToRegister(
                    getContext(),
                    AppUtils.getSkuId(getContext()),
                    "my_index",
                    "r_wdzcwz_myregister");
        } else if (id == R.id.ssx_ll_unlogin_plan) {
            //登录注册
            UserSession.jumpToRegister(
                    getContext(),
                    AppUtils.getSkuId(getContext()),
                    "monster_plan",
                    "r_gsjhzc_planregister");
        } else if (id == R.id.ssx_tv_my_subject) {
            //我的题库
            MobclickAgent.onEvent(getActivity(), "uczuoti");
            // Login is checked first; then product type 12 opens the liked-images list, and other
            // products open the question bank only when a practice record exists, else a toast
            // explains there is none.
            if (UserSession.isLoggedIn()) {
                if (AppConfig.getInstance().getProductType() == 12){
                    startActivity(new Intent(getActivity(), InspirationMyLikeActivity.class));
                }else {
                    if (UserSession.hasPracticeRecord()) {
                        ARouter.getInstance().build("/ssx/user/MyQuestionBankActivity").navigation();
                    } else {
                        Toast.makeText(getContext(), "您没有做题记录", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(getContext(), "请登录后查看", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.ssx_tv_my_cache) {
            //我的缓存
            MobclickAgent.onEvent(getActivity(), "uchuancun");
            // Logged-out users are passed to the download list with user id -1, since getUserId is
            // read only after a login check.
            int userId = -1;
            if (UserSession.isLoggedIn()) {
                userId = UserSession.getUserId();
            }
            UserVideoInfo userVideoInfo = new UserVideoInfo();
            userVideoInfo.setUserId(userId);
            userVideoInfo.setBroadCastAction(getActivity().getPackageName() + ".video");
            userVideoInfo.setVipUser(UserSession.isVipUser(getContext()));   //判断用户是否为vip
            userVideoInfo.setLoginOfDownload(true); //登录才能有下载权限
            userVideoInfo.setIsAllowDownload(true);   //是否允许下载
            userVideoInfo.setShowChapterName(true);    //是否显示 章节名称
            // Worked cases for the baoban flag: a VIP user gets true; a non-VIP user with
            // ssx_topic 0 (or unset, read as 0) gets true; a non-VIP user with, say, ssx_topic 5
            // gets false.
            if (userVideoInfo.isVipUser()) {
                userVideoInfo.setDeleteBaoban(true);
            } else {
                if (SpUtils.getInt(getActivity(), "ssx_topic", 0) != 0) {
                    userVideoInfo.setDeleteBaoban(false);
                } else {
                    userVideoInfo.setDeleteBaoban(true);
                }
            }
            userVideoInfo.setDeleteShare(false);      //是否删除分享按钮
            userVideoInfo.setDeleteXiaoNeng(false);    //删除小能客服
            // Product type 8 reads the SKU from "ssx_visku" (1 when unset), all others the chosen product.
            if (AppConfig.getInstance().getProductType() == 8) {
                userVideoInfo.setSkuId(SpUtils.getInt(getActivity(), "ssx_visku", 1));
            } else {
                userVideoInfo.setSkuId(AppUtils.getSkuId(getActivity()));
            }
            // All settings above, including the SKU picked below, must be set before this call,
            // which takes the finished UserVideoInfo into the download list.
            VideoDownloadManager.getInstance().startDownload(getActivity(), userVideoInfo); //进入下载列表
        } else if (R.id.ssx_tv_ability_development == id) {
            //能力培养
            MobclickAgent.onEvent(getActivity(), "ucnengli");
            WxApiUtils.openMiniProgram(getContext(), "gh_placeholder", "pages/index/classify");
        } else if (R.id.ssx_tv_recommend_friend == id) {
            //推荐给朋友
            MobclickAgent.onEvent(getActivity(), "uctuijian");
            // Opens the share screen with a bottom-in animation; overridePendingTransition has to
            // follow startActivity to apply to that transition.
            startActivity(new Intent(getActivity(), SSXShareActivity.class));
            getActivity().overridePendingTransition(R.anim.ssx_bottom_in, R.anim.ssx_bottom_silent); //底部进入动画

        } else if (R.id.ssx_tv_my_invitation == id) {
            //我的邀请
            MobclickAgent.onEvent(getActivity(), "uctizi");
            if (UserSession.isLoggedIn()) {
                ARouter.getInstance().build("/ssx/user/MyInvitationActivity").navigation();
            } else {
                Toast.makeText(getContext(), "请登录后查看", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Chooses between the two header layouts from the current session; shared by initView,
     * onResume and the "self" tab event so every path draws the same state.
     */
    private void updateView() {
        if (UserSession.isLoggedIn()) {
            showUserInfo();
        } else {
            showLogoutView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginEvent(LoginStatusEvent event) {
        loadBanner();
        if (1 == event.getStatus()) {
            //用户登录成功事件
            showUserInfo();
            UserSession.syncUserData(getContext());
        } else if (2 == event.getStatus()) {
            showLogoutView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchSkuEvent(SkuChangeEvent event) {

        loadBanner();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchTabEvent(TabSwitchEvent event) {
        // Redraws only when the selected tab's name equals the R.string.self text, i.e. when this
        // screen's tab becomes visible; other tab switches are ignored.
        if (getString(R.string.self).equals(event.getTabName())) {
            updateView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();

    }

    /**
     * Hides the name and logged-in plan panel, shows both logged-out panels and resets the avatar
     * to the default image; counters are left untouched because their container is hidden.
     */
    private void showLogoutView() {
        tvName.setVisibility(View.GONE);
        llUnlogin.setVisibility(View.VISIBLE);
        //方案未登陆
        clLoginPlan.setVisibility(View.GONE);
        llUnLoginPlan.setVisibility(View.VISIBLE);
        ivAvatar.setImageResource(R.mipmap.ssx_user_avatar_default);
    }

    /**
     * Shows the logged-in layout, then fills the three counters: invitation views and profile come
     * from the user-info view model, cached-video count is read at once, and the
     * practiced-question total comes from the question-bank API.
     */
    private void showUserInfo() {
        tvName.setVisibility(View.VISIBLE);
        llUnlogin.setVisibility(View.GONE);
        //方案登陆
        clLoginPlan.setVisibility(View.VISIBLE);
        llUnLoginPlan.setVisibility(View.GONE);
        // Counters are reset to "0" first so a previous user's values never show while the
        // requests are pending; each stays "0" if its request brings no value.
        tvVideoNum.setText("0");
        tvInvitationNum.setText("0");
        tvSujectNum.setText("0");
        ssxUserInfoVM.getInvitation(UserSession.getUserId())
                .subscribe(new ResultObserver<InvitationBean>(
                        (InvitationBean invitationBean) -> tvInvitationNum.setText(invitationBean.getViewNum() + "")
                ));
        // Fills name and avatar when the profile arrives; the avatar path goes through
        // ImageUtils.getUrl before Glide loads it, and Glide is tied to this fragment's lifecycle.
        ssxUserInfoVM.getUserInfo()
                .subscribe(new ResultObserver<UserInfoEntity>(
                        (UserInfoEntity userInfoEntity) -> {
                            tvName.setText(userInfoEntity.getUsername());
                            Glide.with(UserCenterFragment.this)
                                    .load(ImageUtils.getUrl(userInfoEntity.getPicUrl()))
                                    .into(ivAvatar);
                        }
                ));
        //我的缓存数量
        int videoCount = VideoDownloadManager.getInstance().getDownloadCount(getActivity());
        tvVideoNum.setText(String.valueOf(videoCount));
        //获取做题数量

        new QbankApi()
                .getUserSubjectStatistics(
                        this,
                        AppUtils.getSkuId(getActivity()),
                        QbankUserHelper.getUserId(),
                        new Observer<BaseModle<UserSubjectStatistics>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(BaseModle<UserSubjectStatistics> value) {

                                bindSubjectNum(value);
                            }

                            @Override
                            public void onError(Throwable e) {

                                // On a failed request the counter shows "0" instead of keeping an
                                // older value.
                                tvSujectNum.setText("0");
                            }

                            @Override
                            public void onComplete() {
                            }


                            /**
                             * 展示学生练习过的总题数
                             * @param value
                             */
                            private void bindSubjectNum(BaseModle<UserSubjectStatistics> value) {
                                // A response with no data makes getData() return null, which the
                                // catch turns into a "0" counter instead of a crash.
                                try {
                                    tvSujectNum.setText(value.getData().getUserTotalNum() + "");
                                } catch (NullPointerException e) {
                                    tvSujectNum.setText("0");
                                    e.printStackTrace();
                                }
                            }
                        }
                );
    }


    @Override
    public void initViewModel() {
        ssxUserInfoVM = ViewModelProviders.of(this).get(SSXUserInfoVM.class);
        ssxBannerVM = ViewModelProviders.of(this).get(SSXBannerVM.class);
    }

}
