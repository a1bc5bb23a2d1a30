/*
 * Applies each frame of an int ValueAnimator to the title bar. The shared layout params get the
 * new height and are set back on the bar so it lays out again.
 */
package duia.com.shejijun.activity.inspiration;

import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Gives the title bar each height of its animation.
 */
public class TitleBarAnimListener implements ValueAnimator.AnimatorUpdateListener {
    private final InspirationDetailsActivity activity;
    private final ViewGroup.LayoutParams layoutParams;

    public TitleBarAnimListener(InspirationDetailsActivity activity, ViewGroup.LayoutParams layoutParams) {
        this.activity = activity;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, or this cast fails.
        layoutParams.height = (Integer) animation.getAnimatedValue();
        activity.titleBar_details.setLayoutParams(layoutParams);
    }
}
