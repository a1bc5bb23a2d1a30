/*
 * DownloadManager wraps a screen's RequestCallBack in one of these for each download. Each event
 * first updates the DownloadInfo. The manager is then told on start, success, failure or cancel,
 * but not on loading steps. The optional ProgressListener hears next, and the wrapped callback
 * last, so that callback sees the info already updated.
 */
package duia.com.shejijun.activity.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * The callback the download manager gives each request: keeps the download's state and progress,
 * tells the manager when it ends, and passes every event on to the screen's own callback and a
 * progress listener.
 */
public class DownloadCallback extends RequestCallBack<File> {

    /** Told of each step of one download's progress, and of its end, on the main thread. */
    public interface ProgressListener {
        void onProgress(DownloadInfo info, long total, long current);
    }

    private final DownloadManager manager;
    private final DownloadInfo info;
    private final RequestCallBack<File> base;
    private ProgressListener progressListener;

    /**
     * base may be null; each forward checks it first.
     */
    DownloadCallback(DownloadManager manager, DownloadInfo info, RequestCallBack<File> base) {
        this.manager = manager;
        this.info = info;
        this.base = base;
    }

    /**
     * DownloadListAdapter sets this each time the row draws. A later set replaces the earlier one,
     * so only one listener hears at a time.
     */
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Reports the stored length and progress; used at the ends, where the library passes no byte
     * counts.
     */
    private void progressed() {
        if (progressListener != null) {
            progressListener.onProgress(info, info.getFileLength(), info.getProgress());
        }
    }

    @Override
    public void onStart() {
        info.setState(HttpHandler.State.STARTED);
        manager.changed(info);
        if (base != null) {
            base.onStart();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Only loading steps store the length and bytes so far; the listener gets the library's
        // own numbers.
        info.setState(HttpHandler.State.LOADING);
        info.setFileLength(total);
        info.setProgress(current);
        if (progressListener != null) {
            progressListener.onProgress(info, total, current);
        }
        if (base != null) {
            base.onLoading(total, current, isUploading);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        info.setState(HttpHandler.State.SUCCESS);
        // Progress is set to the full length, so the row reads 100%: 8 MB of 8 MB.
        info.setProgress(info.getFileLength());
        manager.finished(info);
        progressed();
        if (base != null) {
            base.onSuccess(responseInfo);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        info.setState(HttpHandler.State.FAILURE);
        // Failure and cancel both go to ended, where success goes to finished. Progress stays
        // where the last loading step left it.
        manager.ended(info);
        progressed();
        if (base != null) {
            base.onFailure(error, msg);
        }
    }

    @Override
    public void onCancelled() {
        info.setState(HttpHandler.State.CANCELLED);
        manager.ended(info);
        progressed();
        if (base != null) {
            base.onCancelled();
        }
    }
}
