package com.seldarel.xtlib_utils.logger;

/**
 * Holds the printer that a DefaultLogAdapter forwards to. Until another printer is set, messages go
 * to logcat through LogcatSink.
 */
public class LogConfig {

    private static final LogConfig instance = new LogConfig();

    private LogPrinter printer;

    private LogConfig() {
        final LogSink sink = new LogcatSink();
        printer = new LogPrinter() {
            @Override
            public void log(int level, String tag, String string) {
                sink.log(level, tag, string);
            }
        };
    }

    public static LogConfig getInstance() {
        return instance;
    }

    public LogPrinter getPrinter() {
        return printer;
    }

    public void setPrinter(LogPrinter printer) {
        this.printer = printer;
    }
}
