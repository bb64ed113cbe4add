/*
 * Checks IdCardValidator.isValid on 18-character identity numbers, whose last character must agree
 * with the digits before it.
 */
package com.ixrivex.common_data.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCardValidatorTest {

    @Test
    public void theCheckCharacterMustMatchTheWeightedSum() {
        // A lowercase x counts as the uppercase check character; a different last digit, 17
        // characters, or a letter in the body all fail.
        assertTrue(IdCardValidator.isValid("11010519491231002X"));
        assertTrue(IdCardValidator.isValid("11010519491231002x"));
        assertFalse(IdCardValidator.isValid("110105194912310021"));
        assertFalse(IdCardValidator.isValid("11010519491231002"));
        assertFalse(IdCardValidator.isValid("1101051949123100AX"));
    }
}
