/*
 * Checks BankCardQuery.queryCardInfo on three numbers: one failing the Luhn check, one valid
 * number with a known prefix, and one valid number whose prefix is not listed.
 */
package com.ixrivex.common_data.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BankCardQueryTest {

    @Test
    public void aNumberFailingTheLuhnCheckIsWrongAndAValidOneNamesItsBank() {
        List<String> texts = new ArrayList<>();
        // The first two numbers differ only in the last (check) digit. A given prefix allows just
        // one check digit, so only one of the pair can pass.
        BankCardQuery.queryCardInfo("6222020200112345678", texts::add);
        BankCardQuery.queryCardInfo("6222020200112345679", texts::add);
        // This number passes the Luhn check, but its prefix is not in the table, so it gives
        // TEXT_UNKNOWN rather than TEXT_INVALID.
        BankCardQuery.queryCardInfo("4111111111111111", texts::add);
        assertEquals(BankCardQuery.TEXT_INVALID, texts.get(0));
        assertEquals("中国工商银行", texts.get(1));
        assertEquals(BankCardQuery.TEXT_UNKNOWN, texts.get(2));
    }
}
