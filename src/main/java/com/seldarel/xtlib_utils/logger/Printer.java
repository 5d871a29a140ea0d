/*
 * Defines the calls a logger delegates to: filter control plus one method per level, each taking a
 * format pattern and its arguments.
 */
package com.seldarel.xtlib_utils.logger;

/**
 * What Logger forwards every call to.
 */
public interface Printer {

    void setLogFilter(LogFilter filter);

    void clear();

    void logObject(Object object);

    void verbose(String message, Object... args);

    void debug(Throwable throwable, String message, Object... args);

    void info(String message, Object... args);

    void warn(String message, Object... args);

    void error(String message, Object... args);

    void assertion(String message, Object... args);
}
