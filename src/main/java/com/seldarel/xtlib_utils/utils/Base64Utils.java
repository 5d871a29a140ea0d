package com.seldarel.xtlib_utils.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 text without line breaks.
 */
public class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Base64 of the text's UTF-8 bytes. */
    public static String encode(String text) {
        return text == null ? "" : encode(text.getBytes(Charset.forName("UTF-8")));
    }
}
