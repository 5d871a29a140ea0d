package com.seldarel.xtpermissionlib.core;

/**
 * Outcome of a runtime permission request, one call per permission.
 */
public interface PermissionListener {

    void onGranted(String permission);

    /** Denied this time; asking again may show the system dialog. */
    void onDenied(String permission);

    /** Denied with "don't ask again" (or by policy): only the app's settings page can grant it. */
    void onDeniedForever(String permission);
}
