package com.evdanix.duiba.duiabang_core.view.PhotoVraiewDraweeview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A ViewPager whose pages may be zoomed with two fingers: a pointer it loses track of is ignored. */
public class MultiTouchViewPager extends ViewPager {
    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException pointerIndexOutOfRange) {
            return false;
        }
    }
}
