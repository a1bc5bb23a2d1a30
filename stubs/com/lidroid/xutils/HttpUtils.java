// Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: downloads a URL to a file through HttpURLConnection on a background thread, with progress and resume.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    private static final int TIMEOUT_MS = 15000;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Saves url to the file target. With autoResume and a partial file already there, asks the
     * server for the rest and appends it; otherwise the file is written from the start.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new Download(url, new File(target), autoResume, callBack);
        EXECUTOR.execute(handler);
        return handler;
    }

    private static final class Download extends HttpHandler<File> {
        private final String url;
        private final File file;
        private final boolean autoResume;

        Download(String url, File file, boolean autoResume, RequestCallBack<File> callBack) {
            super(callBack);
            this.url = url;
            this.file = file;
            this.autoResume = autoResume;
        }

        @Override
        protected ResponseInfo<File> doRequest() throws Exception {
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new HttpException("cannot create directory " + dir);
            }
            long existing = autoResume && file.isFile() ? file.length() : 0;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (existing > 0) {
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            try {
                int status = connection.getResponseCode();
                // A 416 on a resumed download counts here as success with the file already
                // complete, whereas xUtils 2 reports it through onFailure as an HttpException
                // saying the file may be fully downloaded.
                if (status == 416 && existing > 0) {
                    // The range starts at the end of the file: it is already complete.
                    publishProgress(existing, existing, true);
                    return new ResponseInfo<File>(status, file);
                }
                if (status >= 300) {
                    throw new HttpException("HTTP " + status + " " + connection.getResponseMessage() + " for " + url);
                }
                boolean append = status == HttpURLConnection.HTTP_PARTIAL;
                long done = append ? existing : 0;
                long length = connection.getContentLength();
                long total = length < 0 ? -1 : done + length;
                if (isCancelled()) {
                    // Opening the file would bring back one that removing the download deleted.
                    return new ResponseInfo<File>(status, file);
                }
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file, append);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (!isCancelled() && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        publishProgress(total, done, false);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                publishProgress(total < 0 ? done : total, done, true);
                return new ResponseInfo<File>(status, file);
            } finally {
                connection.disconnect();
            }
        }
    }
}
