/*
 * A lazily created shared instance keeps one DecimalFormat. That format is built on the first call
 * with floor rounding, and the caller's pattern is applied again on every call. An empty or null
 * pattern returns an empty string.
 */
package com.ixrivex.common_data.utils;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatter {

    private DecimalFormat decimalFormat;

    private static volatile NumberFormatter instance;

    public static NumberFormatter getInstance() {
        if (instance == null) {
            synchronized (NumberFormatter.class) {
                if (instance == null) {
                    instance = new NumberFormatter();
                }
            }
        }
        return instance;
    }


    public String formatWithPattern(String pattern, double value) {
        if (TextUtils.isEmpty(pattern)) {
            return "";
        }

        // applyPattern on the next step resets the fraction digit limits from the pattern, but the
        // floor rounding stays. With pattern "0.0", 2.99 gives "2.9" and -2.91 gives "-3.0".
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat();
            decimalFormat.setMaximumFractionDigits(1);
            decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        }

        decimalFormat.applyPattern(pattern);
        return decimalFormat.format(value);
    }
}
