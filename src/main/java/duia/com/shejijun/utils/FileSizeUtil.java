package duia.com.shejijun.utils;

import android.content.Context;

import duia.com.shejijun.db.MyDownloadDao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

/**
 * Sizes of files and folders in words, the app's private text files (cached server answers),
 * and the deletion of a cached video with its record.
 */
public class FileSizeUtil {

    /** The bytes of every file under file (or of file itself); 0 when it is missing. */
    public static long getFolderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /** 0 gives "0.0Byte(s)"; then KB, MB, GB and TB with two decimals, e.g. "1.50MB". */
    public static String formatSize(double size) {
        if (size < 1024) {
            return size + "Byte(s)";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    /** Deletes the cached video file and its record in the subject. */
    public static void deleteVideo(String path, MyDownloadDao dao, String subject) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        file.delete();
        dao.delete(file.getName().split("\\.mp4")[0], subject);
    }

    /** Makes the folder and its parents. */
    public static void createDir(String path) {
        new File(path).mkdirs();
    }

    /** Makes the app's folder again when it was removed, e.g. by a cleaner, while the app was away. */
    public static void refresh() {
        createDir(PathUtil.getBasePath());
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /** Writes data to the app's private file name. */
    public static void writeFile(Context context, String name, String data) {
        try {
            FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
            try {
                out.write(data.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readFile(String name, Context context) throws IOException {
        InputStream in = context.openFileInput(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
