/*
 * Chains the promo message's two animations: when the first animator ends, including after a
 * cancel, it starts animatorSet2 on the home activity.
 */
package duia.com.shejijun.activity.main;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * After the promo message slides in, it bounces.
 */
class MessageBounceListener extends AnimatorListenerAdapter {
    private final HomeActivity activity;

    MessageBounceListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.animatorSet2.start();
    }
}
