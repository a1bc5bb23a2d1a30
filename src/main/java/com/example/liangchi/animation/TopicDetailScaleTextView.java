/*
 * A TextView that shows one of two texts by state: the expand text for STATE_EXPAND and the shrink
 * text otherwise.
 */
package com.example.liangchi.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The topic page's reply button: the long text when expanded, the short one when shrunk. */
public class TopicDetailScaleTextView extends TextView {
    public static final int STATE_EXPAND = 0;
    public static final int STATE_SHRINK = 1;
    /**
     * Public, but setting it directly does not change the text; changeState does both.
     */
    public int mCurrentState = STATE_EXPAND;
    private String expandText = "";
    private String shrinkText = "";

    public TopicDetailScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateText(String expand, String shrink) {
        expandText = expand;
        shrinkText = shrink;
        // Reapplies the current state so the new texts show at once.
        changeState(mCurrentState);
    }

    public void changeState(int state) {
        mCurrentState = state;
        // Any state other than STATE_EXPAND, e.g. 5, shows the shrink text.
        setText(state == STATE_EXPAND ? expandText : shrinkText);
    }
}
