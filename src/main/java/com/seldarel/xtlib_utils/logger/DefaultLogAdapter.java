/*
 * Passes every log call straight to a LogPrinter with no filtering, since isLoggable returns true
 * for any level and tag; the no-argument constructor takes the printer from LogConfig.
 */
package com.seldarel.xtlib_utils.logger;

public class DefaultLogAdapter implements LogFilter {

    private final LogPrinter printer;

    public DefaultLogAdapter() {
        printer = LogConfig.getInstance().getPrinter();
    }

    public DefaultLogAdapter(LogPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void log(int level, String tag, String message) {
        printer.log(level, tag, message);
    }

    @Override
    public boolean isLoggable(int level, String tag) {
        return true;
    }
}
