package com.ixrivex.common_data.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BankCardQueryTest {

    @Test
    public void aNumberFailingTheLuhnCheckIsReportedAsWrong() {
        List<String> texts = new ArrayList<>();
        BankCardQuery.queryCardInfo("6222020200112345678", texts::add);
        BankCardQuery.queryCardInfo("6222020200112345679", texts::add);
        assertEquals(BankCardQuery.TEXT_INVALID, texts.get(0));
        assertEquals("", texts.get(1));
    }
}
