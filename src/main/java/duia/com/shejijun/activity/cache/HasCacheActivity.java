/*
 * Screen listing the videos already downloaded for one subject. It reads the chapter JSON cached
 * for that subject, flattens its lectures into lecturesList, and then scans the subject's download
 * folders for .mp4 files. A file is listed only when the download DAO knows it and its recorded
 * storage side matches the folder being scanned. Each listed file becomes a CachedShow carrying
 * size, path and a lecture link; missing links are rebuilt from the lecture data and written back
 * to the DAO. The list feeds CachedListAdapter, and a long press can lead to openDialog for
 * deletion.
 */
package duia.com.shejijun.activity.cache;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.helper.PreferenceHelper;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.application.SoftApplication;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.bean.CachedShow;
import duia.com.shejijun.bean.Video;
import duia.com.shejijun.config.ApiConfig;
import duia.com.shejijun.db.LeDownloadDao;
import duia.com.shejijun.db.MyDownloadDao;
import duia.com.shejijun.utils.FileSizeUtil;
import duia.com.shejijun.utils.GsonUtils;
import duia.com.shejijun.utils.PathUtil;
import duia.com.shejijun.utils.SdCardUtil;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能： 已缓存  activity
 */
public class HasCacheActivity extends BaseActivity {

    private TextView bar_title;
    private ImageView iv_bar_right;
    private LinearLayout action_bar_back;
    private TextView tv_bar_right;
    private ListView lv_cached;
    CachedListAdapter adapter;
    private TextView back_title;
    /**
     * Filled by the getCacheItem scans in initOpration before the adapter is created.
     */
    List<CachedShow> cachedShowList;
    MyDownloadDao downloadDao;
    LeDownloadDao leDownloadDao;
    private CachedShow cacheShow;
    /**
     * Intent extra that selects the subject. initOpration recognises only 932, 933, 934, 964, 972,
     * 973 and 907, and getVideoList uses it in the cached JSON file name.
     */
    String where_cache;
    //是否有扩展内存卡
    public boolean hasExtSDCard = false;
    /**
     * Holds the delete popup most recently opened by openDialog.
     */
    PopupWindow popDialog = null;
    private List<Video.Chapters> videoList = new ArrayList<>();
    /**
     * Recreated by getVideoList and filled by ParseGson. getCacheItem uses it to match file titles
     * to lectures.
     */
    public List<Video.Lecture> lecturesList;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_has_cache);
    }

    @Override
    public void initResources() {
        // The DAOs opened here are closed in onDestroy through closeDB.
        initDB();
        where_cache = getIntent().getStringExtra("where_cache");
        cachedShowList = new ArrayList<>();
        // 判断是否拥有扩展SD卡
        hasExtSDCard = SdCardUtil.hasExternalSdCard();
    }

    @Override
    protected void onDestroy() {
        // The DAOs are closed before super.onDestroy. downloadDao is used without a null check, so
        // initResources must have run.
        closeDB();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired under the same page name across onResume and onPause.
        MobclickAgent.onPageStart("HasCacheActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HasCacheActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 功能描述：初始化DB
     *
     * @return void
     */
    private void initDB() {
        downloadDao = new MyDownloadDao(this);
        leDownloadDao = new LeDownloadDao(this);
    }

    /**
     * 功能描述：关闭DB
     *
     * @return void
     */
    private void closeDB() {
        downloadDao.closeDB();
        if (leDownloadDao != null) {
            leDownloadDao.closeDB();
            leDownloadDao = null;
        }
    }

    @Override
    public void initView() {
        bar_title = (TextView) findViewById(R.id.bar_title);
        back_title = (TextView) findViewById(R.id.back_title);
        tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
        iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
        action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
        lv_cached = (ListView) findViewById(R.id.lv_cached);
        // Both item listeners receive this activity.
        lv_cached.setOnItemClickListener(new CachedItemClickListener(this));
        lv_cached.setOnItemLongClickListener(new CachedItemLongClickListener(this));
    }

    /**
     * 功能： 删除视频对话框
     */
    final void openDialog(int position) {
        // The popup fills the screen, anchored to rl_all at 0,0. The list position goes to the
        // confirm listener so it knows which item to delete.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null);
        TextView pop_confirm_tv = (TextView) view.findViewById(R.id.pop_confirm_tv);
        TextView pop_concel_tv = (TextView) view.findViewById(R.id.pop_concel_tv);
        popDialog = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popDialog.showAtLocation((View) findViewById(R.id.rl_all), Gravity.NO_GRAVITY, 0, 0);

        pop_confirm_tv.setOnClickListener(new DeleteConfirmListener(this, position));
        pop_concel_tv.setOnClickListener(new DeleteCancelListener(this));

    }

    /**
     * Needs where_cache from initResources and the views from initView. getVideoList runs before
     * any scan so that lecturesList is filled when getCacheItem matches titles.
     */
    @Override
    public void initOpration() {

        // 得到所有章节
        getVideoList();

        iv_bar_right.setVisibility(View.INVISIBLE);
        back_title.setText("离线缓存");
        tv_bar_right.setVisibility(View.INVISIBLE);

        // Each branch maps a code to a subject number and a title key: 932→1, 933→2, 934→3, 964→4,
        // 972→5, 973→7, 907→8. With an external card it scans the internal, external and external
        // private folders; otherwise it scans only the internal one. Any other code scans nothing,
        // leaves the title unset and shows an empty list.
        if (String.valueOf(932).equals(where_cache)) {
            bar_title.setText(PreferenceHelper.getString(this, "skuName70", ""));
            // 如果拥有扩展SD
            if (this.hasExtSDCard) {
                // 手机内存路径
                String subpath = PathUtil.getInternalPath(1);
                // 外置内存卡路径:
                String externalpath = PathUtil.getExternalPath(1, true);
                // 外置内存卡私有路径
                String extrnal_privatepath = PathUtil.getExternalPrivatePath(1, true);
                // The internal scan passes false and the two external scans pass true.
                // getCacheItem's storage filter therefore keeps each file only from the matching
                // side.
                getCacheItem(subpath, "1", false);

                getCacheItem(externalpath, "1", true);
                getCacheItem(extrnal_privatepath, "1", true);
            } else {
                // 手机内存路径
                String subpath = PathUtil.getInternalPath(1);
                getCacheItem(subpath, "1", false);
            }
        } else if (String.valueOf(933).equals(where_cache)) {
            bar_title.setText(PreferenceHelper.getString(this, "skuName71", ""));
            // 如果拥有扩展SD
            if (this.hasExtSDCard) {
                // 手机内存路径
                String subpath = PathUtil.getInternalPath(2);
                // 外置内存卡路径:
                String externalpath = PathUtil.getExternalPath(2, true);
                // 外置内存卡私有路径
                String extrnal_privatepath = PathUtil.getExternalPrivatePath(2, true);
                getCacheItem(subpath, "2", false);

                getCacheItem(externalpath, "2", true);
                getCacheItem(extrnal_privatepath, "2", true);
            } else {
                // 手机内存路径
                String subpath = PathUtil.getInternalPath(2);
                getCacheItem(subpath, "2", false);
            }
        } else if (String.valueOf(934).equals(where_cache)) {
            bar_title.setText(PreferenceHelper.getString(this, "skuName72", ""));
            // 如果拥有扩展SD
            if (this.hasExtSDCard) {
                // 手机内存路径
                String subpath = PathUtil.getInternalPath(3);
                // 外置内存卡路径:
                String externalpath = PathUtil.getExternalPath(3, true);
                // 外置内存卡私有路径
                String extrnal_privatepath = PathUtil.getExternalPrivatePath(3, true);
                getCacheItem(subpath, "3", false);

                getCacheItem(externalpath, "3", true);
                getCacheItem(extrnal_privatepath, "3", true);
            } else {
                // 手机内存路径
                String subpath = PathUtil.getInternalPath(3);
                getCacheItem(subpath, "3", false);
            }
        } else if (String.valueOf(964).equals(where_cache)) {
            bar_title.setText(PreferenceHelper.getString(this, "skuName3511", ""));
            // 如果拥有扩展SD
            if (this.hasExtSDCard) {
                // 手机内存路径
                String subpath = PathUtil.getInternalPath(4);
                // 外置内存卡路径:
                String externalpath = PathUtil.getExternalPath(4, true);
                // 外置内存卡私有路径
                String extrnal_privatepath = PathUtil.getExternalPrivatePath(4, true);
                getCacheItem(subpath, "4", false);

                getCacheItem(externalpath, "4", true);
                getCacheItem(extrnal_privatepath, "4", true);
            } else {
                // 手机内存路径
                String subpath = PathUtil.getInternalPath(4);
                getCacheItem(subpath, "4", false);
            }
        } else if (String.valueOf(972).equals(where_cache)) {
            bar_title.setText(PreferenceHelper.getString(this, "skuName3510", ""));
            // 如果拥有扩展SD
            if (this.hasExtSDCard) {
                // 手机内存路径
                String subpath = PathUtil.getInternalPath(5);
                // 外置内存卡路径:
                String externalpath = PathUtil.getExternalPath(5, true);
                // 外置内存卡私有路径
                String extrnal_privatepath = PathUtil.getExternalPrivatePath(5, true);
                getCacheItem(subpath, "5", false);

                getCacheItem(externalpath, "5", true);
                getCacheItem(extrnal_privatepath, "5", true);
            } else {
                // 手机内存路径
                String subpath = PathUtil.getInternalPath(5);
                getCacheItem(subpath, "5", false);
            }
        } else if (String.valueOf(973).equals(where_cache)) {
            bar_title.setText(PreferenceHelper.getString(this, "skuName73", ""));
            // 如果拥有扩展SD
            if (this.hasExtSDCard) {
                // 手机内存路径
                String subpath = PathUtil.getInternalPath(7);
                // 外置内存卡路径:
                String externalpath = PathUtil.getExternalPath(7, true);
                // 外置内存卡私有路径
                String extrnal_privatepath = PathUtil.getExternalPrivatePath(7, true);
                getCacheItem(subpath, "7", false);

                getCacheItem(externalpath, "7", true);
                getCacheItem(extrnal_privatepath, "7", true);
            } else {
                // 手机内存路径
                String subpath = PathUtil.getInternalPath(7);
                getCacheItem(subpath, "7", false);
            }
        } else if (String.valueOf(907).equals(where_cache)) {
            bar_title.setText(PreferenceHelper.getString(this, "skuName74", ""));
            // 如果拥有扩展SD
            if (this.hasExtSDCard) {
                // 手机内存路径
                String subpath = PathUtil.getInternalPath(8);
                // 外置内存卡路径:
                String externalpath = PathUtil.getExternalPath(8, true);
                // 外置内存卡私有路径
                String extrnal_privatepath = PathUtil.getExternalPrivatePath(8, true);
                getCacheItem(subpath, "8", false);

                getCacheItem(externalpath, "8", true);
                getCacheItem(extrnal_privatepath, "8", true);
            } else {
                // 手机内存路径
                String subpath = PathUtil.getInternalPath(8);
                getCacheItem(subpath, "8", false);
            }
        }
        // The adapter is built after all scans, so the list is complete when it is set.
        adapter = new CachedListAdapter(this);
        lv_cached.setAdapter(adapter);
    }

    /**
     * 功能描述：根据下载路径, 取得路径下根据后缀名查询所有文件
     *
     * @param geturl        视频下载路径
     * @param videoSubject  科目
     * @param is_extra_card 是否是外置内存卡
     * @return void
     * @see CachedShow
     */
    public void getCacheItem(String geturl, String videoSubject, boolean is_extra_card) {
        // Lists the .mp4 files in one folder and appends those that pass the DAO checks to
        // cachedShowList. A missing folder is created and yields nothing.
        File url = new File(geturl);
        if (url.exists() && url.isDirectory()) {
            File files[] = url.listFiles();
            // listFiles can still return null here, for example on an I/O error.
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    // The name only has to contain ".mp4". The title is the text before the first
                    // ".mp4", so "abc.mp4" gives "abc".
                    if (files[i].getName().contains(".mp4")) {
                        // 得到视频的标题
                        String title = files[i].getName().split("\\.mp4")[0];
                        // 如果存在这个文件则执行下面查找操作
                        if (downloadDao.findBoolean(title, videoSubject)) {
                            // A file is listed only if the DAO has a record for this title and
                            // subject and find returns the string "true". Other files in the
                            // folder are skipped.
                            if (downloadDao.find(title, videoSubject).equals("true")) {
                                // Looked up by title alone. When it is null, is_save_sd and the
                                // lecture path stay unset on the new item.
                                CachedShow bean = downloadDao.findBean(title);
                                cacheShow = new CachedShow();
                                cacheShow.setTitle(title);
                                cacheShow.setVideoSubject(videoSubject);
                                cacheShow.setSize(FormetFileSize(files[i].length()));
                                cacheShow.setVideoPath(geturl + "/" + files[i].getName());
                                if (bean != null) {
                                    cacheShow.setIs_save_sd(bean.getIs_save_sd());
                                    //  判断lecturePath
                                    String lecturePath = bean.getLecturePath();
                                    // Paths containing "/appLectureWap/" are used as stored.
                                    // Otherwise a link is rebuilt from the lecture with the same
                                    // name and saved back with updateLecturePath.
                                    if (lecturePath.contains("/appLectureWap/")) {
                                        cacheShow.setLecturePath(lecturePath);
                                    } else {
                                        // 需要通过lectureName去找到lectureId和courseId和chapterId
                                        if (lecturesList != null && lecturesList.size() > 0) {
                                            Video.Lecture lecture = null;
                                            for (int index = 0; index < lecturesList.size(); index++) {
                                                if (title.equals(lecturesList.get(index).lectureName)) {
                                                    lecture = lecturesList.get(index);
                                                    break;
                                                }
                                            }
                                            // When lectures are loaded but none matches the title,
                                            // lecturePath is left unset rather than set to "".
                                            if (lecture != null) {
                                                StringBuilder sb = new StringBuilder();
                                                // For example, courseId 5, chapterId 6 and id 7 give
                                                // the base URL followed by
                                                // "courseId=5&chapterId=6&lectureId=7".
                                                sb.append(ApiConfig.getInstance().getLectureBaseUrl());
                                                sb.append("courseId=");
                                                sb.append(lecture.courseId);
                                                sb.append("&chapterId=");
                                                sb.append(lecture.chapterId);
                                                sb.append("&lectureId=");
                                                sb.append(lecture.id);
                                                downloadDao.updateLecturePath(title, sb.toString());
                                                cacheShow.setLecturePath(sb.toString());
                                            }
                                        } else {
                                            // No lectures were loaded, for example because the
                                            // JSON file was missing, so the path is set to "".
                                            cacheShow.setLecturePath("");
                                        }
                                    }
                                }
                                // Read again from the DAO by title and subject, independent of
                                // bean.
                                String is_save_sd = downloadDao.findIsSaveSD(title, videoSubject);
                                // "true" keeps the item only during an external scan; any other
                                // value, including null, keeps it only during an internal scan.
                                if ("true".equals(is_save_sd)) {
                                    // 存储在SD卡
                                    if (is_extra_card) {
                                        cachedShowList.add(cacheShow);
                                    }
                                } else {// 存储到手机内存卡
                                    if (!is_extra_card) {
                                        cachedShowList.add(cacheShow);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            url.mkdirs();
        }
    }

    /**
     * 功能描述：将文件大小格式化为带单位的字符串
     *
     * @param fileS 文件的大小
     * @return String
     */
    public String FormetFileSize(long fileS) {
        // The pattern "#.00" always gives two decimals and drops a zero integer part: 1536 gives
        // "1.50K", 512 gives "512.00B" and 0 gives ".00B". The thresholds are 1024, 1024² and
        // 1024³.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString;
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    @Override
    public void initListener() {
        // Only the back bar is wired to onClick, which finishes the activity.
        action_bar_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                this.finish();
                break;

            default:
                break;
        }

    }

    /**
     * lecturesList must already exist; getVideoList creates it. The parsed chapters replace
     * videoList and are shared through SoftApplication. Each chapter's lectures are appended in
     * order, so later title lookups search every chapter.
     */
    public void ParseGson(String result) {
        LogUtils.e("result ******************************:" + result);
        Video appResponseMap = GsonUtils.fromJson(result, Video.class);
        videoList = appResponseMap.resInfo.chapters;
        SoftApplication.instance.setChapters(videoList);
        for (int i = 0; i < videoList.size(); i++) {
            lecturesList.addAll(videoList.get(i).lectures);
        }


    }

    /**
     * 功能：读取本地历史数据
     */

    public String getLocalJson(Context context, String name) {
        // Returns "" when readFile throws an IOException, and getVideoList treats "" as nothing to
        // parse.
        String appResponse = "";
        try {
            appResponse = FileSizeUtil.readFile(name, context);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return appResponse;

    }

    /**
     * 功能：读取本地历史数据
     */

    private void getVideoList() {
        // Recreated on each call, so lectures do not pile up across calls, and it is an empty list
        // rather than null when no file exists.
        lecturesList = new ArrayList<>();
        // The file is "video_psjc_01_" + where_cache in the app's files folder; for example,
        // where_cache "932" gives ".../video_psjc_01_932". Existence is checked with this full
        // path, while getLocalJson is given only the bare name.
        String psjcJsonPath = this.getFilesDir().getPath() + "/" + "video_psjc_01_" + where_cache;

        if (FileSizeUtil.exists(psjcJsonPath)) {
            String jsonString = getLocalJson(this, "video_psjc_01_" + where_cache);

            if (!jsonString.equals("")) {
                ParseGson(jsonString);
            }

        }

    }
}
