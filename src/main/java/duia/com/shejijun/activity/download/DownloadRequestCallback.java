/*
 * Ties one download to the download list screen: every stage of the transfer (start, progress,
 * success, failure, cancel) redraws the list through the screen's adapter, so rows show the
 * current state and progress. Success also reloads the footer, and failure shows a toast.
 */
package duia.com.shejijun.activity.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import duia.com.shejijun.utils.ToastUtils;

import java.io.File;

/**
 * A download started from the download list: the list and the storage footer follow it.
 */
public class DownloadRequestCallback extends RequestCallBack<File> {
    private final DownloadActivity activity;

    public DownloadRequestCallback(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.downloadListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        activity.downloadListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        // Success is the one stage that adds a whole file to storage, so only here is the footer
        // reloaded as well as the list.
        activity.downloadListAdapter.notifyDataSetChanged();
        activity.reloadFootPro();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.downloadListAdapter.notifyDataSetChanged();
        ToastUtils.show(activity, "下载失败");
    }

    @Override
    public void onCancelled() {
        activity.downloadListAdapter.notifyDataSetChanged();
    }
}
