/*
 * Shows the user's study figures, passed in as a SpecialUserBean extra, together with today's
 * diligence from the record held by SpecialAreaMainFragment, and lets the user share them. When
 * sharing is enabled, tapping the show-off button builds a share image through ShareDialog. Its
 * callback hands the image path to showShare for a broadcast inside this app. Without the extra,
 * doShare never runs, so no view is filled and neither button gets a listener.
 */
package com.evdanix.specialarea.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.specialarea.R2;
import com.evdanix.specialarea.util.ImageHost;
import com.evdanix.specialarea.util.ShareDialog;
import com.evdanix.specialarea.util.UserManager;
import com.evdanix.specialarea.model.bean.SpecialLearnCalendarBean;
import com.evdanix.specialarea.model.bean.SpecialUserBean;
import com.evdanix.specialarea.view.fragment.SpecialAreaMainFragment;

public class SpecialShareActivity extends BaseActivity {
    SpecialUserBean sub;
    /**
     * Read once in doShare; null means there is no record for today, and todayTotal becomes 0.
     */
    SpecialLearnCalendarBean TodayRecord;
    /**
     * Shown in the summary and passed to the share image as todayValue.
     */
    double todayTotal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.special_activity_sign_share);
        sub = (SpecialUserBean) getIntent().getSerializableExtra("SpecialUserBean");
        if (sub != null)
            doShare();
    }

    private void doShare() {
        ((TextView) findViewById(R2.id.tv_rank)).setText(sub.getRank() + "");
        TodayRecord = SpecialAreaMainFragment.getTodayRecord();

        // Each question counts 0.5, each video 5 and each live 3, and the sign-in diligence is
        // added. For example, 4 questions, 1 video and 2 lives with 10 sign-in gives 2 + 5 + 6 +
        // 10 = 23.0, shown as "23.0" because the value is a double.
        if (TodayRecord == null)
            todayTotal = 0;
        else
            todayTotal = (double) (0.5 * TodayRecord.getTiDayTotal() + 5 * TodayRecord.getVideoDayTotal() + 3 * TodayRecord.getLiveDayTotal()) + TodayRecord.getSignInDiligence();
        ((TextView) findViewById(R2.id.tv_today_value)).setText(todayTotal + "");
        ((TextView) findViewById(R2.id.tv_sign_days)).setText(sub.getSignInDay() + "");
        ((TextView) findViewById(R2.id.tv_video)).setText(sub.getVideoWeekTotal() + "");
        ((TextView) findViewById(R2.id.tv_question)).setText(sub.getTiWeekTotal() + "");
        ((TextView) findViewById(R2.id.tv_live)).setText(sub.getLiveWeekTotal() + "");
        findViewById(R2.id.goShowOff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is built only when UserManager reports sharing as enabled; otherwise a
                // short toast says the feature is not yet open.
                if (UserManager.getInstance().isShareEnabled()) {
                    // The avatar URL joins ImageHost's base URL with the user's picture path, and
                    // the greeting puts the username after "Hi,". The week counts and rank come
                    // from sub, and the today value comes from todayTotal.
                    new ShareDialog.Builder(SpecialShareActivity.this)
                            .avatarUrl(ImageHost.getBaseUrl() + UserManager.getInstance().getUser().getPicUrl())
                            .todayValue(todayTotal).questionCount(sub.getTiWeekTotal())
                            .videoCount(sub.getVideoWeekTotal())
                            .rank(sub.getRank())
                            .signInDays(sub.getSignInDay())
                            .liveCount(sub.getLiveWeekTotal())
                            .greeting("Hi," + UserManager.getInstance().getUser().getUsername())
                            .build().createShareImage(new ShareDialog.ShareCallback() {
                                @Override
                                public void onImageCreated(String imgPath) {
                                    showShare(imgPath);
                                }
                            });
                } else
                    Toast.makeText(getBaseContext(), "分享功能暂未开通敬请期待", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R2.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Broadcasts the image path with the package name as category. A receiver must match both that
     * category and the action to get it; it goes to this app's own receivers only.
     */
    private void showShare(String imgPath) {
        Intent intent = new Intent();
        intent.addCategory(getBaseContext().getPackageName());
        intent.setPackage(getBaseContext().getPackageName());
        intent.setAction("com.evdanix.specialarea.intent_share_picture");
        intent.putExtra("special_area_extra_share_picture_path", imgPath);
        sendBroadcast(intent);
    }

}
