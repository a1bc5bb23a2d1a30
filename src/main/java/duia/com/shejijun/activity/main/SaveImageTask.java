/*
 * Downloads one picture by its address on a background thread into the app's picture folder. On
 * the UI thread it then reports the folder and opens a share chooser with the page's title. A
 * failed download returns null, which the result step turns into a failure toast. Each finished
 * task removes itself from the activity's taskCollection.
 */
package duia.com.shejijun.activity.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import duia.com.shejijun.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves the message's picture among the app's pictures, then offers the message for sharing.
 */
class SaveImageTask extends AsyncTask<String, Void, File> {
    private final WebMessageShowActivity activity;

    SaveImageTask(WebMessageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    protected File doInBackground(String... urls) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The name comes from the address's hash, so the same address always writes to the same
        // file and a repeat save overwrites it; without external storage the app's internal files
        // folder is used.
        File file = new File(dir != null ? dir : activity.getFilesDir(), "share_" + Integer.toHexString(String.valueOf(urls[0]).hashCode()) + ".png");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            // Any answer other than 200, redirects included, counts as failure; no output file has
            // been opened yet, so nothing is written.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return null;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[4096];
                // Copies until read reports the end of the stream; the finally block closes both
                // streams and the connection even when a write throws.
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
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        // Removed first, whatever the outcome, so the collection holds only tasks still running.
        WebMessageShowActivity.taskCollection.remove(this);
        if (file == null) {
            ToastUtils.show(activity, "图片下载失败，请稍后重试");
            return;
        }
        ToastUtils.show(activity, "图片已保存到" + file.getParent());
        // The chooser shares only the title, as plain text.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, activity.title);
        activity.startActivity(Intent.createChooser(send, "分享到"));
    }
}
