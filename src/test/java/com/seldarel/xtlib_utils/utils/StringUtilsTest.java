/*
 * Checks the StringUtils phone-number test and money formatting. It also checks the rule that a
 * pay password may not be one repeated digit or a run up or down.
 */
package com.seldarel.xtlib_utils.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void mobileNumberIsElevenDigitsStartingOneThreeToNine() {
        assertTrue(StringUtils.isMobileNumber("13812345678"));
        // Second digit 2 is outside 3 to 9.
        assertFalse(StringUtils.isMobileNumber("12812345678"));
        // Ten digits, one short.
        assertFalse(StringUtils.isMobileNumber("1381234567"));
        // A country prefix is rejected; only the bare number passes.
        assertFalse(StringUtils.isMobileNumber("+8613812345678"));
        assertFalse(StringUtils.isMobileNumber(null));
    }

    @Test
    public void moneyHasTwoDecimalsRoundedHalfUp() {
        assertEquals("12.00", StringUtils.formatMoney("12"));
        // Half-up: 3.455 goes to 3.46, not 3.45.
        assertEquals("3.46", StringUtils.formatMoney("3.455"));
        assertEquals("0.00", StringUtils.formatMoney(null));
        // The literal text "null" is treated like a null input.
        assertEquals("0.00", StringUtils.formatMoney("null"));
    }

    @Test
    public void payPasswordMayNotRepeatOrRun() {
        assertTrue(StringUtils.isRepeatOrSequential("111111"));
        assertTrue(StringUtils.isRepeatOrSequential("123456"));
        assertTrue(StringUtils.isRepeatOrSequential("654321"));
        // Steps of 2 with a wrap from 9 to 0 are neither a repeat nor a run.
        assertFalse(StringUtils.isRepeatOrSequential("135790"));
    }
}
