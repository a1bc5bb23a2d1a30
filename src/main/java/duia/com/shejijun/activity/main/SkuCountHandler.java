/*
 * Handles the learner-count answer on the main thread. A good answer replaces the activity's list
 * and caches the counts of products 7 and 351. setTVtext then refreshes the labels from what is
 * kept, whether or not the answer was good.
 */
package duia.com.shejijun.activity.main;

import android.os.Handler;
import android.os.Message;

import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.bean.UserCount;

import java.util.List;

/**
 * The products' learner counts from the server, kept for offline starts and shown; without an
 * answer the kept ones show.
 */
class SkuCountHandler extends Handler {
    private final ChooseSkuActivity activity;

    SkuCountHandler(ChooseSkuActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // Other messages, and answers that arrive while the screen is closing, are ignored.
        if (msg.what != ServerApi2.SKU_COUNT || activity.isFinishing()) {
            return;
        }
        if (msg.arg1 == ServerApi2.OK && msg.obj != null) {
            activity.list = (List<UserCount>) msg.obj;
            for (UserCount count : activity.list) {
                // Only these two product ids are cached; counts for other ids stay in the list
                // alone.
                if (count.getSkuId() == 7) {
                    activity.mCache.put("ps_count", String.valueOf(count.getCount()));
                } else if (count.getSkuId() == 351) {
                    activity.mCache.put("sn_count", String.valueOf(count.getCount()));
                }
            }
        }
        activity.setTVtext();
    }
}
