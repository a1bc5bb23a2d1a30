/*
 * Runs on the main looper with the categories reply in obj. A non-empty list becomes the screen's
 * arrayList, replaces the stored copy and is laid out by logic. A null or empty list hides the
 * tabs, divider and pager and shows the retry picture.
 */
package duia.com.shejijun.activity.inspiration;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.bean.PicCategories;
import duia.com.shejijun.db.DB;

import java.util.List;

/**
 * Takes the product's picture categories: shows them as tabs and keeps them for use without
 * network; with none, shows the retry picture.
 */
public class HomeServerHandler extends Handler {
    private final InspirationHomeActivity activity;

    public HomeServerHandler(InspirationHomeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        List<PicCategories> list = (List<PicCategories>) msg.obj;
        if (list != null && !list.isEmpty()) {
            activity.arrayList = list;
            try {
                DbUtils db = DB.getDB(activity);
                // Rows of this skuId are deleted first, so saving the new list leaves one copy per
                // product instead of piling up.
                db.delete(PicCategories.class, WhereBuilder.b("skuId", "=", activity.skuId));
                db.saveAll(list);
            } catch (DbException e) {
            }
            activity.logic();
            return;
        }
        activity.dismissProgressDialog();
        // A reply that is OK but has no categories shows no toast, only the retry picture.
        if (msg.arg1 != ServerApi2.OK) {
            activity.showToast(msg.getData().getString("stateInfo"));
        }
        activity.img_nonet_home.setVisibility(View.VISIBLE);
        activity.tabs.setVisibility(View.GONE);
        activity.view_gengeLIne.setVisibility(View.GONE);
        activity.pager.setVisibility(View.GONE);
    }
}
