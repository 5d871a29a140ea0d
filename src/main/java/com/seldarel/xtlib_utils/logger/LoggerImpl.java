/*
 * Every level method builds one text and funnels it into the private log method. That method reads
 * the current filter under the object lock and then asks the filter whether to print. The filter
 * is the only shared state: setLogFilter and clear replace it under the same lock, and log creates
 * one on first use, so every message finds a filter. Text building happens outside the lock,
 * through format for message templates and toText for logObject.
 */
package com.seldarel.xtlib_utils.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Formats each message with its arguments and hands it to the filter, when the filter lets the
 * level through. Without a filter set, a DefaultLogAdapter (logcat) is used.
 */
public class LoggerImpl implements Printer {

    private static final String TAG = "XTLogger";

    /**
     * Null until setLogFilter or the first message; guarded by this object's lock.
     */
    private LogFilter filter;

    public LoggerImpl() {
        super();
    }

    @Override
    public synchronized void setLogFilter(LogFilter filter) {
        this.filter = filter;
    }

    /**
     * After clearing, the next message installs a new default adapter, not the filter that was set
     * before.
     */
    @Override
    public synchronized void clear() {
        filter = null;
    }

    @Override
    public void logObject(Object object) {
        log(Log.DEBUG, null, toText(object));
    }

    @Override
    public void verbose(String message, Object... args) {
        log(Log.VERBOSE, null, format(message, args));
    }

    @Override
    public void debug(Throwable throwable, String message, Object... args) {
        String text = format(message, args);
        // The trace is joined after " : ", so the message "save failed" with an exception reads
        // "save failed : " followed by the full stack trace. A null throwable logs the message
        // alone.
        if (throwable != null) {
            text = text + " : " + Log.getStackTraceString(throwable);
        }
        log(Log.DEBUG, null, text);
    }

    @Override
    public void info(String message, Object... args) {
        log(Log.INFO, null, format(message, args));
    }

    @Override
    public void warn(String message, Object... args) {
        log(Log.WARN, null, format(message, args));
    }

    @Override
    public void error(String message, Object... args) {
        log(Log.ERROR, null, format(message, args));
    }

    @Override
    public void assertion(String message, Object... args) {
        log(Log.ASSERT, null, format(message, args));
    }

    private void log(int level, String tag, String message) {
        LogFilter current;
        // The lock covers only reading and lazily creating the filter, and the filter call itself
        // runs outside it. A slow filter therefore does not block setLogFilter, and a message
        // already past this block still goes to the filter it picked.
        synchronized (this) {
            if (filter == null) {
                filter = new DefaultLogAdapter();
            }
            current = filter;
        }
        // Each caller in this class passes null, so messages are tagged XTLogger.
        String useTag = tag == null ? TAG : tag;
        if (current.isLoggable(level, useTag)) {
            current.log(level, useTag, message == null ? "null" : message);
        }
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        // With no arguments the message is not run through String.format, so text such as "100%"
        // prints as it is instead of failing.
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            return message + " " + Arrays.toString(args);
        }
    }

    private static String toText(Object object) {
        if (object == null) {
            return "null";
        }
        try {
            if (object instanceof JSONObject) {
                // JSON objects and arrays are pretty-printed with a two-space indent; if that
                // throws, their plain toString is used.
                return ((JSONObject) object).toString(2);
            }
            if (object instanceof JSONArray) {
                return ((JSONArray) object).toString(2);
            }
        } catch (JSONException e) {
            return object.toString();
        }
        // Arrays get their elements listed instead of the default type-and-hash text. An int[] {1,
        // 2} prints as "[1, 2]", and nested Object arrays are listed to every depth by
        // deepToString.
        if (object.getClass().isArray()) {
            if (object instanceof Object[]) {
                return Arrays.deepToString((Object[]) object);
            }
            if (object instanceof int[]) return Arrays.toString((int[]) object);
            if (object instanceof long[]) return Arrays.toString((long[]) object);
            if (object instanceof byte[]) return Arrays.toString((byte[]) object);
            if (object instanceof char[]) return Arrays.toString((char[]) object);
            if (object instanceof boolean[]) return Arrays.toString((boolean[]) object);
            if (object instanceof float[]) return Arrays.toString((float[]) object);
            if (object instanceof double[]) return Arrays.toString((double[]) object);
            if (object instanceof short[]) return Arrays.toString((short[]) object);
        }
        return object.toString();
    }
}
