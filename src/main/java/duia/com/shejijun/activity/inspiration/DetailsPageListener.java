/*
 * Keeps the details screen's index and current picture in step with the pager, so the like button
 * always refers to the picture on screen.
 */
package duia.com.shejijun.activity.inspiration;

import android.support.v4.view.ViewPager;

import com.helper.PreferenceHelper;

import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.utils.AccountUtils;
import duia.com.shejijun.utils.NetworkUtils;

/**
 * Swiping to another picture makes it the current one, shows its like and asks the server for
 * its state.
 */
public class DetailsPageListener implements ViewPager.OnPageChangeListener {
    private final InspirationDetailsActivity activity;

    public DetailsPageListener(InspirationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.index = position;
        activity.bean = activity.data.get(position);
        DetailsHandler.showLike(activity);
        // The like status is only queried when signed in and online, with the user id read from
        // the saved login. Otherwise only the like already held in the data is shown.
        if (AccountUtils.isLoggedIn() && NetworkUtils.isNetworkAvailable(activity)) {
            activity.userId = Integer.parseInt(PreferenceHelper.getString(activity, "User_id", ""));
            new ServerApi2().queryLikeStatus(activity.userId, activity.bean.getPictureId(), activity.hand);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
