// Stand-in for the question bank of a later version (not in this tree): the report screen, which shows the paper's id it is given.
package com.evdanix.qbankbase.ui.answer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class QbankAnswerReportActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("QBANK_USERPAPERNUMBER"));
        setContentView(text);
    }
}
