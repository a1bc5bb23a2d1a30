/*
 * A vertical LinearLayout whose child 0 is a header it adds itself and whose child 1 is the
 * scrolled content. Interception hands a downward drag past the touch slop to onTouchEvent while
 * the content sits at scroll 0. There the header grows to half the drag, capped at the trigger
 * height, and a release past the trigger sets refreshing and calls the listener. Only
 * finishRefreshing() clears refreshing and hides the header again.
 */
package duia.com.shejijun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull to refresh: wraps one scrolling view; dragged down while that view is at its top, it shows
 * a header, and let go past the header's height it asks its RefreshListener to refresh until
 * finishRefreshing().
 */
public class RefreshableView extends LinearLayout {
    private final TextView header;
    private final int trigger;
    private final int touchSlop;
    private RefreshListener listener;
    private float downY;
    private boolean refreshing;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The trigger is 60 dp: at density 2 that is 120 pixels, reached after a 240-pixel drag,
        // since the header follows half the finger.
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        // Index 0 and height 0 keep the header above the content, which is why the content is read
        // as child 1.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
            View content = getChildAt(1);
            return ev.getY() - downY > touchSlop && (content == null || content.getScrollY() == 0);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Half the distance from the down point, never negative: a 100-pixel drag pulls 50.
        int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
            header.getLayoutParams().height = Math.min(pulled, trigger);
            header.setText(pulled >= trigger ? "释放立即刷新" : "下拉刷新");
            header.setVisibility(VISIBLE);
            header.requestLayout();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (pulled >= trigger && !refreshing && listener != null) {
                refreshing = true;
                header.setText("正在刷新…");
                listener.onRefresh(this);
            } else if (!refreshing) {
                header.setVisibility(GONE);
            }
        }
        return true;
    }
}
