/*
 * Checks the StringValidator result codes for an 18-character ID number: valid, wrong check
 * character, impossible birth date and wrong length.
 */
package com.seldarel.xtlib_utils.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringValidatorTest {

    @Test
    public void idNumberNeedsItsCheckCharacterAndARealBirthDate() {
        assertEquals(StringValidator.VALID, new StringValidator("11010519491231002X").validate());
        // Same digits as the valid number, with the check character X replaced by 1.
        assertEquals(StringValidator.WRONG_CHECK_CODE, new StringValidator("110105194912310021").validate());
        // Month 13 in the birth date.
        assertEquals(StringValidator.WRONG_BIRTH_DATE, new StringValidator("11010519491331002X").validate());
        assertEquals(StringValidator.WRONG_LENGTH, new StringValidator("1101051949").validate());
    }
}
