/*
 * Reads this app's version and manifest meta-data through the PackageManager of the given context.
 * Each lookup failure is logged and turned into a fallback value instead of an exception, so
 * callers get "" or 0 and have no errors to handle.
 */
package com.seldarel.xtlib_utils.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * This app's package facts.
 */
public class AppUtils {

    private AppUtils() {
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Falls back to "" both when the package is not found and when the manifest sets no
        // versionName.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 stands for an unknown version code.
        return info == null ? 0 : info.versionCode;
    }

    /** A meta-data value of the application element, "" when absent. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Values are turned into text with String.valueOf, so an integer meta-data 5 comes
            // back as "5" and a true boolean as "true". A key that is absent or null gives "".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logException(e);
        }
        return "";
    }

    /** The package name. */
    public static String getAppIdentifier(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logException(e);
            return null;
        }
    }
}
