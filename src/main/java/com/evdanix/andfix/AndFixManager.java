/*
 * Keeps one process-wide manager that loads the hot-fix patches stored for the app's version name
 * and can add a patch shipped in the app's assets. getInstance creates the instance lazily under
 * the class lock. init must run before setMode, because addAssetPatch uses the context and
 * patchManager that init sets. setDebugMode only decides whether a missing asset patch is logged.
 * In ASSERT_FILE mode the asset is copied into the cache folder, handed to PatchManager by its
 * path, and the copy is then deleted.
 */
package com.evdanix.andfix;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alipay.euler.andfix.patch.PatchManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Loads the hot-fix patches of this app version at start, and adds the patch that the chosen mode
 * provides.
 */
public class AndFixManager {
    private static final String TAG = "AndFixManager";
    /** The patch file looked for in assets in ASSERT_FILE mode. */
    public static final String ASSET_PATCH = "patch.apatch";

    private static AndFixManager instance;
    private Context context;
    private PatchManager patchManager;
    private boolean debugMode;

    public static synchronized AndFixManager getInstance() {
        if (instance == null) {
            instance = new AndFixManager();
        }
        return instance;
    }

    /**
     * Keeps the application context rather than the caller's, since the singleton outlives any
     * screen. PatchManager is given the version name before loadPatch runs.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        patchManager = new PatchManager(this.context);
        patchManager.init(appVersion());
        patchManager.loadPatch();
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** Adds the patch the mode provides, when there is one. */
    public void setMode(AndFixMode mode) {
        if (mode == AndFixMode.ASSERT_FILE) {
            addAssetPatch();
        }
    }

    /**
     * A missing asset makes open throw IOException, which is caught, so nothing is added. The
     * finally block deletes the cache copy on every path, including after a failed copy.
     */
    private void addAssetPatch() {
        File out = new File(context.getCacheDir(), ASSET_PATCH);
        try {
            InputStream in = context.getAssets().open(ASSET_PATCH);
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop, and each pass
                // writes only the n bytes just read.
                while ((n = in.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
            } finally {
                in.close();
                os.close();
            }
            patchManager.addPatch(out.getAbsolutePath());
        } catch (IOException e) {
            // No patch shipped with this build.
            if (debugMode) {
                Log.d(TAG, "no asset patch: " + e);
            }
        } finally {
            out.delete();
        }
    }

    private String appVersion() {
        try {
            // A null versionName becomes the text "null" through the string concatenation. A
            // failed package lookup gives an empty version instead.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
