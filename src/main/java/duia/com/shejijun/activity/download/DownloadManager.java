package duia.com.shejijun.activity.download;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;

import duia.com.shejijun.db.DB;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The background downloader's queue, kept in the app's database across starts.
 */
public class DownloadManager {
    private final DbUtils db;
    private List<DownloadInfo> downloadInfoList;

    DownloadManager(Context context) {
        db = DB.getDB(context);
        try {
            downloadInfoList = db.findAll(DownloadInfo.class);
        } catch (DbException e) {
            downloadInfoList = new ArrayList<DownloadInfo>();
        }
    }

    /** Stops every running or waiting download and keeps their state. */
    public void stopAll() throws DbException {
        for (DownloadInfo info : downloadInfoList) {
            HttpHandler<File> handler = info.getHandler();
            if (handler != null) {
                handler.cancel();
            }
            HttpHandler.State state = info.getState();
            if (state == HttpHandler.State.WAITING || state == HttpHandler.State.STARTED
                    || state == HttpHandler.State.LOADING) {
                info.setState(HttpHandler.State.CANCELLED);
            }
        }
        db.saveOrUpdateAll(downloadInfoList);
    }
}
