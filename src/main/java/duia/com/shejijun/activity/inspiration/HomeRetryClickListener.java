/*
 * Handles the home screen's retry picture. Without network it only shows a toast and leaves the
 * picture up. With network it hides the picture, asks the server for the product's categories and
 * shows progress until the reply.
 */
package duia.com.shejijun.activity.inspiration;

import android.view.View;

import duia.com.shejijun.R;
import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.utils.NetworkUtils;

/**
 * A tap on the retry picture loads the categories again when there is network.
 */
public class HomeRetryClickListener implements View.OnClickListener {
    private final InspirationHomeActivity activity;

    public HomeRetryClickListener(InspirationHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast(R.string.no_net);
            return;
        }
        activity.img_nonet_home.setVisibility(View.GONE);
        new ServerApi2().loadCategories(activity.ctx, activity.skuId, activity.serverHandler);
        activity.showProgressDialog_SSX(null);
    }
}
