package com.seldarel.xtlib_utils.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread Handler whose callback and pending work can be let go with release, so a screen
 * that is gone is no longer called back.
 */
public class ReleasableHolder extends Handler {

    private Handler.Callback callback;

    public ReleasableHolder() {
        super(Looper.getMainLooper());
    }

    public ReleasableHolder(Handler.Callback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        Handler.Callback current = callback;
        if (current != null) {
            current.handleMessage(msg);
        }
    }

    /**
     * Drops pending callbacks and messages posted with this token; a null token drops all of them
     * and the callback too.
     */
    public void release(Object token) {
        removeCallbacksAndMessages(token);
        if (token == null) {
            callback = null;
        }
    }
}
