/*
 * Home screen of the special area: it injects a view model, wires up the layout's widgets and
 * fills them from the view model's LiveData streams. The loads are started from onStart, onResume,
 * setUserVisibleHint and refreshFragment. initNetData loads the banner, logistics and pursuer
 * avatars; requestUserData loads the user statistics; doNetOfDiagram loads the five-day histogram
 * and the radar comparison; autoSign signs the user in. Injection in onActivityCreated must come
 * before any of these, because they all use viewmodel. Results are kept in fields:
 * radarCompareData waits until the radar has scrolled fully into view, and the static sub and
 * TodayRecord expose the latest user bean and today's learning record to other classes.
 */
package com.evdanix.specialarea.view.fragment;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.specialarea.ViewModel.SpecialAreaModel;
import com.evdanix.specialarea.R2;
import com.evdanix.specialarea.app.AppComponent;
import com.evdanix.specialarea.di.component.fragment.SpecialAreaComponent;
import com.evdanix.specialarea.di.module.fragment.ActivityModule;
import com.evdanix.specialarea.util.ImageHost;
import com.evdanix.specialarea.util.SignInHelper;
import com.evdanix.specialarea.util.UserManager;
import com.evdanix.specialarea.model.bean.HistogramBean;
import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.SignInBean;
import com.evdanix.specialarea.model.bean.SpecialCompareBean;
import com.evdanix.specialarea.model.bean.SpecialCompareBean2;
import com.evdanix.specialarea.model.bean.SpecialLearnCalendarBean;
import com.evdanix.specialarea.model.bean.SpecialUserBean;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.specialarea.model.bean.UserLogsticsBean;
import com.evdanix.specialarea.model.bean.UserSign;
import com.evdanix.specialarea.view.activity.RankActivity;
import com.evdanix.specialarea.view.activity.RecordsActivity;
import com.evdanix.specialarea.view.activity.SpecialShareActivity;
import com.evdanix.specialarea.view.dialog.SpecialSignDialog;
import com.evdanix.specialarea.view.widget.CustomScrollView;
import com.evdanix.specialarea.view.widget.HistogramView;
import com.evdanix.specialarea.view.widget.RadarView;
import com.evdanix.specialarea.view.widget.main.SpecialMainBannerView;
import com.evdanix.specialarea.view.widget.main.SpecialMainTopView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * 专项首页
 */

public class SpecialAreaMainFragment extends Fragment {
    /**
     * Bundle key under which newInstance(int) stores the auto sign type; onActivityCreated reads
     * it back.
     */
    private static final String SA_EXTRA_AUTO_SIGN_TYPE = "sa_extra_auto_sign_type";

    /**
     * Filled by the component built in onActivityCreated and null until then. Every loader
     * therefore depends on injection having run first.
     */
    @Inject
    SpecialAreaModel viewmodel;

    RadarView radarView;

    HistogramView histogramView;
    List<HistogramBean> listHistogram;
    /**
     * Static, so it outlives a single fragment instance. setHistogramData sets it to the calendar
     * entry that matches today's column, and getTodayRecord returns it.
     */
    private static SpecialLearnCalendarBean TodayRecord;

    /**
     * Comparison data already converted for the radar. setRadarViewData sets it, and the scroll
     * listener draws it.
     */
    SpecialCompareBean2 radarCompareData;
    CustomScrollView scrollView;
    SpecialMainTopView specialMainTopView;
    SpecialMainBannerView specialMainBannerView;

    /**
     * 0-不自动签到;1-自动签到
     */
    private int signType = 0;

    public static boolean isStartRequest = true;
    /**
     * True while radar data is waiting to be drawn. The scroll listener clears it after drawing,
     * and setRadarViewData sets it again so new data is drawn on the next full reveal.
     */
    Boolean radarViewShowFlag = true;
    /**
     * Gate for setUserVisibleHint. It starts true, is cleared when a visible load runs and is set
     * again when the fragment is hidden, so each time the fragment becomes visible it loads only
     * once.
     */
    private Boolean lockNetLoad = true;
    /**
     * Lets the learn-calendar observer act only on the first successful delivery after each
     * doNetOfDiagram request.
     */
    private Boolean HistogramRefresh = true;
    TextView tv_noHistogram;
    View view;
    CircleImageView circle_image_view;
    CircleImageView circle_image_view1;
    CircleImageView circle_image_view2;

