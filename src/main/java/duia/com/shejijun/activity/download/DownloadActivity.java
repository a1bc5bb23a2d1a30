/*
 * Lists the downloads held by a shared DownloadManager, offers start-all and stop-all, and has an
 * edit mode for selecting and removing entries. A footer compares the cache size against storage.
 * setContentLayout gets the manager, and initOpration builds the adapter over the manager's list.
 * Each handler changes the DownloadInfo objects in that list (state or selected flag) and then
 * calls notifyDataSetChanged so the rows redraw. The manager must exist before initOpration, and
 * the adapter before the first onResume. onDestroy backs the list up through the manager.
 */
package duia.com.shejijun.activity.download;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.helper.PreferenceHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.utils.CacheEnvUtil;
import duia.com.shejijun.utils.FileSizeUtil;
import duia.com.shejijun.utils.NetworkPolicy;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.utils.PathUtil;
import duia.com.shejijun.utils.SdCardUtil;
import duia.com.shejijun.utils.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.ListIterator;

/**
 * 正在缓存界面
 */
public class DownloadActivity extends BaseActivity
{
    private TextView bar_title, back_title, tv_bar_right;

    private ImageView iv_bar_right;

    private LinearLayout action_bar_back;

    // 使用lidroid的 ViewUtils工具实例化控件
    @ViewInject(R.id.lv_download)
    private ListView lv_download;

    @ViewInject(R.id.start_all)
    private Button start_all;

    @ViewInject(R.id.stop_all)
    private Button stop_all;

    DownloadListAdapter downloadListAdapter;

    DownloadManager downloadManager;

    /**
     * Set once in initResources. onResume and reloadFootPro read it to decide whether external SD
     * paths are also looked up and measured.
     */
    public boolean hasExtSDCard = false;

    private TextView cache_size_text;

    private ProgressBar foot_progress;

    private TextView select_all_tv, download_remove_tv;

    /**
     * Not read anywhere; the select-all toggle uses isSelected instead.
     */
    private boolean is_selectAll = false;

    private Context mAppContext;

    LinearLayout edit_ll;

    @Override
    public void setContentLayout()
    {
        setContentView(R.layout.activity_download);
        // Injection also binds the @OnClick methods clickStop_all and clickStartAll to the
        // start_all and stop_all buttons. The other buttons are wired separately in initListener.
        ViewUtils.inject(this); // 注入view和事件
        mAppContext = this.getApplicationContext();
        // The application context is passed so the manager does not hold on to this activity.
        downloadManager = DownloadService.getDownloadManager(mAppContext);// 用于后台下载
    }

