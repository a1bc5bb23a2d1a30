package com.evdanix.duiba.duiabang_core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView that shows the forum's icon glyphs as its text. */
public class IconFontTextView extends TextView {
    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
