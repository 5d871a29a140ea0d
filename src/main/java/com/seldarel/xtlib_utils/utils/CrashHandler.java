/*
 * Used as a singleton, and init must be called with a context before it sees any crash. init
 * stores the application context that save reads, and it also registers the handler.
 */
package com.seldarel.xtlib_utils.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches uncaught exceptions: writes the stack trace with app and device facts to a file under
 * the cache directory's "crash" folder, then hands the exception to the handler that was there
 * before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler previous;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skips a second registration so that previous never becomes this handler, which would
        // make uncaughtException call itself without end.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A failure while writing the report is only logged, so the crash still reaches the
        // previous handler.
        try {
            save(thread, ex);
        } catch (RuntimeException e) {
            Log.e("CrashHandler", "crash report not saved", e);
        }
        // Without an earlier handler, the exception goes no further than the report.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }

    private void save(Thread thread, Throwable ex) {
        // Locale.US keeps the digits ASCII for the file name. Two crashes in the same second map
        // to the same crash-yyyyMMdd-HHmmss.txt name.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        StringBuilder report = new StringBuilder();
        report.append("time: ").append(time).append('\n')
                .append("version: ").append(AppUtils.getVersionName(context))
                .append(" (").append(AppUtils.getVersionCode(context)).append(")\n")
                .append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE).append('\n')
                .append("thread: ").append(thread.getName()).append('\n')
                .append(Log.getStackTraceString(ex));
        File dir = new File(context.getCacheDir(), "crash");
        FileUtils.writeFile(new File(dir, "crash-" + time + ".txt").getAbsolutePath(), report.toString());
        // The same report also goes to the logger at error level.
        LogUtils.error(report.toString());
    }
}
