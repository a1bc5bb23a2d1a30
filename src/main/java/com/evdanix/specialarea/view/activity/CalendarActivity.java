/*
 * Shows one calendar day passed in by the caller: its date as the title, and the day's question,
 * video and live counts with the diligence signed in, formatted through sa_day_detail. The back
 * button just finishes the screen.
 */
package com.evdanix.specialarea.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.specialarea.R;
import com.evdanix.specialarea.model.bean.SpecialLearnCalendarBean;

/**
 * One marked day of the learning records: what was learned and the diligence signed in.
 */
public class CalendarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_detail);
        // The caller must put a Bundle under "bd" holding the bean under
        // "SpecialLearnCalendarBean". If either is absent, the calls below throw
        // NullPointerException while the screen is being created.
        SpecialLearnCalendarBean day = (SpecialLearnCalendarBean) getIntent().getBundleExtra("bd").getSerializable("SpecialLearnCalendarBean");
        ((TextView) findViewById(R.id.sa_title)).setText(day.getLearnTime());
        ((TextView) findViewById(R.id.sa_detail)).setText(getString(R.string.sa_day_detail,
                day.getTiDayTotal(), day.getVideoDayTotal(), day.getLiveDayTotal(), day.getSignInDiligence()));
        findViewById(R.id.sa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
