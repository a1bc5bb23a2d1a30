/*
 * Launch screen that brings up the app's SDKs and restores saved state. onCreate sets up
 * statistics, chat and debugging tools, picks a splash image by screen ratio, and refreshes the
 * logged-in user's info. It then pulls remote config values into preferences, copies old sku names
 * to new keys, and resumes or stops cached video downloads according to the network. Last, it
 * starts NotifyRunnable on a background thread. cleanUpStaleDownloads drops download records whose
 * title matches no mp4 file name gathered by listVideoFiles across the storage directories.
 */
package duia.com.shejijun.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.evdanix.analytics.core.StatisticsSdk;
import com.evdanix.common.AppInitializer;
import com.evdanix.xn.ChatSdk;
import com.facebook.stetho.Stetho;
import com.helper.PreferenceHelper;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.activity.download.DownloadManager;
import duia.com.shejijun.activity.download.DownloadService;
import duia.com.shejijun.application.SoftApplication;
import duia.com.shejijun.bean.CachedShow;
import duia.com.shejijun.bean.User;
import duia.com.shejijun.net.UserInfoCallback;
import duia.com.shejijun.db.LeDownloadDao;
import duia.com.shejijun.db.MyDownloadDao;
import duia.com.shejijun.utils.AccountUtils;
import duia.com.shejijun.utils.DensityUtil;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.utils.PathUtil;
import duia.com.shejijun.utils.SdCardUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {
    private ImageView welcomeImage;
    private DownloadManager downloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.reset();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        StatisticsSdk.init(getApplicationContext(), 3, "设计君");
        AppInitializer.init(getApplicationContext());
        Stetho.initializeWithDefaults(getApplicationContext());
        setWelcomeImage();
        // The chat SDK gets the token here, and the current user is read just below; both happen
        // before AccountUtils.clear() runs further down.
        ChatSdk.init(getApplicationContext(), AccountUtils.getToken());
        // 初始化用户信息
        if (PreferenceHelper.getBoolean(SoftApplication.instance, "is_login", false)) {
            // User info is requested only when the is_login flag is set. The reply goes to
            // loginCallback, which its field initializer creates before onCreate runs.
            User user = AccountUtils.getCurrentUser();
            ServerApi2 serverApi = new ServerApi2();
            serverApi.fetchUserInfo(user.getId(), loginCallback);
        }
        // The download manager must be fetched before startCacheDownload, which dereferences it.
        downloadManager = DownloadService.getDownloadManager(getApplicationContext());
        //友盟
        loadOnlineConfig();
        // Each non-empty skuName0, 1 and 2 is copied to skuName70, 71 and 72. Empty values leave
        // the new keys untouched, and the old keys are kept.
        String skuName0 = PreferenceHelper.getString(getApplicationContext(), "skuName0", "");
        if (!TextUtils.isEmpty(skuName0)) {
            PreferenceHelper.putString(getApplicationContext(), "skuName70", skuName0);
        }

        String skuName1 = PreferenceHelper.getString(getApplicationContext(), "skuName1", "");
        if (!TextUtils.isEmpty(skuName1)) {
            PreferenceHelper.putString(getApplicationContext(), "skuName71", skuName1);
        }

        String skuName2 = PreferenceHelper.getString(getApplicationContext(), "skuName2", "");
        if (!TextUtils.isEmpty(skuName2)) {
            PreferenceHelper.putString(getApplicationContext(), "skuName72", skuName2);
        }

        //通知检测
        String duiaSSXClassNotify = getIntent().getStringExtra("duiaSSX_Class_Notify");

        AccountUtils.clear();
        //根据网络状态恢复或暂停缓存下载
        startCacheDownload();

        // The notification extra, which is null when the intent lacks it, is passed on unchanged.
        // NotifyRunnable runs on a new plain Thread, so onCreate returns without waiting for it.
        new Thread(new NotifyRunnable(this, duiaSSXClassNotify)).start();

    }

    /**
     * 设置起始页LOGO的图片
     */
    private void setWelcomeImage() {
        welcomeImage = (ImageView) findViewById(R.id.iv_welcome);
        // Width over height as a float, compared exactly. A 480x800 screen gives 480/800 = 0.6 and
        // gets welcome_teacher400, while 720x1280 gives 0.5625 and gets the default image.
        float screenRatio = (float) DensityUtil.getScreenWidth(this) / DensityUtil.getScreenHeight(this);
        if (screenRatio == 0.6f) {//宽高比等于0.6时换用对应的图片
            welcomeImage.setImageResource(R.drawable.welcome_teacher400);
        } else {
            welcomeImage.setImageResource(R.drawable.welcome_teacher);
        }
    }

    private UserInfoCallback loginCallback = new UserInfoCallbackImpl(this);

    /**
     * 检测友盟的配置文件
     */
    private void loadOnlineConfig() {
        MobclickAgent.setDebugMode(false);
        MobclickAgent.updateOnlineConfig(getApplicationContext());
        String qq_number = MobclickAgent.getConfigParams(this, "QQ_NUMBER");
        // Each remote value is stored only when it is non-empty, so a missing key keeps the value
        // stored earlier.
        if (!"".equals(qq_number) && qq_number != null) {
            PreferenceHelper.putString(this, "QQ_NUMBER", qq_number);
        }
        String qq_group = MobclickAgent.getConfigParams(this, "Android_QQGroup");
        if (!"".equals(qq_group) && qq_group != null) {
            PreferenceHelper.putString(this, "Android_QQGroup", qq_group);
        }
        String add_group = MobclickAgent.getConfigParams(this, "SHOW_ADD_QQ_GROUP");
        if (!"".equals(add_group) && add_group != null) {
            PreferenceHelper.putString(this, "SHOW_ADD_QQ_GROUP", add_group);
        }
        // Unlike the other keys, FORCE_UPDATE is reset to an empty string when the remote value is
        // missing or empty, so an old force-update value does not survive.
        String forceUpDate = MobclickAgent.getConfigParams(this, "FORCE_UPDATE");
        if (!"".equals(forceUpDate) && forceUpDate != null) {
            PreferenceHelper.putString(this, "FORCE_UPDATE", forceUpDate);
        } else {
            PreferenceHelper.putString(this, "FORCE_UPDATE", "");
        }

        // DUIA_CHAT falls back to XIAONENG only when nothing is stored yet; a value saved earlier
        // is kept when the remote one is missing.
        String duia_chat = MobclickAgent.getConfigParams(this, "DUIA_CHAT");
        if (!"".equals(duia_chat) && duia_chat != null) {
            PreferenceHelper.putString(this, "DUIA_CHAT", duia_chat);
        } else {
            if ("".equals(PreferenceHelper.getString(this, "DUIA_CHAT", ""))) {
                PreferenceHelper.putString(this, "DUIA_CHAT", "XIAONENG");
            }
        }

        String remote_json = MobclickAgent.getConfigParams(this, "TEACHER_TIME_DATA");
        if (!TextUtils.isEmpty(remote_json)) {
            PreferenceHelper.putString(this, "TEACHER_TIME_DATA", remote_json);
        }

        // 测试
        MobclickAgent.getConfigParams(this, "TEST");

    }

    /**
     * The outcome depends on the network state. Offline, all downloads stop. Online with
     * is_start_cache false, nothing changes. Online with caching on and on Wi-Fi, all downloads
     * resume. On any other connection, the is_start_234cache flag (isWifiCache) allows resuming,
     * which happens only if the pending count is above 0; without the flag, downloads stop.
     */
    public void startCacheDownload() {
        boolean is_start_cache = PreferenceHelper.getBoolean(this, "is_start_cache", false);//检查视频是否缓存
        boolean isWifiCache = PreferenceHelper.getBoolean(this, "is_start_234cache", false);//检查是否允许在移动网络下缓存
        if (!NetworkUtils.isNetworkAvailable(this)) {// 暂停所有的下载
            // A DbException from stopping is only printed; the method goes on and returns
            // normally.
            try {
                downloadManager.stopAllDownload();
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            if (is_start_cache) {
                if (NetworkUtils.isWifi()) {// wifi下
                    if (is_start_cache) {
                        downloadManager.resumeAll();
                    }
                } else {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        if (isWifiCache) {
                            if (downloadManager.getPendingCount() > 0) {
                                downloadManager.resumeAll();
                            }
                        } else {
                            try {
                                downloadManager.stopAllDownload();
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        try {
                            downloadManager.stopAllDownload();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }

    /**
     * 清除无用的下载缓存
     */
    final void cleanUpStaleDownloads() {
        // Cleanup is skipped while the download manager lists any download info, so the count must
        // be zero for records to be removed.
        if (downloadManager.getDownloadInfoListCount() > 0) {
            return;
        }
        final MyDownloadDao dao = new MyDownloadDao(this);
        final LeDownloadDao leDownloadDao = new LeDownloadDao(this);

        // 1、收集本地视频目录的视频文件
        List<String> localVideos = new ArrayList<>();
        // Three internal directories are scanned; with an external SD card, three public and three
        // private external ones are scanned as well, and listVideoFiles creates any that are
        // missing.
        String homeDir1 = PathUtil.getInternalPath(1);
        String homeDir2 = PathUtil.getInternalPath(2);
        String homeDir3 = PathUtil.getInternalPath(3);

        List<String> homeVideos1 = listVideoFiles(homeDir1);
        List<String> homeVideos2 = listVideoFiles(homeDir2);
        List<String> homeVideos3 = listVideoFiles(homeDir3);
        localVideos.addAll(homeVideos1);
        localVideos.addAll(homeVideos2);
        localVideos.addAll(homeVideos3);

        // 2、收集 SD 卡视频目录的视频文件
        if (SdCardUtil.hasExternalSdCard()) {
            String sdkDir1 = PathUtil.getExternalPath(1, true);
            String sdkDir2 = PathUtil.getExternalPath(2, true);
            String sdkDir3 = PathUtil.getExternalPath(3, true);

            String altSdkDir1 = PathUtil.getExternalPrivatePath(
                    1, true);
            String altSdkDir2 = PathUtil.getExternalPrivatePath(2, true);
            String altSdkDir3 = PathUtil.getExternalPrivatePath(3,
                    true);

            List<String> sdkVideos1 = listVideoFiles(sdkDir1);
            List<String> sdkVideos2 = listVideoFiles(sdkDir2);
            List<String> sdkVideos3 = listVideoFiles(sdkDir3);
            List<String> altSdkVideos1 = listVideoFiles(altSdkDir1);
            List<String> altSdkVideos2 = listVideoFiles(altSdkDir2);
            List<String> altSdkVideos3 = listVideoFiles(altSdkDir3);
            localVideos.addAll(sdkVideos1);
            localVideos.addAll(sdkVideos2);
            localVideos.addAll(sdkVideos3);
            localVideos.addAll(altSdkVideos1);
            localVideos.addAll(altSdkVideos2);
            localVideos.addAll(altSdkVideos3);
        }
        LogUtils.e("本地视频的名字++++++++++++++++++++++++++:" + localVideos.toString());

        // Names are joined with no separator and titles are matched as substrings. With files
        // a.mp4 and b.mp4 the string is a.mp4b.mp4, so title a is kept and title c becomes a
        // candidate for removal.
        String allvideoName = "";
        for (String path : localVideos) {
            allvideoName += path;
        }
        LogUtils.e("本地视频的名字++++++++++++++++++++++++++:" + allvideoName);
        // 3、遍历数据库记录，删除不在本地视频目录且下载状态为 false 的记录
        List<CachedShow> cachedShows = dao.findAll();
        for (CachedShow cachedShow : cachedShows) {
            String title = cachedShow.getTitle();
            LogUtils.e("本地数据库的名字++++++++++++++++++++++++++:" + title);
            // A record is deleted only when its title is absent from the joined names and its
            // download state is the string "false". Both DAOs drop it: one by title and subject,
            // the other by title alone.
            if (!allvideoName.contains(title)
                    && "false".equals(cachedShow.getDownloadState())) {
                dao.delete(title, cachedShow.getVideoSubject());
                leDownloadDao.deleteOne(title);
            }
        }
        //关闭数据库连接
        dao.closeDB();
        leDownloadDao.closeDB();
    }

    @Override
    protected void onResume() {
        // JPush and the analytics agent are told of resume and pause; onPause ends the page under
        // the same name that onPageStart used.
        JPushInterface.onResume(this);
        super.onResume();
        MobclickAgent.onPageStart("WelcomeActivity");
        MobclickAgent.onResume(WelcomeActivity.this);
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd("WelcomeActivity");
        MobclickAgent.onPause(WelcomeActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        downloadManager = null;
    }

    /**
     * 获取某个目录下所有mp4文件的名字，目录不存在时创建
     *
     * @param path
     * @return
     */
    private List<String> listVideoFiles(String path) {
        List<String> files = new ArrayList<>();
        File dir = new File(path);
        // Only bare names of regular files are collected, not full paths, and a name counts when
        // it contains .mp4 anywhere, so x.mp4.tmp is included. A path that is not an existing
        // directory, or a null listFiles result, yields an empty list.
        if (dir.exists() && dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    if (children[i].isFile()
                            && children[i].getName().contains(".mp4")) {
                        files.add(children[i].getName());
                    }
                }
            }
        } else {
            dir.mkdirs();
        }

        return files;
    }
}
