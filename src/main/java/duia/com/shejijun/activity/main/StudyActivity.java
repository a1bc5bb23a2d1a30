/*
 * Hosts two swipeable tabs, a video list and a lecture list, each a fragment that receives the
 * same Bundle of uid, title and dicCode taken from the launching Intent. onCreate runs
 * initResources, initView, initOpration and initListener in that order. The Intent values must be
 * read before initViewPager builds the fragment arguments, and the views must exist before the
 * title bar is filled and the listeners are attached. A half-screen-wide underline follows the
 * pager. The page-change listener moves it with zero-length TranslateAnimations and shares
 * beginPosition, endPosition, currentFragmentIndex and isEnd between its callbacks. The title bar
 * also opens the cache screen or a chat screen chosen by a stored preference.
 */
package duia.com.shejijun.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.xn.ChatSdk;
import com.evdanix.kj.kjb.util.ConnectionUtils;
import com.helper.ChatLauncher;
import com.helper.PreferenceHelper;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.activity.cache.CacheActivity;
import duia.com.shejijun.db.MyDownloadDao;
import duia.com.shejijun.fragment.DataCallback;
import duia.com.shejijun.fragment.LectureFragment;
import duia.com.shejijun.fragment.VideoFragment;
import duia.com.shejijun.utils.ActivityLauncher;
import duia.com.shejijun.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class StudyActivity extends FragmentActivity implements View.OnClickListener, DataCallback {

    public MyDownloadDao downloadDao;
    /**
     * Starts at -1, but initResources always replaces it with the Intent value, which defaults to
     * 932 when the extra is absent.
     */
    public int uid = -1;
    public String dicCode;
    private String title;

    ViewPager viewPager;
    private ArrayList<Fragment> fragments; // 将要分页显示的View装入数组中
    private StudyPagerAdapter fragmentPagerAdapter;
    int item_width;//文字下划线宽度
    int beginPosition;//文字下划线开始移动位置
    int endPosition;//文字下划线结束移动位置
    int currentFragmentIndex;//fragment到达位置
    boolean isEnd; //ViewPager是否已经滑动到底
    LinearLayout ll_line;
    TextView tv_lecture;
    TextView tv_video;
    private int mScreenWidth;
    private RelativeLayout rl_layout_video;
    private RelativeLayout rl_layout_lecture;
    private TextView bar_title;
    private TextView tv_bar_right;
    private ImageView iv_bar_right;
    private LinearLayout action_bar_back;
    private RelativeLayout rl_more;
    private LectureFragment lectureFragment;
    private VideoFragment videoFragment;
    private TextView back_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_new);
        initResources();
        initView();
        initOpration();
        initListener();

    }

    @Override
    protected void onDestroy() {
        // Both fragments are created in initViewPager during onCreate, so they exist here whenever
        // onCreate completed.
        videoFragment.dismissProgressDialog();
        lectureFragment.dismissProgressDialog();
        super.onDestroy();
    }

    public void initResources() {
        Intent intent = getIntent();
        uid = intent.getIntExtra("uid", 932);
        dicCode = intent.getStringExtra("dicCode");
        title = intent.getStringExtra("title");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("StudyActivity");
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("StudyActivity");
        MobclickAgent.onPause(this);
    }

    public void initView() {
        bar_title = (TextView) findViewById(R.id.bar_title);
        back_title = (TextView) findViewById(R.id.back_title);
        tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
        iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
        action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
        rl_more = (RelativeLayout) findViewById(R.id.rl_more);
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_lecture = (TextView) findViewById(R.id.tv_lecture);
        rl_layout_video = (RelativeLayout) findViewById(R.id.rl_layout_video);
        rl_layout_lecture = (RelativeLayout) findViewById(R.id.rl_layout_lecture);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        mScreenWidth = DensityUtil.getScreenWidth(this); // 得到当前屏幕宽度
        ll_line = (LinearLayout) findViewById(R.id.ll_line);
        // The underline spans one of the two tabs. On a 1080-pixel-wide screen item_width is 540,
        // so the underline sits at x 0 for the video tab and at x 540 for the lecture tab.
        item_width = (int) (mScreenWidth / 2.0);
        ViewGroup.LayoutParams layoutParams = ll_line.getLayoutParams();
        layoutParams.width = item_width;
        ll_line.setLayoutParams(layoutParams);
        initViewPager();
    }
    private void initViewPager() {
        fragments = new ArrayList<Fragment>();
        // One Bundle instance becomes the arguments of both fragments. Each receives uid under the
        // key "text", the title under "skuName", and dicCode.
        Bundle bundle = new Bundle();
        bundle.putInt("text", uid);
        bundle.putString("skuName", title);
        bundle.putString("dicCode", dicCode);
        videoFragment = new VideoFragment();   //新开辟一个Fragment对象
        videoFragment.setArguments(bundle);
        // The video fragment is page 0 and the lecture fragment page 1; onClick and the page
        // listener both rely on this order.
        fragments.add(videoFragment);
        lectureFragment = new LectureFragment();
        lectureFragment.setArguments(bundle);
        fragments.add(lectureFragment);

        StudyPagerAdapter pagerAdapter = new StudyPagerAdapter(StudyActivity.this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setFragments(fragments);

        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(0);
        // The video tab starts highlighted because page 0 is selected first. The lecture tab keeps
        // its layout colour until a page change recolours both.
        tv_video.setTextColor(getResources().getColor(R.color.text_55));
    }

    public void initOpration() {
        iv_bar_right.setVisibility(View.GONE);
        back_title.setText("  ");
        tv_bar_right.setVisibility(View.VISIBLE);
        tv_bar_right.setText("离线");
        // When the Intent carries no title, the stored "skuName0" preference is used, falling back
        // to the default course name. The resolved title is also the one saved below.
        if (TextUtils.isEmpty(title)) {
            title = PreferenceHelper.getString(this, "skuName0", "photoshop基础");
            bar_title.setText(title);
        } else {
            bar_title.setText(title);
        }
        // The cache screens read the course's name by its uid: 932 under "skuName70" … 907 under "skuName74".
        int course = Arrays.asList(932, 933, 934, 964, 972, 973, 907).indexOf(uid);
        // Worked example: uid 964 is at index 3, so the title is stored under "skuName3511". A uid
        // outside the list gives -1 and nothing is written.
        if (course >= 0) {
            PreferenceHelper.put(this, "skuName" + new String[]{"70", "71", "72", "3511", "3510", "73", "74"}[course], title);
        }
    }

    public void initListener() {
        action_bar_back.setOnClickListener(this);
        rl_layout_video.setOnClickListener(this);
        rl_layout_lecture.setOnClickListener(this);
        tv_bar_right.setOnClickListener(this);
        rl_more.setOnClickListener(this);
    }

    @Override
    public void onDataOK() {
        //回调
        LogUtils.i("回调执行");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.tv_bar_right:  //进入离线缓存界面
                // The cache screen is opened through the application context rather than through
                // this activity.
                ActivityLauncher.start(getApplicationContext(), CacheActivity.class);
                break;
            // Tab taps only drive the pager; the page listener then moves the underline and swaps
            // the text colours.
            case R.id.rl_layout_video:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_layout_lecture:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl_more:   //点击跳转到小能客户界面或QQ聊天界面
                // Only the exact stored value "XIAONENG" selects the in-app chat SDK. A missing
                // preference defaults to "QQ", and any other value goes to joinQqChat. Both paths
                // first record an analytics event tagged Where=WebTeacher.
                if ("XIAONENG".equals(PreferenceHelper.getString(getApplicationContext(), "DUIA_CHAT", "QQ"))) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Where", "WebTeacher");
                    MobclickAgent.onEvent(this, "XNChat", map);
                    ChatLauncher.launch(this);
                    ChatSdk.setType(0);
                    ChatSdk.startChat(StudyActivity.this);
                } else {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Where", "WebTeacher");
                    MobclickAgent.onEvent(this, "QQChat", map);
                    ConnectionUtils.joinQqChat(this);
                }

        }
    }

    /**
     * Keeps the underline in step with the pager. onPageScrolled drags it while the user swipes,
     * onPageScrollStateChanged snaps it back once the pager starts settling, and onPageSelected
     * jumps it to the selected tab.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {

            // Jumps from the last dragged position, endPosition, to the selected tab's left edge
            // with a zero-duration animation. beginPosition is reset to that edge so the next drag
            // starts from it.
            Animation animation = new TranslateAnimation(endPosition, item_width * position, 0, 0);
            beginPosition = item_width * position;
            currentFragmentIndex = position;
            if(animation != null){
                animation.setFillAfter(true);// True:图片停在动画结束位置
                animation.setDuration(0);//动画时间
                ll_line.startAnimation(animation);
            }
            // Only positions 0 and 1 exist, matching the two fragments added in initViewPager.
            if (position == 0) {
                    tv_video.setTextColor(getResources().getColor(R.color.text_55));
                    tv_lecture.setTextColor(getResources().getColor(R.color.text_gray));
            } else if (position == 1) {
                    tv_lecture.setTextColor(getResources().getColor(R.color.text_55));
                    tv_video.setTextColor(getResources().getColor(R.color.text_gray));
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // isEnd is true while the pager settles, so only frames from a user drag move the
            // underline here; the settling case is handled in onPageScrollStateChanged.
            if(!isEnd){
                    // Dragging toward the next page: position equals the current index and the
                    // offset grows from 0. For example, index 0, offset 0.5 and item_width 540
                    // give endPosition 270.
                    if(currentFragmentIndex == position){
                        endPosition = item_width*currentFragmentIndex+(int)(item_width*positionOffset);
                    }
                    // Dragging toward the previous page: position is one less than the current
                    // index and the offset shrinks from 1. For example, index 1, offset 0.25 and
                    // item_width 540 give 540 - (int)405.0 = 135.
                    if(currentFragmentIndex == position + 1){
                        endPosition = item_width*currentFragmentIndex-(int)(item_width*(1-positionOffset));
                    }
                    Animation animation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
                    animation.setFillAfter(true);// True:图片停在动画结束位置
                    animation.setDuration(0);//动画时间
                    ll_line.startAnimation(animation);
                    // Each frame's animation starts where the previous one ended, so the underline
                    // moves continuously instead of jumping back to the tab.
                    beginPosition = endPosition;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            // State 1 is ViewPager.SCROLL_STATE_DRAGGING and state 2 is SCROLL_STATE_SETTLING; the
            // idle state 0 changes nothing.
            if (state == 1) {
                    isEnd = false;
            } else if (state == 2) {
                    isEnd = true;
                    beginPosition = currentFragmentIndex * item_width;
                    // This holds when the pager settles on the page the drag started from. The
                    // underline is returned from endPosition to that tab's edge, and endPosition
                    // is reset for the next drag.
                    if(viewPager.getCurrentItem() == currentFragmentIndex){
                        ll_line.clearAnimation();
                        Animation animation = new TranslateAnimation(endPosition, currentFragmentIndex*item_width, 0, 0);
                        animation.setFillAfter(true);// True:图片停在动画结束位置
                        animation.setDuration(1);//动画时间
                        ll_line.startAnimation(animation);
                        endPosition = currentFragmentIndex*item_width;
                    }
            }
        }
    }
}
