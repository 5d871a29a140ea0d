package com.seldarel.xtlib_utils.logger;

import android.util.Log;

/**
 * Default log sink that writes to Android's logcat.
 */
public class LogcatSink implements LogSink {
    @Override
    public void log(int priority, String tag, String string) {
        // The whole block goes out as one logcat entry, with the priority and tag unchanged.
        Log.println(priority,tag,string);
    }
}
