package com.seldarel.xtlib_utils.utils;

/**
 * File names made from arbitrary text such as an endpoint path.
 */
public class FileNameUtils {

    private FileNameUtils() {
    }

    /** Keeps letters, digits, '.', '-' and '_'; every other character becomes '_'. */
    public static String toFileName(String text) {
        if (text == null || text.length() == 0) {
            return "_";
        }
        String name = text.replaceAll("[^A-Za-z0-9._-]", "_").replaceAll("^_+", "");
        return name.length() == 0 ? "_" : name;
    }
}
