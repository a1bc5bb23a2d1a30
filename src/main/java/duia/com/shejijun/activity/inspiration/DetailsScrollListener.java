package duia.com.shejijun.activity.inspiration;

import android.app.Activity;

import duia.com.shejijun.R;
import duia.com.shejijun.fragment.ScrollHuadong;

/**
 * Folds the details screen's title bar away while a page's text is scrolled, and brings it back
 * at the top; one animation at a time (the screen's isOpen).
 */
public class DetailsScrollListener implements ScrollHuadong {
    public DetailsScrollListener(InspirationDetailsActivity.MyAdapter adapter) {
    }

    @Override
    public void huadong(Activity activity, boolean showTitle) {
        InspirationDetailsActivity screen = (InspirationDetailsActivity) activity;
        int height = screen.titleBar_details.getLayoutParams().height;
        int full = screen.getResources().getDimensionPixelSize(R.dimen.insp_title_bar_height);
        if (screen.isOpen || (height > 0) == showTitle) {
            return;
        }
        screen.isOpen = true;
        screen.expand(height, showTitle ? full : 0);
    }
}
