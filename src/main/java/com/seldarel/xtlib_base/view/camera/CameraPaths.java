/*
 * Builds storage locations for captured media. It picks a base directory, a photo or thumbnail
 * folder under a root name, and file names stamped with the time.
 */
package com.seldarel.xtlib_base.view.camera;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍摄文件的目录和文件名
 */
public class CameraPaths {

    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_THUMBNAIL = 2;

    /**
     * 应用外部文件目录（没有时用内部文件目录）下的 root/photo 或 root/thumbnail
     *
     * @param type 1 照片，2 缩略图
     */
    public static String getSaveDir(Context context, int type, String root) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        // Any type other than 2 maps to photo. The directory is not created here; callers call
        // mkdirs themselves.
        File dir = new File(new File(base, root), type == TYPE_THUMBNAIL ? "thumbnail" : "photo");
        return dir.getAbsolutePath();
    }

    /**
     * 按拍摄时间生成文件名，如 20190501_093015_123.jpg
     */
    public static String createFileName(String ext) {
        // Precise to the millisecond, so two calls in the same millisecond give the same name.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date()) + ext;
    }

    public static boolean deleteFile(String path, Context context) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Returns false both for a missing file and for a delete that fails.
        return file.exists() && file.delete();
    }
}
