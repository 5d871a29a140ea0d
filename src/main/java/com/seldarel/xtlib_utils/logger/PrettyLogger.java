/*
 * Formats each log call into one bordered block and hands the whole block to a LogSink in a single
 * call. log resets a shared StringBuilder and appends, in order, a timestamp, a header with
 * thread, level and tag, a few caller frames, then the message split into lines and pieces. Every
 * appended line ends with "\r\n". The Builder supplies the date, format and sink. When no sink is
 * set, build starts a HandlerThread and uses a FileLogPrinter, so by default the output goes to
 * rolling files.
 */
package com.seldarel.xtlib_utils.logger;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PrettyLogger implements LogPrinter{

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Recreated at the start of each log call and read only at its end; appendLine drops lines
     * while it is null.
     */
    @SuppressWarnings( "StringBufferField" ) private StringBuilder buffer = null;

    /**
     * One Date is reused and set to the current time on each call, instead of allocating a new
     * one.
     */
    private final Date date;
    private final SimpleDateFormat dateFormat;
    private final LogSink sink;
    /**
     * Prefix tag; formatTag joins it to the tag passed with each call.
     */
    private final String tag;

    /**
     * This constructor is used by {@link Builder}.
     *
     * @param builder An instance of helper class {@code Builder} to build {@code PrettyLogger}'s instance
     */
    private PrettyLogger(Builder builder) {
        super();
        date = builder.date;
        dateFormat = builder.dateFormat;
        sink = builder.sink;
        tag = builder.tag;
    }

    /**
     * Create a {@link Builder} instance.
     * Calling {@link Builder#build} will create a {@code PrettyLogger}.
     *
     * @return {@code Builder} instance
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder is a helper class for building an instance of {@code PrettyLogger}.
     */
    @SuppressWarnings( "unused" )
    public static final class Builder {

        /**
         * Only tag and folder have setters, so build always fills in date, dateFormat and sink
         * with their defaults.
         */
        private Date date;
        private SimpleDateFormat dateFormat;
        private LogSink sink;
        private String folder;
        private String tag;

        private Builder() {
            super();
            tag = "PRETTY_LOGGER";
        }

        /**
         * Set tag for log-cat. By default is {@code PRETTY_LOGGER}
         *
         * @param tag For log-cat
         * @return Current {@code Builder} instance
         */
        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Set folder for log file
         *
         * @param folder A folder to save log file
         * @return Current {@code Builder} instance
         */
        public Builder setFolder(String folder){
            this.folder = folder;
            return this;
        }

        /**
         * Return an instance of {@code PrettyLogger}
         *
         * @return An instance of {@code PrettyLogger}
         */
        public PrettyLogger build() {
            if (date == null) {
                date = new Date();
            }
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS", Locale.UK );
            }
            if (sink == null) {
                if (folder == null) {
                    // The default folder is a "logger" directory under external storage, ending
                    // with a separator so that the file names can be appended to it.
                    folder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "logger" + File.separatorChar;
                }
                // The thread is started before getLooper is called, because an unstarted
                // HandlerThread has no Looper to return. Each build starts a new thread, named
                // after the folder.
                HandlerThread ht = new HandlerThread( "AndroidFileLogger." + folder );
                ht.start();
                // Files roll over once they reach 512 * 1000 = 512000 bytes.
                Handler handler = new FileLogPrinter.FileWriteHandler( ht.getLooper(), folder, 512 * 1000 );
                sink = new FileLogPrinter( handler );
            }
            return new PrettyLogger( this );
        }
    }

    @Override
    public void log(int level, String tag, String message) {
        // With the default own tag, "Net" becomes "PRETTY_LOGGER-Net", while a null or empty tag,
        // or "PRETTY_LOGGER" itself, becomes just "PRETTY_LOGGER".
        tag = formatTag(tag);

        if (buffer != null) {
            buffer = null;
        }
        buffer = new StringBuilder();

        date.setTime( System.currentTimeMillis() );
        printTopBorder(level,tag);
        appendLine(level, tag, "│ " + dateFormat.format( date ));

        printMiddleBorder( level,tag );
        // Asks for three caller frames; printStackTrace may print fewer when the trace is short.
        printStackTrace( level, tag, 3 );

        // Length is measured in encoded bytes, not characters. Messages of at most 4000 bytes
        // print whole. Longer ones are cut into pieces of at most 4000 bytes, each ending on a whole
        // character, printed with no border between them.
        byte[] bytes = message.getBytes();
        int length = bytes.length;
        if (length <= 4000) {
            printMiddleBorder(level, tag);
            printMessage( level, tag, message );
            printBottomBorder(level, tag);
        } else {
            printMiddleBorder(level, tag);
            // A 9000-byte ASCII message prints in pieces of 4000, 4000 and 1000 bytes. If byte
            // 4000 is a UTF-8 continuation byte of a character that starts at byte 3999, count
            // drops to 3999: the first piece ends before that character and the next piece begins
            // with it. The count > 1 guard keeps each piece at least one byte long, so the loop
            // always advances.
            for (int i = 0; i < length; ) {
                int count = Math.min( length - i, 4000 );
                while (count > 1 && i + count < length && (bytes[i + count] & 0xC0) == 0x80) {
                    count--;
                }
                printMessage( level, tag, new String( bytes, i, count ) );
                i += count;
            }
            printBottomBorder(level,tag);
        }

        // Adds a blank line after the block to separate it from the next one.
        appendLine(level, tag, LINE_SEPARATOR);

        // The sink receives the whole block as one string, so a file sink writes it with a single
        // append.
        sink.log(level,tag,buffer.toString());
    }

    private void printTopBorder(int level, String tag) {
        appendLine(level, tag, "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
    }

    private void printStackTrace(int level, String tag, int methodCount) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();

        // The header joins the thread name, the level name and the formatted tag with "---".
        appendLine(level, tag, "│ Thread: " + Thread.currentThread().getName() + "---" + getLevelName(level)+ "---"+tag);
        printMiddleBorder(level, tag);

        String level2 = "";

        int stackOffset = getStackTraceIndex(trace);

        // Given a trace of 12 frames and an offset of 7, 3 + 7 = 10 does not exceed 12, so there
        // is no clamp. i then runs 5, 4, 3, giving indexes 12 (skipped as out of range), 11 and
        // 10.
        if (methodCount + stackOffset > trace.length) {
            methodCount = trace.length - stackOffset - 1;
        }

        // Frames print from the farthest caller to the nearest, each indented three spaces more
        // than the one before.
        for (int i = methodCount + 2; i > 2; i--) {
            int stackIndex = i + stackOffset;
            if (stackIndex >= trace.length) {
                continue;
            }
            String className = getSimpleClassName( trace[stackIndex].getClassName() );
            String methodName = trace[stackIndex].getMethodName();
            String fileName = trace[stackIndex].getFileName();
            int lineNumber = trace[stackIndex].getLineNumber();
            appendLine(level, tag, "│ " + level2 + className + "." + methodName + "  (" + fileName + ":" + lineNumber + ")");
            level2 += "   ";
        }
    }

    private void printBottomBorder(int level,String tag) {
        appendLine(level, tag,"\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
    }

    private void printMiddleBorder(int level,String tag) {
        appendLine(level, tag,"\u251c\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504");
    }

    private void printMessage(int level, String tag, String message) {
        // Splitting on the platform line separator puts the left border on every line of a
        // multi-line message.
        String[] lines = message.split( System.getProperty( "line.separator" ) );
        for (String line : lines) {
            appendLine(level, tag,"│ " + line);
        }
    }

    private void appendLine(int level, String tag, String line) {
        if(buffer!=null){
            buffer.append(line).append( "\r\n" );
        }
    }

    /**
     * Returns the text after the last dot, such as "Foo" from "a.b.Foo"; a name with no dot comes
     * back whole, because lastIndexOf gives -1.
     */
    private String getSimpleClassName(String name) {
        int lastIndex = name.lastIndexOf( "." );
        return name.substring( lastIndex + 1 );
    }

    /**
     * Scans from index 5 for the first frame whose class is neither LoggerImpl nor Logger and
     * returns the index just before it. It returns -1 if every frame from index 5 on belongs to
     * those two classes.
     */
    private int getStackTraceIndex(StackTraceElement[] trace) {
        int i = 5;
        for (;i < trace.length; i++) {
            StackTraceElement e = trace[i];
            String name = e.getClassName();
            if (!name.equals( LoggerImpl.class.getName() ) && !name.equals( Logger.class.getName() )) {
                return --i;
            }
        }
        return -1;
    }

    private String formatTag(String tag) {
        if (!TextUtils.isEmpty( tag ) && !isEqual( this.tag, tag )) {
            return this.tag + "-" + tag;
        }
        return this.tag;
    }

    /**
     * Two nulls or the same object match; Strings compare with equals and other CharSequences char
     * by char, and a single null or differing lengths never match.
     */
    private boolean isEqual(CharSequence a, CharSequence b) {
        if (a == b) return true;
        int length;
        if (a != null && b != null && (length = a.length()) == b.length()) {
            if (a instanceof String && b instanceof String) {
                return a.equals( b );
            } else {
                for (int i = 0; i < length; i++) {
                    if (a.charAt( i ) != b.charAt( i )) return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 获取日志级别名称
     * @param level 级别
     * @return 级别名称
     */
    private String getLevelName(int level){
        // Levels outside the six Log constants print as "UNKNOWN" instead of failing.
        switch (level){
            case Log.VERBOSE:
                return "VERBOSE";
            case Log.DEBUG:
                return "DEBUG";
            case Log.INFO:
                return "INFO";
            case Log.WARN:
                return "WARN";
            case Log.ERROR:
                return "ERROR";
            case Log.ASSERT:
                return "ASSERT";
            default:
                return "UNKNOWN";
        }
    }


}
