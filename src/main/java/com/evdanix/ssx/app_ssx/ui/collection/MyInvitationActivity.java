/*
 * Two-tab screen, reached through its ARouter path, that switches between a post list fragment and
 * a collection fragment in one container. initView first tries to reuse fragments found by tag
 * from a recreated state, and creates new ones only when both are absent. It also builds the tab
 * backgrounds in code and shows the post tab first. onClick keeps the tabs' selected state and the
 * visible fragment in step.
 */
package com.evdanix.ssx.app_ssx.ui.collection;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.topiclist.ui.collect.fragment.MyCollectFragment;
import com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.UserSession;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;
import com.evdanix.ssx.lib_common.utils.DrawableUtils;
import com.evdanix.ssx.lib_common.utils.DeviceUtils;

@Route(path = "/ssx/user/MyInvitationActivity")
public class MyInvitationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Also used as the prefix of the two fragment tags, so restored fragments are found under the
     * same names they were added with.
     */
    private static final String TAG = MyInvitationActivity.class.getSimpleName();
    private PostFragment postFragment;
    private MyCollectFragment myCollectFragment;
    private View llSwitch;
    private TextView tvCollect;
    private TextView tvPost;

    @Override
    protected int getLayoutId() {
        return R.layout.ssx_my_invitation_activity;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.ssx_bar_back).setOnClickListener(this);
        tvCollect =  findViewById(R.id.ssx_my_collect);
        tvCollect.setOnClickListener(this);
        tvPost =  findViewById(R.id.ssx_my_post_invitation);
        tvPost.setOnClickListener(this);
        llSwitch = findViewById(R.id.ssx_ll_switch_title);
        postFragment = (PostFragment) getSupportFragmentManager().findFragmentByTag(TAG + "_post");
        myCollectFragment = (MyCollectFragment) getSupportFragmentManager().findFragmentByTag(TAG + "_collect");
        // Both fragments must be found for reuse; otherwise a new pair is created.
        boolean restored = postFragment != null && myCollectFragment != null;
        if (!restored) {
            postFragment = new PostFragment();
            myCollectFragment = new MyCollectFragment();
        }
        // Passes the current session uid into UserHelper before the fragments are shown.
        UserHelper.INSTANCE.setPOST_PERSON_UID(UserSession.getUid());
        float cornerCollectAppointRadius = DeviceUtils.dpToPx(5f);
        int strokeWidth = DeviceUtils.dpToPxInt(1f);
        // GradientDrawable corner radii come in x/y pairs for top-left, top-right, bottom-right
        // and bottom-left. This array rounds only the left corners by 5dp, making the post tab the
        // left half of a segmented control.
        float[] collectAppointRadii = new float[]{cornerCollectAppointRadius, cornerCollectAppointRadius, 0f, 0f, 0f, 0f, cornerCollectAppointRadius, cornerCollectAppointRadius};
        // The mirror image of the left-tab array: only the right corners are rounded, for the
        // collection tab.
        float[] collectDoneRadii = new float[]{0f, 0f, cornerCollectAppointRadius, cornerCollectAppointRadius, cornerCollectAppointRadius, cornerCollectAppointRadius, 0f, 0f};
        int ssxColor = ContextCompat.getColor(this, R.color.main_theme_color);
        int whiteColor = ContextCompat.getColor(this, com.evdanix.ssx.lib_common.R.color.comm_white);
        // For each side, the selected variant passes the theme color for both color arguments,
        // while the normal variant swaps the first for white. The selector below then picks one of
        // them from the view's selected state.
        GradientDrawable collectAppointSelectedDrawable = DrawableUtils.createRoundDrawable(ssxColor, ssxColor, strokeWidth, collectAppointRadii);
        GradientDrawable collectAppointNormalDrawable = DrawableUtils.createRoundDrawable(whiteColor, ssxColor, strokeWidth, collectAppointRadii);

        GradientDrawable collectDoneSelectedDrawable = DrawableUtils.createRoundDrawable(ssxColor, ssxColor, strokeWidth, collectDoneRadii);
        GradientDrawable collectDoneNormalDrawable = DrawableUtils.createRoundDrawable(whiteColor, ssxColor, strokeWidth, collectDoneRadii);
        Drawable collectAppointSelector = DrawableUtils.createSelector(collectAppointSelectedDrawable, collectAppointNormalDrawable);
        Drawable collectDoneSelector = DrawableUtils.createSelector(collectDoneSelectedDrawable, collectDoneNormalDrawable);
        tvPost.setBackground(collectAppointSelector);
        tvCollect.setBackground(collectDoneSelector);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Fragments are added only when newly created; restored ones are already attached, and
        // adding them again would duplicate them in the container.
        if (!restored) {
            fragmentManager.beginTransaction()
                    .add(R.id.ssx_invitation_content, postFragment, TAG + "_post")
                    .add(R.id.ssx_invitation_content, myCollectFragment, TAG + "_collect").commit();
        }
        // Whatever tab was visible before recreation, the screen always starts on the post tab.
        // That is why only tvPost is marked selected here.
        fragmentManager.beginTransaction().hide(myCollectFragment).show(postFragment).commit();
        tvPost.setSelected(true);
    }

    @Override
    public void initViewModel() {
        super.initViewModel();

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ssx_bar_back) {
            onBackPressed();
        } else if (R.id.ssx_my_post_invitation == i) {
            tvPost.setSelected(true);
            tvCollect.setSelected(false);
            getSupportFragmentManager().beginTransaction().hide(myCollectFragment).show(postFragment).commit();
        } else if (R.id.ssx_my_collect == i) {
            tvPost.setSelected(false);
            tvCollect.setSelected(true);
            getSupportFragmentManager().beginTransaction().hide(postFragment).show(myCollectFragment).commit();
        }
    }
}
