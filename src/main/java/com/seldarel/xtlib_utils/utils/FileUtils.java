package com.seldarel.xtlib_utils.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * File reading, writing and removal. Text is UTF-8.
 */
public class FileUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private FileUtils() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes one file; false when it was not there or could not be removed. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** Deletes a directory and everything under it. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else if (!child.delete()) {
                    LogUtils.log("delete file failed " + child.getAbsolutePath());
                }
            }
        }
        return dir.delete();
    }

    /** The whole file, or null when it cannot be read. */
    public static byte[] readFile(String path) {
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            LogUtils.logException(e);
            return null;
        } finally {
            close(in);
        }
    }

    /** The file as text, or null when it cannot be read. */
    public static String readText(String path) {
        byte[] data = readFile(path);
        return data == null ? null : new String(data, UTF_8);
    }

    /** Replaces the file's content with the text. */
    public static boolean writeFile(String path, String content) {
        return saveBytes(content == null ? new byte[0] : content.getBytes(UTF_8), path);
    }

    /** Writes the bytes to the path, creating its directories; any old content is replaced. */
    public static boolean saveBytes(byte[] data, String path) {
        if (data == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtils.logException(e);
            return false;
        } finally {
            close(out);
        }
    }

    public static Bitmap getBitmap(String path) {
        return exists(path) ? BitmapFactory.decodeFile(path) : null;
    }

    /**
     * Intent that opens the package installer for an APK. From Android 7 the file goes through the
     * app's FileProvider (authority: package name + ".fileprovider").
     */
    public static Intent getInstallApkIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream that will not close
            }
        }
    }
}
