/*
 * Hashes text with MD5 and writes the 16-byte result as hex; a null text is hashed as the empty
 * string.
 */
package com.seldarel.xtlib_utils.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests for request signing.
 */
public class EncryptUtils {

    private EncryptUtils() {
    }

    /** MD5 of the text's UTF-8 bytes as 32 lower-case hex digits. */
    public static String digest(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Each byte is split into its high and low four bits, masked so that a negative
                // byte such as -1 gives "ff" and not sign-extended digits; Character.forDigit
                // gives lower-case letters.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
