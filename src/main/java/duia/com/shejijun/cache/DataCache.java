package duia.com.shejijun.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Small values kept across starts (server answers, the last played video), one file each in the
 * app's cache folder.
 */
public class DataCache {
    private static DataCache instance;
    private final File dir;

    private DataCache(File dir) {
        this.dir = dir;
    }

    public static synchronized DataCache getInstance(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "DataCache");
        if (instance == null || !instance.dir.equals(dir)) {
            dir.mkdirs();
            instance = new DataCache(dir);
        }
        return instance;
    }

    public synchronized void put(String key, Serializable value) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)));
            try {
                out.writeObject(value);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The value kept under key, or null. */
    public synchronized Object get(String key) {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        try {
            FileInputStream fin = new FileInputStream(file);
            try {
                ObjectInputStream in = new ObjectInputStream(fin);
                return in.readObject();
            } finally {
                fin.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
