package duia.com.shejijun.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Watches the details page's scrolling and tells the screen when the page leaves its top or
 * comes back to it.
 */
public class ScrollTouchListener implements View.OnTouchListener {
    private final InspirationDetailsFragment fragment;

    public ScrollTouchListener(InspirationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            boolean atTop = v.getScrollY() == 0;
            if (atTop != fragment.isOpen && fragment.scrollHuadong != null) {
                fragment.isOpen = atTop;
                fragment.scrollHuadong.huadong(fragment.getActivity(), atTop);
            }
        }
        return false;
    }
}
