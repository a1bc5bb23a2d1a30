/*
 * Handles the liked page's retry picture. With no network it only toasts. Otherwise it puts a
 * newly built pager adapter on the pager, so its pages are made again, and swaps the retry picture
 * for the pager.
 */
package duia.com.shejijun.activity.inspiration;

import android.view.View;

import duia.com.shejijun.R;
import duia.com.shejijun.utils.NetworkUtils;

/**
 * A tap on the retry picture shows the liked pictures' page when there is network.
 */
public class LikeRetryClickListener implements View.OnClickListener {
    private final InspirationMyLikeActivity activity;

    public LikeRetryClickListener(InspirationMyLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast(R.string.no_net);
            return;
        }
        activity.adapter = activity.new MyPagerAdapter(activity.getSupportFragmentManager());
        activity.pager.setAdapter(activity.adapter);
        activity.pager.setVisibility(View.VISIBLE);
        activity.img_nonet_like.setVisibility(View.GONE);
    }
}
