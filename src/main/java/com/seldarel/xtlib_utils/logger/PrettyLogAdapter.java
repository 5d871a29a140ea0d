/*
 * Forwards every log call to a LogPrinter without filtering; by default that printer is a
 * PrettyLogger built with its defaults, which write to files.
 */
package com.seldarel.xtlib_utils.logger;

public class PrettyLogAdapter implements LogFilter {

    private final LogPrinter printer;

    public PrettyLogAdapter() {
        printer = PrettyLogger.builder().build();
    }

    public PrettyLogAdapter(LogPrinter printer) {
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
