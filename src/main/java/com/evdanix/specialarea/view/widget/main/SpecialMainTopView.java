/*
 * Shows three text lines stacked in order: the user's name, the shipping line, and the weekly and
 * total diligence. Each setter rewrites one line, and each clear method puts a placeholder string
 * in its line instead.
 */
package com.evdanix.specialarea.view.widget.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.specialarea.R;
import com.evdanix.specialarea.ViewModel.SpecialAreaModel;
import com.evdanix.specialarea.model.bean.SpecialUserBean;
import com.evdanix.specialarea.model.bean.UserLogsticsBean;

/**
 * The top of the area's home: the user's name, where the mailed materials are, and this week's
 * and the total diligence.
 */
public class SpecialMainTopView extends LinearLayout {
    private final TextView name;
    private final TextView logistics;
    private final TextView values;

    public SpecialMainTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The order of these calls fixes the on-screen order of the three lines.
        name = addLine();
        logistics = addLine();
        values = addLine();
    }

    private TextView addLine() {
        TextView line = new TextView(getContext());
        addView(line);
        return line;
    }

    public void setSpecialUserName(String userName) {
        name.setText(userName);
    }

    public void setLogistics(UserLogsticsBean bean, SpecialAreaModel model, Fragment fragment) {
        // Formats the carrier, tracking number and state, in that order, into sa_logistics; a null
        // bean throws here, so the caller uses clearLogtics when there is no shipment.
        logistics.setText(getContext().getString(R.string.sa_logistics, bean.getCompany(), bean.getNumber(), bean.getState()));
    }

    public void clearLogtics() {
        logistics.setText(R.string.sa_no_logistics);
    }

    public void setSpecialUserBean(SpecialUserBean bean) {
        // A missing bean shows the sa_no_values placeholder rather than stale numbers from an
        // earlier load.
        if (bean == null) {
            clearSpecialValue();
        } else {
            values.setText(getContext().getString(R.string.sa_values, bean.getDiligenceValueWeek(), bean.getDiligenceValueTotal()));
        }
    }

    public void clearSpecialValue() {
        values.setText(R.string.sa_no_values);
    }
}
