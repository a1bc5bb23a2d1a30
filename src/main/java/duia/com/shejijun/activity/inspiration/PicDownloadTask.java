/*
 * Runs one picture download off the main thread and acts on the result on the main thread. The
 * constructor copies the like, gallery and share flags. onPreExecute decides whether this run
 * shares and clears the like and gallery flags. doInBackground fetches the url, or reuses a
 * non-empty file already at the path. onPostExecute drops the task from taskCollection, then puts
 * the file in the gallery or opens a share chooser as asked.
 */
package duia.com.shejijun.activity.inspiration;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import duia.com.shejijun.utils.PathUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the current picture to the card for what the details screen's flags ask: kept as
 * liked (ifLike) or put in the gallery (ifDownToPhoto), both set before the task is made and taken
 * by it, or shared (ifSharePic, set between making and starting it, and cleared when done).
 */
public class PicDownloadTask extends AsyncTask<String, Void, File> {
    private final InspirationDetailsActivity activity;
    private final boolean like, toPhoto, sharing;
    private boolean share;
    private String title;

    public PicDownloadTask(InspirationDetailsActivity activity) {
        this.activity = activity;
        like = activity.ifLike;
        toPhoto = activity.ifDownToPhoto;
        sharing = activity.ifSharePic;
    }

    @Override
    protected void onPreExecute() {
        // Shares only when ifSharePic turned true after construction. For example, false when made
        // and true when started gives share true; true at both gives false.
        share = !sharing && activity.ifSharePic;
        activity.ifLike = false;
        activity.ifDownToPhoto = false;
        title = activity.bean.getTitle();
    }

    @Override
    protected File doInBackground(String... urls) {
        // The path kind is 2 only for a like alone, with neither gallery nor share; any gallery or
        // share run uses kind 1.
        File file = new File(PathUtil.getFilePath(like && !toPhoto && !share ? 2 : 1, urls[0]));
        if (file.length() > 0) {
            return file;
        }
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            OutputStream out;
            try {
                out = new FileOutputStream(file);
            } catch (IOException e) {
                conn.disconnect();
                in.close();
                throw e;
            }
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
                conn.disconnect();
            }
            return file;
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        InspirationDetailsActivity.taskCollection.remove(this);
        if (share) {
            activity.ifSharePic = false;
        }
        if (file == null) {
            activity.showToast("图片下载失败");
            return;
        }
        if (toPhoto) {
            try {
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getPath(), title, title);
            } catch (FileNotFoundException e) {
                activity.showToast("图片保存失败");
            }
        }
        if (share) {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".inspiration.files", file);
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
                    .putExtra(Intent.EXTRA_TEXT, title).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(send, "分享到"));
        }
    }
}
