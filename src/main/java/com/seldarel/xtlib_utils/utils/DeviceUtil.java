package com.seldarel.xtlib_utils.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A device id that stays the same across launches: a name-based UUID of the Android id (or the
 * build's fingerprint when there is none), with the phone's device id added when the phone-state
 * permission was granted and the system still hands it out.
 */
public class DeviceUtil {

    /** The Android id some old devices all share. */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private DeviceUtil() {
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getUniqueId(Context context, boolean permissionGranted) {
        StringBuilder seed = new StringBuilder();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && androidId.length() > 0 && !BROKEN_ANDROID_ID.equals(androidId)) {
            seed.append(androidId);
        } else {
            seed.append(Build.FINGERPRINT).append(Build.MANUFACTURER).append(Build.MODEL);
        }
        if (permissionGranted) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = tm == null ? null : tm.getDeviceId();
                if (deviceId != null) {
                    seed.append(deviceId);
                }
            } catch (SecurityException | UnsupportedOperationException e) {
                // From Android 10 the device id is no longer given to apps.
            }
        }
        return UUID.nameUUIDFromBytes(seed.toString().getBytes(Charset.forName("UTF-8"))).toString();
    }
}
