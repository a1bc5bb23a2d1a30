package duia.com.shejijun.activity.inspiration;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Marks the title bar's animation as over, so the next one may start.
 */
public class TitleBarEndListener extends AnimatorListenerAdapter {
    private final InspirationDetailsActivity activity;

    public TitleBarEndListener(InspirationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.isOpen = false;
    }
}
