package com.seldarel.xtlib_utils.logger;

/**
 * Final destination of a formatted block. PrettyLogger passes its whole multi-line block in one
 * call.
 */
public interface LogSink {
    /**
     * Allows custom sinks for log messages.
     * @param priority The priority of that message, e.g. Log.DEBUG.
     * @param tag Tag of the log message.
     * @param string the message to log
     */
    void log(int priority, String tag, String string);
}
