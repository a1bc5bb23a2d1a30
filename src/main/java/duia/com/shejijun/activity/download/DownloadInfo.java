/*
 * Plain record of one download. The xUtils @Table and @Column annotations map its url, name, save
 * path, subject, state, progress and length to columns of the DownloadInfo table. DownloadCallback
 * writes state, progress and length as the request runs, and the download list and click listener
 * read them.
 */
package duia.com.shejijun.activity.download;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.http.HttpHandler;

import duia.com.shejijun.bean.BaseEntityAuto;

import java.io.File;

/**
 * One video download of the background downloader, kept in the app's database.
 */
@Table(name = "DownloadInfo")
public class DownloadInfo extends BaseEntityAuto {
    @Column(column = "downloadUrl")
    private String downloadUrl;
    @Column(column = "fileName")
    private String fileName;
    @Column(column = "fileSavePath")
    private String fileSavePath;
    /** The subject (1 to 8) the video is cached under. */
    @Column(column = "videoSubject")
    private String videoSubject;
    /**
     * Null until the callback first sets it; DownloadListAdapter then shows an empty label.
     */
    @Column(column = "state")
    private HttpHandler.State state;
    /**
     * Progress and fileLength are byte counts, and the percent shown is progress*100/fileLength: 2
     * MB of 8 MB gives 25.
     */
    @Column(column = "progress")
    private long progress;
    @Column(column = "fileLength")
    private long fileLength;

    /** The running request, while there is one; not stored. */
    private HttpHandler<File> handler;
    /** 1 while the row is ticked in the download list's edit mode. */
    private int selected;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public String getVideoSubject() {
        return videoSubject;
    }

    public void setVideoSubject(String videoSubject) {
        this.videoSubject = videoSubject;
    }

    public HttpHandler.State getState() {
        return state;
    }

    public void setState(HttpHandler.State state) {
        this.state = state;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public HttpHandler<File> getHandler() {
        return handler;
    }

    /**
     * Package-private, so only download-package code can attach the running request.
     */
    void setHandler(HttpHandler<File> handler) {
        this.handler = handler;
    }

    /**
     * Read as a flag: 1 means ticked, any other value not. DownloadItemClickListener flips it
     * between 0 and 1.
     */
    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
