package duia.com.shejijun.activity.inspiration;

import duia.com.shejijun.fragment.NoNetListener;

/**
 * What the liked pictures' page hands its wall fragment.
 */
public class LikeScrollListener implements NoNetListener {
    public LikeScrollListener(InspirationMyLikeActivity.MyPagerAdapter adapter) {
    }
}
