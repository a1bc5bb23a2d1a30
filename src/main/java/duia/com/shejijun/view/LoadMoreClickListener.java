package duia.com.shejijun.view;

import android.view.View;

/**
 * The footer button under a filled wall asks for the next page.
 */
public class LoadMoreClickListener implements View.OnClickListener {
    private final InspirationScrollView view;

    public LoadMoreClickListener(InspirationScrollView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.notifyListener.loadMore();
    }
}
