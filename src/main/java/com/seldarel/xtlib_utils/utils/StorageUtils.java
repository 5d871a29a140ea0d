package com.seldarel.xtlib_utils.utils;

import android.content.Context;
import android.os.Environment;

import com.seldarel.xtlib_utils.app.AppHolder;

import java.io.File;

/**
 * The app's directories, as absolute paths. Each is created when missing.
 */
public class StorageUtils {

    private StorageUtils() {
    }

    /** The app's private files directory. */
    public static String getRootDir() {
        return ensure(context().getFilesDir());
    }

    /** The app's cache directory. */
    public static String getCacheDir() {
        return ensure(context().getCacheDir());
    }

    /** Downloads: the app's external Download directory, or "download" under the files directory. */
    public static String getDownloadDir() {
        File dir = context().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context().getFilesDir(), "download");
        }
        return ensure(dir);
    }

    private static Context context() {
        return AppHolder.getInstance().getApplication();
    }

    private static String ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
