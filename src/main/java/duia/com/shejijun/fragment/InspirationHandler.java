package duia.com.shejijun.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.bean.PicCategoriesList;
import duia.com.shejijun.bean.PicMyLikeList;
import duia.com.shejijun.db.DB;
import duia.com.shejijun.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the pages of pictures on the wall (message 1, its data's "type" saying whether first,
 * refreshed, more, or read from the tables without network) and keeps the server's pages in the
 * tables for use without network; message 2 ends a pull to refresh.
 */
public class InspirationHandler extends Handler {
    private final InspirationFragment fragment;

    public InspirationHandler(InspirationFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (fragment.mScrollView == null || fragment.getActivity() == null) {
            return;
        }
        if (msg.what == 2) {
            fragment.mRefreshableView.finishRefreshing();
            return;
        }
        int type = msg.getData().getInt("type");
        if (type == fragment.noNet) {
            fragment.mScrollView.loadData(fragment.CategoryId, fragment.dataList, fragment.page, true);
            return;
        }
        ArrayList<PicCategoriesList> list = (ArrayList<PicCategoriesList>) msg.obj;
        if (msg.arg1 != ServerApi2.OK) {
            ToastUtils.show(fragment.getActivity(), msg.getData().getString("stateInfo"));
        } else {
            keep(list, type);
        }
        if (type == fragment.loadMore) {
            fragment.allowLoadMore = true;
            fragment.haveMore = list != null && !list.isEmpty();
            fragment.mScrollView.addPictures(list, fragment.page, false);
            return;
        }
        fragment.mRefreshableView.finishRefreshing();
        fragment.dataList = list != null ? list : new ArrayList<PicCategoriesList>();
        if (type == fragment.refresh) {
            fragment.mScrollView.refreshData(list, fragment.page);
        } else {
            fragment.mScrollView.loadData(fragment.CategoryId, list, fragment.page, msg.arg1 != ServerApi2.OK);
        }
    }

    /** A category's pictures go to PicCategoriesList; the liked ones replace PicMyLikeList from its first page on. */
    private void keep(ArrayList<PicCategoriesList> list, int type) {
        if (list == null) {
            return;
        }
        try {
            DbUtils db = DB.getDB(fragment.getActivity());
            if (fragment.CategoryId != -1) {
                db.saveOrUpdateAll(list);
                return;
            }
            Gson gson = new Gson();
            List<PicMyLikeList> likes = gson.fromJson(gson.toJson(list), new TypeToken<List<PicMyLikeList>>() {}.getType());
            if (type != fragment.loadMore) {
                db.deleteAll(PicMyLikeList.class);
            }
            db.saveOrUpdateAll(likes);
        } catch (DbException e) {
        }
    }
}
