// Stand-in for the FingerprintIdentify library's BaseFingerprint: the listeners a fingerprint identification reports to.
package com.wei.android.lib.fingerprintidentify.base;

public abstract class BaseFingerprint {

    public interface FingerprintIdentifyListener {
        void onSucceed();

        void onNotMatch(int availableTimes);

        void onFailed(boolean isDeviceLocked);

        void onStartFailedByDeviceLocked();
    }

    public interface FingerprintIdentifyExceptionListener {
        void onCatchException(Throwable exception);
    }
}
