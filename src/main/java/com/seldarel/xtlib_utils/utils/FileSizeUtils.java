/*
 * Adds up the byte length of one file, or of every file under a directory found by recursion, and
 * formats the total in steps of 1024. A null or missing path reports "0B".
 */
package com.seldarel.xtlib_utils.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size of a file or a whole directory as display text.
 */
public class FileSizeUtils {

    private FileSizeUtils() {
    }

    /** For example "0B", "512B", "1.50KB", "3.20MB". */
    public static String getSize(String path) {
        long size = path == null ? 0 : sizeOf(new File(path));
        return format(size);
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        // listFiles returns null when a directory cannot be listed, and such a directory then
        // counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    private static String format(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Sizes under 1024 print as a whole number with no decimals; for example 1536 gives 1536 /
        // 1024.0 = 1.5, formatted as "1.50KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
