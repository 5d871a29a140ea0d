/*
 * Validates in fixed stages and returns the code of the first stage that fails: length, then
 * characters, then birth date, then the weighted check character for the 18-character form only.
 * The constructor normalises the input once, turning null into empty, trimming and upper-casing,
 * so a lowercase x is accepted and validate can run repeatedly.
 */
package com.seldarel.xtlib_utils.utils;

import java.util.Calendar;

/**
 * Checks a resident identity card number: 18 characters (17 digits and a check character, digit or
 * X) with a real birth date and a matching check character, or the old 15-digit form.
 */
public class StringValidator {

    public static final int VALID = 0;
    public static final int WRONG_LENGTH = 1;
    public static final int WRONG_CHARACTER = 2;
    public static final int WRONG_BIRTH_DATE = 3;
    public static final int WRONG_CHECK_CODE = 4;

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private final String value;

    public StringValidator(String value) {
        this.value = value == null ? "" : value.trim().toUpperCase();
    }

    /** 0 when the number is valid, else one of the WRONG_ codes. */
    public int validate() {
        int length = value.length();
        if (length != 18 && length != 15) {
            return WRONG_LENGTH;
        }
        int digits = length == 18 ? 17 : 15;
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            boolean ok = (c >= '0' && c <= '9') || (i == 17 && c == 'X');
            // X passes only at index 17; the 15-digit form has no index 17, so any X there fails.
            if (!ok || (i < digits && c == 'X')) {
                return WRONG_CHARACTER;
            }
        }
        // The 18-character form holds yyyyMMdd at positions 6 to 13; the 15-digit form holds
        // yyMMdd at 6 to 11 and is always read as 19yy.
        String birth = length == 18 ? value.substring(6, 14) : "19" + value.substring(6, 12);
        if (!isBirthDate(birth)) {
            return WRONG_BIRTH_DATE;
        }
        if (length == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (value.charAt(i) - '0') * WEIGHTS[i];
            }
            // Example: a weighted sum of 189 gives 189 % 11 = 2, so the check character must be X.
            if (CHECK_CODES[sum % 11] != value.charAt(17)) {
                return WRONG_CHECK_CODE;
            }
        }
        return VALID;
    }

    private static boolean isBirthDate(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        Calendar now = Calendar.getInstance();
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, 1);
        // With the day set to 1 first, getActualMaximum yields the month's length, so 30 February,
        // or 29 February in a non-leap year, fails.
        if (day > date.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        date.set(Calendar.DAY_OF_MONTH, day);
        return !date.after(now);
    }
}
