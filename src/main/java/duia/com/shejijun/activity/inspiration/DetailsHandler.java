/*
 * Runs on the main looper, so it can touch the details screen's views directly. Message 4 only
 * hides the banner. Any other message may carry a picture's fresh state in obj. That state is
 * copied into each matching entry of the screen's data, then the built pages redraw and the like
 * button is set from the current picture.
 */
package duia.com.shejijun.activity.inspiration;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import duia.com.shejijun.R;
import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.bean.PicCategoriesList;
import duia.com.shejijun.fragment.InspirationDetailsFragment;

/**
 * The details screen's messages: 4 hides the "saved" banner; the server's replies on a picture
 * (like status, like, download, share) bring its counts and like, shown on its page and button.
 */
public class DetailsHandler extends Handler {
    private final InspirationDetailsActivity activity;

    public DetailsHandler(InspirationDetailsActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4) {
            activity.saveimg.setVisibility(View.GONE);
            return;
        }
        // A like reply also sets apiServer and, when not OK, shows the server's stateInfo. It then
        // falls through to apply any state it carries.
        if (msg.what == ServerApi2.UPDATE_LIKE) {
            activity.apiServer = true;
            if (msg.arg1 != ServerApi2.OK) {
                activity.showToast(msg.getData().getString("stateInfo"));
            }
        }
        PicCategoriesList state = (PicCategoriesList) msg.obj;
        if (state == null) {
            return;
        }
        // Every entry with the same picture id is updated, not only the first, so duplicates stay
        // in step.
        for (PicCategoriesList pic : activity.data) {
            if (pic.getPictureId() == state.getPictureId()) {
                pic.setIsLike(state.getIsLike());
                pic.setLikeCount(state.getLikeCount());
                pic.setViewCount(state.getViewCount());
                pic.setShareCount(state.getShareCount());
                pic.setDownloadCount(state.getDownloadCount());
            }
        }
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // instanceof also skips null entries of the fragment list, and pages with no view yet
            // are left out.
            if (page instanceof InspirationDetailsFragment && page.getView() != null) {
                ((InspirationDetailsFragment) page).opera();
            }
        }
        showLike(activity);
    }

    /** The like button as the current picture stands. */
    static void showLike(InspirationDetailsActivity activity) {
        activity.img_inspiration_liked.setImageResource(activity.bean != null && activity.bean.getIsLike() == 1
                ? R.drawable.dingbuxihuan_xuanzhong : R.drawable.dingbuxihuan);
    }
}
