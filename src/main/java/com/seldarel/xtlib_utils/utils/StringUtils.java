package com.seldarel.xtlib_utils.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * String checks and the app's money text.
 */
public class StringUtils {

    /** Mainland mobile number: 11 digits, 1 then 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern URL = Pattern.compile("^(?i)(https?)://[^\\s/?#]+[^\\s]*$");

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /** True when the text holds something besides whitespace. */
    public static boolean isNotBlank(CharSequence str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Amount text with two decimals, rounded half up: "12" gives "12.00", "3.456" gives "3.46".
     * Null, empty or "null" give "0.00"; text that is no number is returned as it is.
     */
    public static String formatMoney(String amount) {
        if (amount == null || amount.trim().length() == 0 || "null".equals(amount.trim())) {
            return "0.00";
        }
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /** Whole number in the text, 0 when there is none. */
    public static int toInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isUrl(String url) {
        return url != null && URL.matcher(url.trim()).matches();
    }

    /** Digits only, at least one. */
    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * True for digits that are all the same ("111111") or run up or down by one ("123456",
     * "654321").
     */
    public static boolean isRepeatOrSequential(String str) {
        if (!isNumeric(str) || str.length() < 2) {
            return false;
        }
        boolean same = true;
        boolean up = true;
        boolean down = true;
        for (int i = 1; i < str.length(); i++) {
            int diff = str.charAt(i) - str.charAt(i - 1);
            same &= diff == 0;
            up &= diff == 1;
            down &= diff == -1;
        }
        return same || up || down;
    }

    /** Image address as a loader takes it: trimmed, scheme-relative made http, spaces escaped. */
    public static String formatUrl(String url) {
        if (url == null) {
            return null;
        }
        String result = url.trim();
        if (result.startsWith("//")) {
            result = "http:" + result;
        }
        return result.replace(" ", "%20");
    }
}
