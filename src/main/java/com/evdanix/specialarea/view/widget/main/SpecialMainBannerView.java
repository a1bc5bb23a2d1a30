/*
 * Lists the area's papers and video courses as two stacked columns of text rows. Each setter
 * clears its own column and adds one row per item. Tapping a row broadcasts a Serializable item to
 * this app's own package, and a receiver registered for the matching action and category opens it.
 */
package com.evdanix.specialarea.view.widget.main;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.specialarea.R;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean.TikuBean.DataBean.AsBean;

import java.io.Serializable;
import java.util.List;

/**
 * The area's papers and videos. Tapping one broadcasts it to the app that opens papers and videos
 * (action intent_qbank or intent_video, category the app's package).
 */
public class SpecialMainBannerView extends LinearLayout {
    private final LinearLayout questions;
    private final LinearLayout videos;

    public SpecialMainBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Papers are added first, so they always sit above videos whatever order the setters are
        // called in.
        setOrientation(VERTICAL);
        questions = new LinearLayout(context);
        questions.setOrientation(VERTICAL);
        videos = new LinearLayout(context);
        videos.setOrientation(VERTICAL);
        addView(questions);
        addView(videos);
    }

    /**
     * Rebuilds only the paper column; a null list throws NullPointerException in the for-each
     * loop.
     */
    public void setQuesttionList(List<AsBean> list, SpecialVideoAndQuestionBean bean) {
        questions.removeAllViews();
        for (AsBean paper : list) {
            addRow(questions, getContext().getString(R.string.sa_paper, paper.getPaperName()),
                    "com.evdanix.specialarea.intent_qbank", "special_area_extra_qbank", paper);
        }
    }

    public void setVideoList(List<SpecialVideoAndQuestionBean.AppCourseDtosBean> list) {
        videos.removeAllViews();
        for (SpecialVideoAndQuestionBean.AppCourseDtosBean course : list) {
            addRow(videos, getContext().getString(R.string.sa_video, course.getTitle()),
                    "com.evdanix.specialarea.intent_video", "special_area_extra_video", course);
        }
    }

    /** Shows that the lists could not be loaded. */
    public void clear() {
        questions.removeAllViews();
        videos.removeAllViews();
        TextView failed = new TextView(getContext());
        failed.setText(R.string.sa_load_failed);
        questions.addView(failed);
    }

    private void addRow(LinearLayout into, String text, final String action, final String extra, final Serializable item) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setPadding(0, 16, 0, 16);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A receiver must match this action, hold the category below, and read the item
                // from the extra key passed in (special_area_extra_qbank or
                // special_area_extra_video).
                Intent intent = new Intent(action);
                // Adding the package name as a category means only intent filters that list that
                // category match.
                intent.addCategory(getContext().getPackageName());
                // Limits delivery to receivers in this app's own package, so other apps listening
                // for the same action do not receive it.
                intent.setPackage(getContext().getPackageName());
                // Both AsBean and AppCourseDtosBean implement Serializable, so the receiver gets a
                // copy of the paper or course, not the shown object.
                intent.putExtra(extra, item);
                getContext().sendBroadcast(intent);
            }
        });
        into.addView(row);
    }
}