    @Override
    public void initResources()
    {
        hasExtSDCard = SdCardUtil.hasExternalSdCard();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        LogUtils.e("调用的onResume");
        if (SdCardUtil.isSdCardAvailable())
        {
            PathUtil.getInternalPath(1);
            if (hasExtSDCard)
            {

                PathUtil.getExternalPath(1, true);
            }
        }

        // Redraws rows whose download state changed while the activity was paused. This needs
        // downloadListAdapter, which initOpration creates.
        downloadListAdapter.notifyDataSetChanged();

        MobclickAgent.onPageStart("DownloadActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        MobclickAgent.onPageEnd("DownloadActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView()
    {
        bar_title = (TextView) findViewById(R.id.bar_title);
        back_title = (TextView) findViewById(R.id.back_title);
        tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
        iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
        action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
        cache_size_text = (TextView) findViewById(R.id.cache_size_text);
        foot_progress = (ProgressBar) findViewById(R.id.foot_progress);
        edit_ll = (LinearLayout) findViewById(R.id.edit_ll);
        select_all_tv = (TextView) findViewById(R.id.select_all_tv);
        download_remove_tv = (TextView) findViewById(R.id.download_remove_tv);

    }

    /** 重新加载底部view的数据 */
    final void reloadFootPro()
    {
        // Without an available SD card the footer text is cleared and the progress bar is left as
        // it is.
        if (SdCardUtil.isSdCardAvailable())
        {
            // Numbers 1 to 5, 7 and 8 each select one content folder. The same seven numbers are
            // measured on internal storage and, when present, on the external card.
            String internalPathvideo = PathUtil.getInternalPath(1);// 视频
            String internalPathdoc = PathUtil.getInternalPath(2);// 课件
            String internalPathcontent = PathUtil.getInternalPath(3);// 文稿
            String internalPathzhibo = PathUtil.getInternalPath(4);// 直播间
            String internalPathvdict = PathUtil.getInternalPath(5);// 字典
            String internalPathchuangshiren = PathUtil.getInternalPath(7);// 创始人
            String internalPathteacher = PathUtil.getInternalPath(8);// 老师

            long videoSize = FileSizeUtil.getFolderSize(new File(internalPathvideo));
            long docSize = FileSizeUtil.getFolderSize(new File(internalPathdoc));
            long contentSize = FileSizeUtil.getFolderSize(new File(internalPathcontent));
            long zhiboSize = FileSizeUtil.getFolderSize(new File(internalPathzhibo));
            long vdictSize = FileSizeUtil.getFolderSize(new File(internalPathvdict));
            long chuangshirenSize = FileSizeUtil.getFolderSize(new File(internalPathchuangshiren));
            long teacherSize = FileSizeUtil.getFolderSize(new File(internalPathteacher));

            // SD卡的地址
            long videoSize2 = 0, docSize2 = 0, contentSize2 = 0, zhiboSize2 = 0, vdictSize2 = 0;
            long chuangshirenSize2 = 0, teacherSize2 = 0;
            // When there is no external card, every external size stays 0, so sdTotal equals the
            // internal total alone.
            if (hasExtSDCard)
            {
                String internalPathvideo2 = PathUtil.getExternalPath(1, true);// 视频
                String internalPathdoc2 = PathUtil.getExternalPath(2, true);// 课件
                String internalPathcontent2 = PathUtil.getExternalPath(3, true);// 文稿
                String internalPathzhibo2 = PathUtil.getExternalPath(4, true);// 直播间
                String internalPathvdict2 = PathUtil.getExternalPath(5, true);// 字典
                String internalPathchuangshiren2 = PathUtil.getExternalPath(7, true);// 创始人
                String internalPathteacher2 = PathUtil.getExternalPath(8, true);// 老师

                videoSize2 = FileSizeUtil.getFolderSize(new File(internalPathvideo2));
                docSize2 = FileSizeUtil.getFolderSize(new File(internalPathdoc2));
                contentSize2 = FileSizeUtil.getFolderSize(new File(internalPathcontent2));
                zhiboSize2 = FileSizeUtil.getFolderSize(new File(internalPathzhibo2));
                vdictSize2 = FileSizeUtil.getFolderSize(new File(internalPathvdict2));
                chuangshirenSize2 = FileSizeUtil.getFolderSize(new File(internalPathchuangshiren2));
                teacherSize2 = FileSizeUtil.getFolderSize(new File(internalPathteacher2));
            }

            // 总缓存大小
            long cache234_size = videoSize + docSize + contentSize + zhiboSize + vdictSize + chuangshirenSize
                    + teacherSize;
            long cache234_size2 = videoSize2 + docSize2 + contentSize2 + zhiboSize2 + vdictSize2 + chuangshirenSize2
                    + teacherSize2;

            // 内部存储与SD卡缓存总大小
            long sdTotal = cache234_size + cache234_size2;
            String strSdTotal = FileSizeUtil.formatSize(sdTotal);// 格式化总缓存大小

            LogUtils.e("+++++++++++++++内存+++++++++++++随身学视频缓存大小：" + strSdTotal);

            // memoryAvailable holds the total size and memoryAvailable2 the free size. Only the
            // free size is printed; the total is used as the progress maximum.
            String memoryAvailable = SdCardUtil.getTotalInternalSize();// 总内存大小
            String memoryAvailable2 = SdCardUtil.getAvailableInternalSize();// 剩余内存大小

            // 判断是否有SD卡并且具备缓存环境
            boolean cacheEnv = CacheEnvUtil.isUseExtSdCard(this);
            if (hasExtSDCard && cacheEnv)
            {// 拥有SD卡并且具备缓存环境

                // The SD card info string is split on "-": the part before it replaces the free
                // size and the part after it replaces the total. This replacement happens only
                // when the external card exists and CacheEnvUtil reports it is in use for caching.
                String info = SdCardUtil.getSdCardSizeInfo(SdCardUtil.getSdCardPath(DownloadActivity.this));
                if (!TextUtils.isEmpty(info))
                {
                    memoryAvailable2 = info.split("-")[0];
                    memoryAvailable = info.split("-")[1];
                }
            }

            LogUtils.e("++++++++++++内存++++++++++++++++SD内存：" + memoryAvailable2 + "/" + memoryAvailable);
            // A formatted total of exactly "0.0Byte(s)" is shown as 0MB, so an empty cache reads
            // in a familiar unit.
            if (strSdTotal.equals("0.0Byte(s)"))
            {
                cache_size_text.setText("已缓存0MB," + "剩下" + memoryAvailable2 + "可用");
            }
            else
            {
                cache_size_text.setText("已缓存" + strSdTotal + "," + "剩下" + memoryAvailable2 + "可用");
            }
            // Both sizes are scaled to hundredths of the cache's unit, or of M when the total is in
            // G and the cache in K. With a 16G total and 512M
            // cached, max is 1600*1024 = 1,638,400 and progress is 51,200, i.e. 3.125%.
            // Combinations with no branch, such as a cache measured in bytes, leave the bar
            // unchanged.
            if (memoryAvailable.contains("G"))
            {
                if (strSdTotal.contains("G"))
                {
                    // Both values share the unit G, so each is just multiplied by 100. A 16G total
                    // and 2.5G cache give max 1600 and progress 250.
                    int allTotal = (int) (Double.parseDouble(memoryAvailable.split("G")[0]) * 100);
                    int total = (int) (Double.parseDouble(strSdTotal.split("G")[0]) * 100);
                    foot_progress.setMax(allTotal);
                    foot_progress.setProgress(total);
                }
                else if (strSdTotal.contains("M"))
                {
                    int allTotal = (int) (Double.parseDouble(memoryAvailable.split("G")[0]) * 100) * 1024;
                    int total = (int) (Double.parseDouble(strSdTotal.split("M")[0]) * 100);
                    foot_progress.setMax(allTotal);
                    foot_progress.setProgress(total);
                }
                else if (strSdTotal.contains("K"))
                {
                    int allTotal = (int) (Double.parseDouble(memoryAvailable.split("G")[0]) * 100) * 1024;
                    // The cache in K is turned into hundredths of M by dividing by 1024. 512K
                    // gives 51200/1024 = 50, which is 0.5M.
                    int total = (int) (Double.parseDouble(strSdTotal.split("K")[0]) * 100 / 1024);
                    foot_progress.setMax(allTotal);
                    foot_progress.setProgress(total);
                }
            }
            else if (memoryAvailable.contains("M"))
            {
                if (strSdTotal.contains("M"))
                {
                    int allTotal = (int) (Double.parseDouble(memoryAvailable.split("M")[0]) * 100);
                    int total = (int) (Double.parseDouble(strSdTotal.split("M")[0]) * 100);
                    foot_progress.setMax(allTotal);
                    foot_progress.setProgress(total);
                }
                else if (strSdTotal.contains("K"))
                {
                    // The cache stays in hundredths of K, and the total's hundredths of M are
                    // multiplied by 1024 to match. An 800M total and 300K cache give max
                    // 81,920,000 and progress 30,000.
                    int allTotal = (int) (Double.parseDouble(memoryAvailable.split("M")[0]) * 100) * 1024;
                    int total = (int) (Double.parseDouble(strSdTotal.split("K")[0]) * 100);
                    foot_progress.setMax(allTotal);
                    foot_progress.setProgress(total);
                }
            }

        }
        else
        {
            cache_size_text.setText("");

        }

    }

    @Override
    public void initOpration()
    {
        bar_title.setText("正在缓存");
        iv_bar_right.setVisibility(View.INVISIBLE);
        back_title.setText("离线缓存");
        tv_bar_right.setVisibility(View.VISIBLE);
        // The edit label starts as 编辑. onClick switches it to 取消 while edit_ll is shown.
        tv_bar_right.setText("编辑"); // 缺省状态

        LogUtils.e("downloadManager.getDownloadInfoListCount()数量+++++++++++++++++++++++++++++++:"
                + downloadManager.getDownloadInfoListCount());
        // The adapter is created here, so onResume and the click handlers depend on this method
        // having run.
        downloadListAdapter = new DownloadListAdapter(this, mAppContext);
        lv_download.setAdapter(downloadListAdapter);

        // 设置ListView子条目的点击事件
        lv_download.setOnItemClickListener(new DownloadItemClickListener(this));

        // Fills the footer once at start; the footer is not refreshed anywhere else shown.
        reloadFootPro();
    }

    @Override
    public void initListener()
    {
        action_bar_back.setOnClickListener(this);
        tv_bar_right.setOnClickListener(this);
        select_all_tv.setOnClickListener(this);
        download_remove_tv.setOnClickListener(this);

    }

    @OnClick(R.id.stop_all)
    public void clickStop_all(View v)
    {

        try
        {
            // Each failure is logged and shown as a toast, and the list is redrawn so rows match
            // whatever state the manager kept.
            downloadManager.stopAllDownload();// 停止分发在队列或者正在进行的下载任务
        }
        catch (DbException e)
        {
            LogUtils.e(e.getMessage(), e);
            ToastUtils.show(DownloadActivity.this, "停止失败", Toast.LENGTH_SHORT);
            downloadListAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.start_all)
    public void clickStartAll(View v)
    {
        if (NetworkUtils.isNetworkAvailable(DownloadActivity.this))

        {// 有网

            // Downloading is allowed when the stored is_start_234cache flag is true or
            // NetworkPolicy.canDownload agrees. Otherwise the connect_break message is shown and
            // nothing starts.
            boolean isStartDownload = PreferenceHelper.getBoolean(
                    DownloadActivity.this, "is_start_234cache", false);
            if (isStartDownload || NetworkPolicy.canDownload(this))
            {

                List<DownloadInfo> mlist = downloadManager.getDownloadInfoList();
                for (DownloadInfo downloadInfo2 : mlist)
                {
                    // Entries already WAITING or LOADING are skipped, so start-all does not queue
                    // a running task twice.
                    if (downloadInfo2.getState() != HttpHandler.State.WAITING
                            && downloadInfo2.getState() != HttpHandler.State.LOADING)
                    {
                        RequestCallBack<File> callback = new DownloadRequestCallback(
                                DownloadActivity.this);
                        // An entry that already has a handler keeps that handler's callback. Only
                        // entries without one get a fresh DownloadRequestCallback.
                        if (downloadInfo2.getHandler() != null)
                        {

                            callback = downloadInfo2.getHandler()
                                    .getRequestCallBack();
                        }

                        // This check runs only inside the loop, so the list is never empty when
                        // get(0) is called. It compares identity against the list's first element.
                        // With three stopped entries, the first becomes STARTED and the other two
                        // WAITING. If the first is already LOADING it is skipped, and every
                        // resumed entry becomes WAITING.
                        if (downloadInfo2 == downloadManager.getDownloadInfoList().get(0))
                        {// 队列中第一个
                            downloadInfo2.setState(HttpHandler.State.STARTED);
                        }
                        else
                        {
                            downloadInfo2.setState(HttpHandler.State.WAITING);
                        }
                        try {
                            // A DbException only prints its stack trace. The loop goes on with the
                            // next entry, and that entry keeps the state set just above.
                            downloadManager.resumeDownload(downloadInfo2, callback);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    // Redraws after every entry, including skipped ones, so rows update as the
                    // loop goes.
                    downloadListAdapter.notifyDataSetChanged();

                }

            }
            else
            {
                ToastUtils.show(DownloadActivity.this, this.getResources().getString(R.string.connect_break),
                        Toast.LENGTH_SHORT);
            }

        }
        else
        {
            ToastUtils.show(DownloadActivity.this, this.getResources().getString(R.string.ssx_no_net),
                    Toast.LENGTH_SHORT);
        }

    }

    /**
     * Tracks the select-all toggle. It is flipped on each 全选 tap and reset to false after a
     * removal.
     */
    private boolean isSelected;

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.action_bar_back:
            finish();
            break;
        case R.id.tv_bar_right:
            // edit_ll's visibility is the edit-mode state. The label flips between 编辑 and 取消, and
            // the list is redrawn so rows can reflect the mode.
            if (edit_ll.getVisibility() == View.VISIBLE)
            {
                tv_bar_right.setText("编辑");
                edit_ll.setVisibility(View.GONE);
                downloadListAdapter.notifyDataSetChanged();
            }
            else
            {
                tv_bar_right.setText("取消");
                edit_ll.setVisibility(View.VISIBLE);
                downloadListAdapter.notifyDataSetChanged();
            }
            break;
        case R.id.select_all_tv:
            // 全选操作
            isSelected = !isSelected;
            List<DownloadInfo> mlist = downloadManager.getDownloadInfoList();
            if (isSelected)
            {
                select_all_tv.setText("取消全选");
                // Every entry in the manager's list is marked 1 (selected) or 0. Removal later
                // reads this flag.
                for (DownloadInfo downloadInfo : mlist)
                {
                    downloadInfo.setSelected(1);
                }
            }
            else
            {
                select_all_tv.setText("全选");
                for (DownloadInfo downloadInfo : mlist)
                {
                    downloadInfo.setSelected(0);
                }
            }
            downloadListAdapter.notifyDataSetChanged();

            break;
        case R.id.download_remove_tv:// 删除选中的下载数据
            List<DownloadInfo> mlist3 = downloadManager.getDownloadInfoList();

            boolean isDeleted = false;
            boolean isFailed = false;
            // A ListIterator is used so an entry can be taken out and, if needed, put back while
            // the loop is still running.
            for (ListIterator<DownloadInfo> iterator = mlist3.listIterator(); iterator.hasNext();)
            {
                DownloadInfo downloadInfo = iterator.next();
                if (downloadInfo.getSelected() == 1)
                {
                    try
                    {
                        // The entry leaves the list before removeDownload is called. When
                        // removeDownload throws, iterator.add puts it back at the position it came
                        // from, and the next call to next() still returns the following entry.
                        iterator.remove();
                        downloadManager.removeDownload(downloadInfo);
                        isDeleted = true;
 
                    }
                    catch (DbException e)
                    {
                        LogUtils.e(e.getMessage(), e);
                        iterator.add(downloadInfo);
                        isFailed = true;
                    }
                }
            }
            // Edit mode always ends after a removal attempt, and the select-all state goes back to
            // off.
            tv_bar_right.setText("编辑");
            select_all_tv.setText("全选");
            isSelected = false;
            edit_ll.setVisibility(View.GONE);
            downloadListAdapter.notifyDataSetChanged();

            // Any failure takes priority: with three selected entries and one failing, 删除失败 is
            // shown even though two were removed. 没有数据可以删除 appears only when nothing was selected.
            if (isFailed)
            {
                ToastUtils.show(DownloadActivity.this, "删除失败", Toast.LENGTH_SHORT);
            }
            else if (isDeleted)
            {
                ToastUtils.show(DownloadActivity.this, "删除成功", Toast.LENGTH_SHORT);
            }
            else
            {
                ToastUtils.show(DownloadActivity.this, "没有数据可以删除", Toast.LENGTH_SHORT);
            }

            break;

        }
    }

    @Override
    public void onDestroy()
    {
        try
        {
            // The adapter is null when initOpration never ran. In that case the backup is skipped.
            // A DbException is only logged, so super.onDestroy is still reached.
            if (null != downloadListAdapter && downloadManager != null)
            {
                downloadManager.backupDownloadInfoList();
            }

        }
        catch (DbException e)
        {
            LogUtils.e(e.getMessage(), e);
        }

        LogUtils.e("onDestroy");

        super.onDestroy();
    }

}
