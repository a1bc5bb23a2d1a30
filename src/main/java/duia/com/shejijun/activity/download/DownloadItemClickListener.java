/*
 * Gets the download at the tapped position from the manager. In edit mode only its tick flips.
 * Otherwise its state picks the action: WAITING, STARTED or LOADING stop it, and any other state,
 * or none, tries to resume it after the network checks. The list redraws after every outcome but
 * the tick.
 */
package duia.com.shejijun.activity.download;

import android.view.View;
import android.widget.AdapterView;

import com.helper.PreferenceHelper;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;

import duia.com.shejijun.R;
import duia.com.shejijun.utils.NetworkPolicy;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.utils.ToastUtils;

/**
 * A tap on a download: in edit mode ticks it; else a running or waiting one stops, and a stopped
 * or failed one starts again under the same network rules as "start all".
 */
public class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    private final DownloadActivity activity;

    public DownloadItemClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadInfo info = activity.downloadManager.getDownloadInfo(position);
        // Edit mode is read from the edit bar's visibility; the return skips the start and stop
        // logic below.
        if (activity.edit_ll.getVisibility() == View.VISIBLE) {
            info.setSelected(info.getSelected() == 1 ? 0 : 1);
            activity.downloadListAdapter.notifyDataSetChanged();
            return;
        }
        HttpHandler.State state = info.getState();
        try {
            if (state == HttpHandler.State.WAITING || state == HttpHandler.State.STARTED
                    || state == HttpHandler.State.LOADING) {
                activity.downloadManager.stopDownload(info);
            } else if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.show(activity, activity.getString(R.string.ssx_no_net));
            } else if (PreferenceHelper.getBoolean(activity, "is_start_234cache", false)
                    || NetworkPolicy.canDownload(activity)) {
                // Resumes when the "is_start_234cache" preference is true (default false) or
                // NetworkPolicy allows it. The preference is read first, so NetworkPolicy is not
                // asked when it is set.
                activity.downloadManager.resumeDownload(info, new DownloadRequestCallback(activity));
            } else {
                ToastUtils.show(activity, activity.getString(R.string.connect_break));
            }
        } catch (DbException e) {
            // A database error from stop or resume ends in a toast; the redraw below still runs.
            ToastUtils.show(activity, "操作失败");
        }
        activity.downloadListAdapter.notifyDataSetChanged();
    }
}
