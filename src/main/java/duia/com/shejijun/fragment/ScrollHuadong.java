package duia.com.shejijun.fragment;

import android.app.Activity;

/**
 * Told by a picture's details page when its text is scrolled away from the top (the screen's
 * title bar may fold away) or back to it (the bar comes back).
 */
public interface ScrollHuadong {
    void huadong(Activity activity, boolean showTitle);
}
