package duia.com.shejijun.activity.download;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import duia.com.shejijun.db.DB;
import duia.com.shejijun.db.MyDownloadDao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The background downloader's queue, kept in the app's database across starts. One download runs
 * at a time; the others wait their turn. A finished video leaves the queue and is marked
 * downloaded in the cached-videos record (MyDownloadDao).
 */
public class DownloadManager {

    /** Told when a download of the queue starts, ends or fails, on the main thread. */
    public interface DownloadListener {
        void onDownloadChanged(DownloadInfo info);
    }

    final Context context;
    private final DbUtils db;
    private final HttpUtils http = new HttpUtils();
    private List<DownloadInfo> downloadInfoList;
    /** The callbacks of the downloads that wait for their turn. */
    private final Map<DownloadInfo, DownloadCallback> waiting = new HashMap<DownloadInfo, DownloadCallback>();
    private DownloadListener downloadListener;

    DownloadManager(Context context) {
        this.context = context;
        db = DB.getDB(context);
        try {
            downloadInfoList = db.findAll(DownloadInfo.class);
        } catch (DbException e) {
            downloadInfoList = new ArrayList<DownloadInfo>();
        }
        if (downloadInfoList == null) {
            downloadInfoList = new ArrayList<DownloadInfo>();
        }
        // Nothing runs after a restart: what ran or waited before is now stopped.
        for (DownloadInfo info : downloadInfoList) {
            if (info.getState() != HttpHandler.State.FAILURE) {
                info.setState(HttpHandler.State.CANCELLED);
            }
        }
    }

    public int getDownloadInfoListCount() {
        return downloadInfoList.size();
    }

    public DownloadInfo getDownloadInfo(int index) {
        return downloadInfoList.get(index);
    }

    public List<DownloadInfo> getDownloadInfoList() {
        return downloadInfoList;
    }

    /** The download that is running now, or null. */
    public DownloadInfo getRunningDownloadInfo() {
        for (DownloadInfo info : downloadInfoList) {
            if (isRunning(info)) {
                return info;
            }
        }
        return null;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Queues the file url to be saved at target as the video fileName of the subject; false when
     * that video is in the queue already.
     */
    public boolean addNewDownload(String url, String fileName, String target, String videoSubject,
                                  RequestCallBack<File> callback) throws DbException {
        for (DownloadInfo info : downloadInfoList) {
            if (info.getFileName().equals(fileName) && videoSubject.equals(info.getVideoSubject())) {
                return false;
            }
        }
        DownloadInfo info = new DownloadInfo();
        info.setDownloadUrl(url);
        info.setFileName(fileName);
        info.setFileSavePath(target);
        info.setVideoSubject(videoSubject);
        info.setState(HttpHandler.State.WAITING);
        db.save(info);
        downloadInfoList.add(info);
        resumeDownload(info, callback);
        return true;
    }

    /** Starts the download, or lets it wait while another one runs. */
    public void resumeDownload(DownloadInfo info, RequestCallBack<File> callback) throws DbException {
        if (isRunning(info)) {
            return;
        }
        DownloadCallback downloadCallback = callback instanceof DownloadCallback
                ? (DownloadCallback) callback : new DownloadCallback(this, info, callback);
        DownloadInfo running = getRunningDownloadInfo();
        if (running != null) {
            info.setState(HttpHandler.State.WAITING);
            waiting.put(info, downloadCallback);
        } else {
            start(info, downloadCallback);
        }
        db.saveOrUpdate(info);
    }

    /** Stops one download; it stays in the queue. */
    public void stopDownload(DownloadInfo info) throws DbException {
        waiting.remove(info);
        HttpHandler<File> handler = info.getHandler();
        if (handler != null) {
            handler.cancel();
        }
        info.setState(HttpHandler.State.CANCELLED);
        db.saveOrUpdate(info);
    }

    /** Stops every running or waiting download and keeps their state. */
    public void stopAllDownload() throws DbException {
        waiting.clear();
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

    /** The downloads that are stopped or failed. */
    public int getPendingCount() {
        int count = 0;
        for (DownloadInfo info : downloadInfoList) {
            if (!isRunning(info) && !waiting.containsKey(info)) {
                count++;
            }
        }
        return count;
    }

    /** Starts every stopped or failed download again, one after the other. */
    public void resumeAll() {
        for (DownloadInfo info : new ArrayList<DownloadInfo>(downloadInfoList)) {
            if (!waiting.containsKey(info)) {
                try {
                    resumeDownload(info, null);
                } catch (DbException e) {
                    LogUtils.e(e.getMessage(), e);
                }
            }
        }
    }

    /** Takes the download out of the queue, with its partial file and its cached-video record. */
    public void removeDownload(DownloadInfo info) throws DbException {
        waiting.remove(info);
        HttpHandler<File> handler = info.getHandler();
        if (handler != null) {
            handler.cancel();
        }
        downloadInfoList.remove(info);
        db.delete(info);
        new File(info.getFileSavePath()).delete();
        MyDownloadDao dao = new MyDownloadDao(context);
        if ("false".equals(dao.find(info.getFileName(), info.getVideoSubject()))) {
            dao.delete(info.getFileName(), info.getVideoSubject());
        }
        dao.closeDB();
    }

    public void backupDownloadInfoList() throws DbException {
        db.saveOrUpdateAll(downloadInfoList);
    }

    private static boolean isRunning(DownloadInfo info) {
        HttpHandler<File> handler = info.getHandler();
        if (handler == null) {
            return false;
        }
        HttpHandler.State state = handler.getState();
        return state == HttpHandler.State.WAITING || state == HttpHandler.State.STARTED
                || state == HttpHandler.State.LOADING;
    }

    private void start(DownloadInfo info, DownloadCallback callback) {
        waiting.remove(info);
        info.setState(HttpHandler.State.STARTED);
        info.setHandler(http.download(info.getDownloadUrl(), info.getFileSavePath(), true, callback));
    }

    /** The next waiting download starts once none runs. */
    private void startNext() {
        if (getRunningDownloadInfo() != null) {
            return;
        }
        for (DownloadInfo info : downloadInfoList) {
            DownloadCallback callback = waiting.get(info);
            if (callback != null) {
                start(info, callback);
                return;
            }
        }
    }

    void changed(DownloadInfo info) {
        if (downloadListener != null) {
            downloadListener.onDownloadChanged(info);
        }
    }

    /** A download failed or was stopped. */
    void ended(DownloadInfo info) {
        if (downloadInfoList.contains(info)) {
            try {
                db.saveOrUpdate(info);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        startNext();
        changed(info);
    }

    /** A download finished: it leaves the queue and its video is marked downloaded. */
    void finished(DownloadInfo info) {
        downloadInfoList.remove(info);
        try {
            db.delete(info);
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
        MyDownloadDao dao = new MyDownloadDao(context);
        dao.update(info.getFileName(), info.getVideoSubject(), "true");
        dao.closeDB();
        startNext();
        changed(info);
    }
}
