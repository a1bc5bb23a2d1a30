/*
 * Shows the user's rank, the share of learners beaten, and the weekly and total diligence,
 * formatted through sa_rank_detail. It shares its detail layout with CalendarActivity, and the
 * back button finishes it.
 */
package com.evdanix.specialarea.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.specialarea.R;
import com.evdanix.specialarea.model.bean.SpecialUserBean;
import com.evdanix.specialarea.view.fragment.SpecialAreaMainFragment;

/**
 * The user's place in the diligence ranking, as the area's home last loaded it.
 */
public class RankActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_detail);
        ((TextView) findViewById(R.id.sa_title)).setText(R.string.sa_rank_title);
        // Read from a static on the home fragment rather than from the Intent. If the home has not
        // loaded it yet, it is null and the screen shows sa_no_values instead of the ranking.
        SpecialUserBean sub = SpecialAreaMainFragment.getSpecialUserBean();
        ((TextView) findViewById(R.id.sa_detail)).setText(sub == null ? getString(R.string.sa_no_values)
                : getString(R.string.sa_rank_detail, sub.getRank(), sub.getOnTop(), sub.getDiligenceValueWeek(), sub.getDiligenceValueTotal()));
        findViewById(R.id.sa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
