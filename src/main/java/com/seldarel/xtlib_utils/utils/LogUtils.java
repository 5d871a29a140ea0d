package com.seldarel.xtlib_utils.utils;

import android.util.Log;

import com.seldarel.xtlib_utils.logger.Logger;
import com.seldarel.xtlib_utils.logger.PrettyLogAdapter;

/**
 * App log. In debug mode messages go to logcat; with the local log switched on they are also
 * written to files through the logger package (PrettyLogger, rolling files under external storage).
 */
public class LogUtils {

    private static final String TAG = "XTLog";

    private static volatile boolean debug = false;
    private static volatile boolean logEnabled = false;

    private LogUtils() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * Switches writing to local log files on or off.
     */
    public static synchronized void setLogEnabled(boolean enabled) {
        if (enabled && !logEnabled) {
            Logger.setPrinter(new PrettyLogAdapter());
        } else if (!enabled) {
            Logger.clear();
        }
        logEnabled = enabled;
    }

    public static void log(String message) {
        write(Log.DEBUG, message);
    }

    public static void debug(String message, Object... args) {
        write(Log.DEBUG, format(message, args));
    }

    public static void info(String message, Object... args) {
        write(Log.INFO, format(message, args));
    }

    public static void error(String message, Object... args) {
        write(Log.ERROR, format(message, args));
    }

    public static void logException(Throwable e) {
        if (e != null) {
            write(Log.ERROR, Log.getStackTraceString(e));
        }
    }

    private static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }

    private static void write(int level, String message) {
        if (message == null) {
            message = "null";
        }
        if (debug) {
            Log.println(level, TAG, message);
        }
        if (logEnabled) {
            synchronized (LogUtils.class) {
                // Logger formats again: the text is passed as an argument so '%' in it stays as is.
                switch (level) {
                    case Log.ERROR:
                        Logger.error("%s", message);
                        break;
                    case Log.INFO:
                        Logger.info("%s", message);
                        break;
                    default:
                        Logger.debug("%s", message);
                        break;
                }
            }
        }
    }
}