    //获取柱状图数据的时间范围：5天的毫秒数
    public static final long WEEK_MILLSECONS_LENGTH = 5 * 24 * 60 * 60 * 1000L;

    /**
     * Creates the fragment with no arguments, so signType stays 0 and onResume never signs in
     * automatically.
     */
    public static SpecialAreaMainFragment newInstance() {
        return new SpecialAreaMainFragment();
    }

    /**
     * 支持自动签到
     *
     * @param autoSignType 0-不自动签到;1-自动签到
     */
    public static SpecialAreaMainFragment newInstance(int autoSignType) {
        // Passing the type through the arguments bundle, not a field, lets it survive when the
        // fragment is recreated.
        SpecialAreaMainFragment fragment = new SpecialAreaMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SA_EXTRA_AUTO_SIGN_TYPE, autoSignType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in the field view, and initView and every handler look up child views
        // from it. These must therefore run after onCreateView.
        view = inflater.inflate(R2.layout.fragment_special_area_main, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Builds the component and injects viewmodel. This must come before addObserver and
        // initView, which use it.
        SpecialAreaComponent.builder()
                .appComponent(AppComponent.getInstance())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        // Lets the view model receive this fragment's lifecycle events; onDestroy removes it
        // again.
        getLifecycle().addObserver(viewmodel);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to 0, meaning no auto sign, when the key is missing.
            signType = bundle.getInt(SA_EXTRA_AUTO_SIGN_TYPE, 0);
        }
        initView();
    }

