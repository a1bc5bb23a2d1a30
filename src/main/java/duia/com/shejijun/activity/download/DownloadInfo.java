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
    @Column(column = "state")
    private HttpHandler.State state;

    /** The running request, while there is one; not stored. */
    private HttpHandler<File> handler;

    public HttpHandler.State getState() {
        return state;
    }

    public void setState(HttpHandler.State state) {
        this.state = state;
    }

    public HttpHandler<File> getHandler() {
        return handler;
    }
}
