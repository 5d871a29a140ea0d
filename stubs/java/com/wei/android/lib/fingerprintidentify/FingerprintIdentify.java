// Stand-in for the FingerprintIdentify library's FingerprintIdentify: the reader is a device a test sets up
// (setDevice) and touches (touch); by default there is no reader.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintIdentify {

    private static boolean hardwarePresent;
    private static boolean fingerEnrolled;
    private static boolean deviceLocked;
    private static FingerprintIdentify identifying;

    private final BaseFingerprint.FingerprintIdentifyExceptionListener exceptionListener;
    private BaseFingerprint.FingerprintIdentifyListener listener;
    private int availableTimes;

    public FingerprintIdentify(Context context, BaseFingerprint.FingerprintIdentifyExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
    }

    public boolean isFingerprintEnable() {
        return isHardwareEnable() && isRegisteredFingerprint();
    }

    public boolean isHardwareEnable() {
        return hardwarePresent;
    }

    public boolean isRegisteredFingerprint() {
        return hardwarePresent && fingerEnrolled;
    }

    /** Waits for touches; after maxAvailableTimes misses the identification fails. */
    public void startIdentify(int maxAvailableTimes, BaseFingerprint.FingerprintIdentifyListener listener) {
        if (!isFingerprintEnable()) {
            if (exceptionListener != null) {
                exceptionListener.onCatchException(new IllegalStateException("no fingerprint reader or no enrolled finger"));
            }
            return;
        }
        if (deviceLocked) {
            listener.onStartFailedByDeviceLocked();
            return;
        }
        this.listener = listener;
        this.availableTimes = maxAvailableTimes;
        identifying = this;
    }

    public void cancelIdentify() {
        listener = null;
        if (identifying == this) {
            identifying = null;
        }
    }

    /** The device as a test sets it up. */
    public static void setDevice(boolean hardware, boolean enrolled, boolean locked) {
        hardwarePresent = hardware;
        fingerEnrolled = enrolled;
        deviceLocked = locked;
    }

    /** A finger on the reader: reported to the identification now running, if any. */
    public static void touch(boolean matches) {
        FingerprintIdentify current = identifying;
        if (current == null || current.listener == null) {
            return;
        }
        BaseFingerprint.FingerprintIdentifyListener l = current.listener;
        if (matches) {
            current.cancelIdentify();
            l.onSucceed();
        } else if (--current.availableTimes > 0) {
            l.onNotMatch(current.availableTimes);
        } else {
            current.cancelIdentify();
            l.onFailed(false);
        }
    }
}
