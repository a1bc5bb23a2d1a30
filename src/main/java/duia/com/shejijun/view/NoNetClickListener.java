package duia.com.shejijun.view;

import android.view.View;

/**
 * A tap on the no-network picture hides it and asks for a reload.
 */
public class NoNetClickListener extends RetryClickListener {

    public NoNetClickListener(InspirationScrollView view) {
        super(view);
    }

    @Override
    public void onClick(View v) {
        view.hideNoNetView();
        super.onClick(v);
    }
}
