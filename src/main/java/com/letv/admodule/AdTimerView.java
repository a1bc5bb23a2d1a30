/*
 * Keeps the last number of seconds set and shows it as text; getRemainingTime returns that stored
 * number, not the text shown.
 */
package com.letv.admodule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the seconds of ads left to play.
 */
public class AdTimerView extends TextView {
    private int remaining;

    public AdTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int seconds) {
        remaining = seconds;
        setText(String.valueOf(seconds));
    }

    public int getRemainingTime() {
        return remaining;
    }
}
