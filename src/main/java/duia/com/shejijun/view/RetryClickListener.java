package duia.com.shejijun.view;

import android.view.View;

/**
 * The footer button under an empty wall, and the no-network picture, ask for a reload.
 */
public class RetryClickListener implements View.OnClickListener {
    final InspirationScrollView view;

    public RetryClickListener(InspirationScrollView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.notifyListener.refreshNotify(false);
    }
}
