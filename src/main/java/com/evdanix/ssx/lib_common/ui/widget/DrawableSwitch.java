/*
 * A rounded on/off view whose colour follows setSwitchOn. A tap does not flip it: the tap only
 * reports the opposite of the current state to the listener, which must call setSwitchOn to show
 * the change.
 */
package com.evdanix.ssx.lib_common.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.evdanix.ssx.lib_common.utils.DrawableUtils;

/** An on/off switch: green when on, grey when off; a tap tells the listener the new state. */
public class DrawableSwitch extends View {
    private boolean switchOn;
    private OnSwitchListener listener;

    public interface OnSwitchListener {
        void onSwitch(boolean isOn);
    }

    public DrawableSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSwitchOn(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSwitch(!switchOn);
                }
            }
        });
    }

    public void setListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    public void setSwitchOn(boolean on) {
        switchOn = on;
        int color = on ? Color.parseColor("#4CAF50") : Color.parseColor("#BDBDBD");
        // Fill and stroke share one colour and the stroke width is 0, so only the fill shows. A
        // radius of 100f rounds both ends of any view up to 200 px tall into a pill.
        setBackground(DrawableUtils.createShapeDrawable(color, color, 0, 100f));
    }
}
