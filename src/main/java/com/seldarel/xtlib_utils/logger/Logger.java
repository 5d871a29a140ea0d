package com.seldarel.xtlib_utils.logger;

/**
 * Utilities for logging.
 */
public final class Logger {

    /**
     * Every static method forwards to this one LoggerImpl, created when the class loads.
     * PrettyLogger skips frames from this class and LoggerImpl when it looks for the caller.
     */
    private static Printer printer = new LoggerImpl();

    private Logger() {
        super();
    }

    public static void setPrinter(LogFilter logAdapter) {
        // The given filter is set on the shared printer, so it affects every caller in the
        // process.
        printer.setLogFilter(logAdapter);
    }

    public static void clear() {
        printer.clear();
    }

    /**
     * Logs the given object.
     * @param object Object to be logged
     */
    public static void logObject(Object object) {
        printer.logObject(object);
    }
    /**
     * Verbose log with printer set by {@link Logger#setPrinter(LogFilter)}
     *
     * @param message The message you would like logged.
     * @param args    Object to be formatted.
     */
    public static void verbose(String message, Object... args) {
        printer.verbose(message, args);
    }
    /**
     * Debug log with printer set by {@link Logger#setPrinter(LogFilter)}
     *
     * @param message The message you would like logged.
     * @param args    Object to be formatted.
     */
    public static void debug(String message, Object... args) {
        // Unlike the other levels, debug passes a leading null argument to the printer.
        printer.debug(null, message, args);
    }

    /**
     * Info log with printer set by {@link Logger#setPrinter(LogFilter)}
     *
     * @param message The message you would like logged.
     * @param args    Object to be formatted.
     */
    public static void info(String message, Object... args) {
        printer.info(message, args);
    }

    /**
     * Warn log with printer set by {@link Logger#setPrinter(LogFilter)}
     *
     * @param message The message you would like logged.
     * @param args    Object to be formatted.
     */
    public static void warn(String message, Object... args) {
        printer.warn(message, args);
    }

    /**
     * Error log with printer set by {@link Logger#setPrinter(LogFilter)}
     *
     * @param message The message you would like logged.
     * @param args    Object to be formatted.
     */
    public static void error(String message, Object... args) {
        printer.error(message, args);
    }

    /**
     * Assertion log with printer set by {@link Logger#setPrinter(LogFilter)}
     *
     * @param message The message you would like logged.
     * @param args    Object to be formatted.
     */
    public static void assertion(String message, Object... args) {
        printer.assertion(message, args);
    }
}