    private void initView() {
        histogramView = (HistogramView) view.findViewById(R2.id.histogramView);
        radarView = (RadarView) view.findViewById(R2.id.radarview);
        scrollView = (CustomScrollView) view.findViewById(R2.id.sa_scrollview);
        tv_noHistogram = (TextView) view.findViewById(R2.id.tv_noHistogram);
        circle_image_view = (CircleImageView) view.findViewById(R2.id.circle_image_view);
        circle_image_view1 = (CircleImageView) view.findViewById(R2.id.circle_image_view1);
        circle_image_view2 = (CircleImageView) view.findViewById(R2.id.circle_image_view2);
        specialMainTopView = (SpecialMainTopView)view.findViewById(R2.id.special_main_top_view);
        specialMainBannerView = (SpecialMainBannerView)view.findViewById(R2.id.special_main_banner_view);


        // Turns off the overscroll edge effect on the banner.
        specialMainBannerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setOnScollChangedListener(new CustomScrollView.OnScollChangedListener() {
            @Override
            public void onScrollChanged(CustomScrollView scrollView, int x, int y,
                                        int oldx, int oldy) {/*侦听scrollview的划动事件*/
                // The radar is drawn once per data set, when its visible rect reaches its full
                // height, meaning its bottom edge is on screen. For a radar 400 px tall, a visible
                // rect ending at 250 waits; a rect ending at 400 draws.
                if (radarViewShowFlag) {
                    Rect rect = new Rect();
                    boolean visible = radarView.getLocalVisibleRect(rect);
                    if (visible && rect.bottom == radarView.getHeight()) {
                        // If the comparison data has not arrived yet, the flag stays true so a
                        // later scroll can still draw it.
                        if (radarCompareData != null) {
                            radarView.setData(radarCompareData.getMyData(), radarCompareData.getAvgData());
                            radarViewShowFlag = false;
                        }
                    }
                }
            }
        });

        //排行榜
        view.findViewById(R2.id.tl_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the fragment's root view for the context because the parameter shadows the
                // field. With no network, isNetworkConnected shows a toast and the rank screen is
                // not opened.
                if (isNetworkConnected(SpecialAreaMainFragment.this.view.getContext())) {
                    startActivity(new Intent( getActivity(), RankActivity.class));
                }
            }
        });
        view.findViewById(R2.id.rl_to_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The records screen opens without any network check.
                startActivity(new Intent( getActivity(), RecordsActivity.class));
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the hint says visible, the fragment is visible (added, with its view
        // present) and the gate is set. The hint can arrive before the view exists.
        if (getUserVisibleHint() && isVisible() && lockNetLoad) {
            lockNetLoad = false;
            initNetData();
            specialMainTopView.setSpecialUserName(UserManager.getInstance().getUser().getUsername());
            autoSign();
        }
        // Hiding the fragment sets the gate again, so the next time it becomes visible it loads
        // again.
        if(!isVisibleToUser){
            lockNetLoad = true ;
        }
    }

    /**
     * Public reload. isAdded guards the use of the lifecycle and the activity. Unlike
     * setUserVisibleHint, it also requests user data.
     */
    public void refreshFragment() {
        if(isAdded()){
            initNetData();
            requestUserData();
            specialMainTopView.setSpecialUserName(UserManager.getInstance().getUser().getUsername());
            autoSign();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart sets this static flag to false.
        isStartRequest = false;
        // Every start reloads the banner, logistics, avatars and user data; the histogram and
        // radar are loaded in onResume instead.
        initNetData();
        requestUserData();
        specialMainTopView.setSpecialUserName(UserManager.getInstance().getUser().getUsername());

    }

    /**
     * Returns true only when an active network exists and reports itself available. A null context
     * returns false silently; no active network shows a long toast asking to check the connection
     * and returns false.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo == null) {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_LONG).show();
            }
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }

        }
        return false;
    }


    /**
     * 自动签到
     */
    public void autoSign() {
        // Each call adds another observer, owned by this fragment's lifecycle, to the LiveData
        // that signIn returns. A state of 0 is treated as success here, as it is throughout this
        // class.
        viewmodel.signIn().observe(this, new Observer<ResultBean<UserSign>>() {
            @Override
            public void onChanged(@Nullable ResultBean<UserSign> result) {
                if (result != null && result.getState() == 0) {
                    showSignDialog(result.getResInfo().getDiligenceValue());
                }
                //签到结束-发送签到事件
                EventBus.getDefault().post(new SignInBean());
                // Refreshes the user statistics and both charts after the sign-in attempt, so any
                // new values appear.
                requestUserData();
                doNetOfDiagram();
            }
        });
    }

    private void initNetData() {
        // The user id and app type come from the current user. loadData is called with them before
        // the individual streams are observed.
        final int uid = UserManager.getInstance().getUser().getId();
        final int appType = UserManager.getInstance().getAppType();
        viewmodel.loadData(uid, appType);
        // On success, the banner gets the question resources and course videos. Any other outcome
        // clears it.
        viewmodel.getVideoAndQuestion(uid, appType).observe(this, new Observer<ResultBean<SpecialVideoAndQuestionBean>>() {
            @Override
            public void onChanged(@Nullable ResultBean<SpecialVideoAndQuestionBean> result) {
                if (result != null && result.getState() == 0) {
                    specialMainBannerView.setQuesttionList(result.getResInfo().getResourceList(),result.getResInfo());
                    specialMainBannerView.setVideoList(result.getResInfo().getAppCourseDtos());
                } else {
                    //请求失败加载失败布局
                    specialMainBannerView.clear();
                }

            }
        });

        viewmodel.getUserLogistics().observe(this, new Observer<ResultBean<UserLogsticsBean>>() {
            @Override
            public void onChanged(@Nullable ResultBean<UserLogsticsBean> result) {
                if (result != null && result.getState() == 0) {
                    // Passes the view model and this fragment to the top view along with the
                    // logistics data.
                    specialMainTopView.setLogistics(result.getResInfo(),viewmodel,SpecialAreaMainFragment.this);
                } else {
                    //请求失败加载失败布局
                    specialMainTopView.clearLogtics();
                }
            }
        });

        viewmodel.getPursuerAvatars().observe(this, new Observer<ResultBean<List<String>>>() {
            @Override
            public void onChanged(@Nullable ResultBean<List<String>> result) {
                // The three avatar slots, in display order.
                final CircleImageView[] circleImageViews = {circle_image_view, circle_image_view1, circle_image_view2};
                if (result != null && result.getState() == 0) {
                    final List<String> list = result.getResInfo();
                    // A null or empty list leaves the avatars and the text as they were.
                    if (list != null && list.size() > 0) {
                        String baseUrl = ImageHost.getBaseUrl();
                        TextView tv_pursuit = (TextView) view.findViewById(R2.id.tv_pursuit);
                        tv_pursuit.setText("别灰心,相信自己是最棒的!");
                        // All three slots are hidden first, then one is revealed per URL. With two
                        // URLs, slots 0 and 1 show and slot 2 stays hidden. The list is non-empty
                        // here, so the loop always replaces the encouragement text with the
                        // chasers text.
                        circle_image_view.setVisibility(View.INVISIBLE);
                        circle_image_view1.setVisibility(View.INVISIBLE);
                        circle_image_view2.setVisibility(View.INVISIBLE);
                        for (int i = 0; i < list.size() && i < circleImageViews.length; i++) {
                            circleImageViews[i].setVisibility(View.VISIBLE);
                            tv_pursuit.setText("紧紧追赶我的家伙们");
                            // A failed image load shows the placeholder drawable. Each URL is the
                            // image host base followed by the returned path.
                            RequestOptions error = new RequestOptions();
                            error.error(R2.drawable.live_pla_photo01);
                            Glide.with(view.getContext())
                                    .load(baseUrl + list.get(i))
                                    .apply(error)
                                    .into(circleImageViews[i]);
                        }
                    }
                } else {
                    //请求失败加载失败布局
                    circle_image_view.setVisibility(View.INVISIBLE);
                    // On failure, all slots are hidden and the encouragement text is shown.
                    circle_image_view1.setVisibility(View.INVISIBLE);
                    circle_image_view2.setVisibility(View.INVISIBLE);
                    TextView tv_pursuit = (TextView) view.findViewById(R2.id.tv_pursuit);
                    tv_pursuit.setText("别灰心,相信自己是最棒的!");
                }

            }
        });
    }


    public void requestUserData() {
        viewmodel.getSpecialUser().observe(this, new Observer<ResultBean<SpecialUserBean>>() {
            @Override
            public void onChanged(@Nullable ResultBean<SpecialUserBean> result) {
                if (result != null && result.getState() == 0) {
                     // Stored in the static sub so that getSpecialUserBean and the delayed share
                     // runnable see the latest bean. The top view receives it even when it is
                     // null.
                     sub = result.getResInfo();
                    specialMainTopView.setSpecialUserBean(sub);
                    if (sub != null) {
                        //勤奋值
                        TextView hard_work_value = (TextView) view.findViewById(R2.id.hard_work_value);
                        // The rank is formatted and left-padded by rank2String.
                        hard_work_value.setText(rank2String(sub.getRank()));
                        //击败了
                        TextView tv_percent = (TextView) view.findViewById(R2.id.tv_percent);
                        // Shown as a percentage, for example 85 becomes "85%".
                        tv_percent.setText(sub.getOnTop() + "%");
                        //已入住
                        if (sub.getPayTime() != null) {
                            TextView tv_join_days = (TextView) view.findViewById(R2.id.tv_join_days);
                            tv_join_days.setText("已入住" + getDistanceDays(sub.getPayTime()) + "天");

                        }

                        SignInHelper signInHelper = new SignInHelper();
                        // SignInHelper decides from the sign-in day count and the context whether
                        // the share screen should open.
                        boolean isCanShowSign = signInHelper.shouldShowShare(sub.getSignInDay(), view.getContext());
                        if (isCanShowSign) {
                            // After 2000 ms, opens the share activity with the bean as an extra.
                            // If the fragment was detached in the meantime, isAdded stops it. The
                            // runnable reads the static sub when it runs, so a newer bean
                            // delivered during the delay is the one sent.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    Intent intent = new Intent(getActivity(), SpecialShareActivity.class);
                                    intent.putExtra("SpecialUserBean", sub);
                                    startActivity(intent);

                                }
                            }, 2000);
                        }
                    }
                } else {
                    //请求失败加载失败布局
                    specialMainTopView.clearSpecialValue();
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The histogram and radar reload on every resume. With signType 1, every resume also signs
        // in again.
        doNetOfDiagram();
        if (signType == 1) {
            autoSign();
        }
    }

    private void doNetOfDiagram() {
        long endTime = Calendar.getInstance().getTimeInMillis();
        // The query window runs from five days before now up to now.
        long startTime = endTime - WEEK_MILLSECONS_LENGTH;

        // Offline: the histogram is greyed and made unclickable, and the no-data notice is shown.
        // Radar values already on screen stay.
        if (!isNetworkConnected(view.getContext())) {
            setHistogramEmpty();
            histogramView.setClickable(false);
            tv_noHistogram.setVisibility(View.VISIBLE);
        } else {
            tv_noHistogram.setVisibility(View.GONE);
            histogramView.setClickable(true);
            // Set again before observing, so only the first successful delivery for this request
            // is applied.
            HistogramRefresh = true;
            //柱状图数据
            viewmodel.getLearnCalendar(startTime, endTime).observe(this, new Observer<ResultBean<List<SpecialLearnCalendarBean>>>() {
                @Override
                public void onChanged(@Nullable ResultBean<List<SpecialLearnCalendarBean>> result) {
                    // Failures and later deliveries are ignored. A successful but empty list greys
                    // the chart in the same way as offline.
                    if (result != null && result.getState() == 0 && HistogramRefresh) {
                        HistogramRefresh = false;
                        List<SpecialLearnCalendarBean> list = result.getResInfo();
                        if (list.size() > 0) {
                            setHistogramData(list);
                        } else {
                            //设置为灰色
                            setHistogramEmpty();
                            histogramView.setClickable(false);
                            tv_noHistogram.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            //雷达图数据
            viewmodel.getCompareData().observe(this, new Observer<ResultBean<SpecialCompareBean>>() {
                @Override
                public void onChanged(@Nullable ResultBean<SpecialCompareBean> result) {
                    // Only a successful result updates the radar; on failure the old values stay.
                    if (result != null && result.getState() == 0) {
                        SpecialCompareBean specialCompareBean = result.getResInfo();
                        setRadarViewData(specialCompareBean);
                    }
                }
            });
        }
    }


    /**
     * 计算两个时间戳相差的天数
     *
     * @param timeStamp:long型的时间戳
     * @return int
     */
    public int getDistanceDays(long timeStamp) {
        // Both times are cut to local midnight and the gap is rounded to whole days, plus one, so
        // the same day counts as 1. Paid yesterday at 23:00 and now 08:00: the midnights are
        // 86,400,000 ms apart, which is 1.0 day, so the result is 2. Rounding also absorbs a
        // 23-hour day: 0.958 rounds to 1.
        int days_join;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startTime = calendar.getTimeInMillis();

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(timeStamp);
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        long endTime = calendar2.getTimeInMillis();
        days_join = (int) Math.round(((startTime - endTime) / 1000d) / 3600d / 24d) + 1;
        return days_join;
    }

    /**
     * 弹出签到dialog
     */
    public void showSignDialog(int diligenceValue) {
        // The dialog is built on the host activity and shows the diligence value returned by
        // sign-in.
        SpecialSignDialog mSignDialog = new SpecialSignDialog.Builder(getActivity())
                .setContent(diligenceValue)//设置提示内容
                .create();
        mSignDialog.show();
    }


    private void setRadarViewData(SpecialCompareBean specialCompareBean) {
        // Each text shows "mine/average" for sign-ins, questions done, mistakes and videos.
        TextView mTv_punch = (TextView) view.findViewById(R2.id.tv_punch);
        mTv_punch.setText(specialCompareBean.getMySignInTotal() + "/" + specialCompareBean.getAvgSignInTotal());
        TextView mTv_do_question_ratio = (TextView) view.findViewById(R2.id.tv_do_question_ratio);
        mTv_do_question_ratio.setText(specialCompareBean.getMyMakeTitleTotal() + "/" + specialCompareBean.getAvgMakeTitleTotal());
        TextView mTv_mistake_ratio = (TextView) view.findViewById(R2.id.tv_mistake_ratio);
        mTv_mistake_ratio.setText(specialCompareBean.getMyErrorTitleTotal() + "/" + specialCompareBean.getAvgErrorTitleTotal());
        TextView mTv_video_ratio = (TextView) view.findViewById(R2.id.tv_video_ratio);
        mTv_video_ratio.setText(specialCompareBean.getMyVideoTotal() + "/" + specialCompareBean.getAvgVideoTotal());
        // Converts the data into radar form but does not draw it. Setting the flag lets the scroll
        // listener draw it on the next full reveal.
        radarCompareData = new SpecialCompareBean2();
        radarCompareData.setDataConversion(specialCompareBean);
        radarViewShowFlag = true;
    }

    private void setHistogramData(List<SpecialLearnCalendarBean> list) {

        // Builds five slots, oldest first, for today−4 through today, so index 4 is today. The
        // lenient Calendar rolls a day below 1 into the previous month: on the 2nd, 2−4 = −2
        // becomes the third-to-last day of the previous month. Days are stored without zero
        // padding.
        listHistogram = new ArrayList<>();
        for (int i = 4; i > -1; i--) {
            HistogramBean hb = new HistogramBean();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - i);
            hb.setWeek(calendar.get(Calendar.DAY_OF_WEEK));
            hb.setDay(calendar.get(Calendar.DAY_OF_MONTH) + "");
            listHistogram.add(hb);
        }
        String dayTimes;
        for (int i = 0; i < list.size(); i++) {
            SpecialLearnCalendarBean balender = list.get(i);
            // The text from index 8 on must parse as an integer, and parsing drops a leading zero,
            // so "07" becomes "7" and matches the slot labels.
            dayTimes = balender.getLearnTime().substring(8);
            dayTimes = String.valueOf(Integer.valueOf(dayTimes));
            // Slots are matched by day of month only. value counts the kinds of activity, 0 to 3:
            // live and video above zero give 2.
            for (int j = 0; j < 5; j++) {
                int temp = 0;
                if (listHistogram.get(j).getDay().equals(dayTimes)) {
                    if (balender.getLiveDayTotal() > 0) {
                        listHistogram.get(j).setLiveFlag(true);
                        temp++;
                    }
                    if (balender.getTiDayTotal() > 0) {
                        listHistogram.get(j).setQuestionFlag(true);
                        temp++;
                    }
                    if (balender.getVideoDayTotal() > 0) {
                        listHistogram.get(j).setVideoFlag(true);
                        temp++;
                    }
                    listHistogram.get(j).setValue(temp);
                    // A match in slot 4, today's column, becomes TodayRecord.
                    if (j == 4) {
                        TodayRecord = balender;
                    }
                }
            }
        }
        histogramView.setData(listHistogram);
    }

    /**
     * 设置标灰的
     */
    private void setHistogramEmpty() {
        // Builds the same five day labels with no data, and setEmpty draws them greyed.
        listHistogram = new ArrayList<>();
        for (int i = 4; i > -1; i--) {
            HistogramBean hb = new HistogramBean();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - i);
            hb.setWeek(calendar.get(Calendar.DAY_OF_WEEK));
            hb.setDay(calendar.get(Calendar.DAY_OF_MONTH) + "");
            listHistogram.add(hb);
        }
        histogramView.setEmpty(listHistogram);
    }

    /**
     * Static latest user bean, written by requestUserData and read by getSpecialUserBean.
     */
    public static SpecialUserBean sub;

    public static SpecialUserBean getSpecialUserBean() {
        return sub;
    }

    public static SpecialLearnCalendarBean getTodayRecord() {
        return TodayRecord;
    }

    private String rank2String(int rankTitle) {

        // Ranks above 100,000 are shown in units of 10,000 with "w", truncated: 123,456 becomes
        // "12w", while 100,000 itself stays "100000". Shorter results are then left-padded to four
        // characters: 7 becomes "   7" and "12w" becomes " 12w".
        String rank = rankTitle > 100000 ? String.valueOf(rankTitle / 10000) + "w" : String.valueOf(rankTitle);
        if (rank.length() == 1) {
            rank = "   " + rank;
        } else if (rank.length() == 2) {
            rank = "  " + rank;
        } else if (rank.length() == 3) {
            rank = " " + rank;
        }
        return rank;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addObserver call in onActivityCreated.
        getLifecycle().removeObserver(viewmodel);
    }
}
