/*
 * Reads the count and each row from the activity's DownloadManager by position, so the list keeps
 * the manager's order. Each draw also hooks this adapter's one ProgressListener onto the row's
 * running DownloadCallback. Every progress step of a drawn, running download then calls
 * notifyDataSetChanged and redraws the whole list.
 */
package duia.com.shejijun.activity.download;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import duia.com.shejijun.R;
import duia.com.shejijun.utils.FileSizeUtil;

import java.io.File;

/**
 * The download queue's rows: name, progress, state, and in edit mode a tick box. A running
 * download's progress redraws the list as it comes.
 */
public class DownloadListAdapter extends BaseAdapter {
    private final DownloadActivity activity;
    private final Context context;
    /**
     * One listener serves every row; it ignores its arguments and redraws everything.
     */
    private final DownloadCallback.ProgressListener progressListener = new DownloadCallback.ProgressListener() {
        @Override
        public void onProgress(DownloadInfo info, long total, long current) {
            notifyDataSetChanged();
        }
    };

    public DownloadListAdapter(DownloadActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return activity.downloadManager.getDownloadInfoListCount();
    }

    @Override
    public Object getItem(int position) {
        return activity.downloadManager.getDownloadInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view gets every field set again below, including the tick box's visibility
        // and state.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_download, null);
        DownloadInfo info = activity.downloadManager.getDownloadInfo(position);
        ((TextView) view.findViewById(R.id.tv_download_name)).setText(info.getFileName());
        // Percent comes from bytes: 3 MB of 12 MB gives 300/12 = 25. A length of 0 gives 0 instead
        // of dividing by zero.
        int percent = info.getFileLength() > 0 ? (int) (info.getProgress() * 100 / info.getFileLength()) : 0;
        ((ProgressBar) view.findViewById(R.id.pb_download)).setProgress(percent);
        ((TextView) view.findViewById(R.id.tv_download_progress)).setText(
                FileSizeUtil.formatSize(info.getProgress()) + "/" + FileSizeUtil.formatSize(info.getFileLength()));
        ((TextView) view.findViewById(R.id.tv_download_state)).setText(stateText(info.getState()));
        CheckBox select = (CheckBox) view.findViewById(R.id.cb_download_select);
        // The tick box shows only while the edit bar is visible, the same test
        // DownloadItemClickListener uses.
        select.setVisibility(activity.edit_ll.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        select.setChecked(info.getSelected() == 1);
        // A row is hooked only when it has a handler whose callback is a DownloadCallback; other
        // rows redraw only when something else calls notifyDataSetChanged.
        HttpHandler<File> handler = info.getHandler();
        if (handler != null) {
            RequestCallBack<File> callBack = handler.getRequestCallBack();
            if (callBack instanceof DownloadCallback) {
                ((DownloadCallback) callBack).setProgressListener(progressListener);
            }
        }
        return view;
    }

    /**
     * Maps a state to its label, and null gives an empty string. STARTED and LOADING share one
     * label, and any state not listed, such as CANCELLED, takes the default label.
     */
    private static String stateText(HttpHandler.State state) {
        if (state == null) {
            return "";
        }
        switch (state) {
            case WAITING:
                return "等待中";
            case STARTED:
            case LOADING:
                return "正在下载";
            case FAILURE:
                return "下载失败";
            case SUCCESS:
                return "已完成";
            default:
                return "已暂停";
        }
    }
}
