package duia.com.shejijun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The home screen's content beside the menu: while the menu is open it takes every touch itself,
 * so a tap on it closes the menu instead of reaching the views inside.
 */
public class SlidingRelativeLayout extends RelativeLayout {
    public boolean menuOpen;

    public SlidingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return menuOpen || super.onInterceptTouchEvent(ev);
    }
}
