package duia.com.shejijun.activity.main;

import android.animation.Animator;

/**
 * After each shake of the red packet the next is due 2 s later, until the packet is tapped.
 */
class RedPacketShakeListener implements Animator.AnimatorListener {
    private final LivingActivity activity;

    RedPacketShakeListener(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.repect) {
            activity.handler.sendEmptyMessageDelayed(2, 2 * 1000);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
