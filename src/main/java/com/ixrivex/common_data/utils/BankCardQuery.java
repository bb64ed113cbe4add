package com.ixrivex.common_data.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks at a bank card number as it is typed. The card-issuer lookup service is not reachable
 * from here, so the answer rests on the number itself: one that fails the Luhn check digit gets
 * "银行卡号不正确~"; one that passes gets the name of the bank its first six digits (the issuer
 * identification number) belong to, or "未查询到" for an issuer not in the table below.
 */
public class BankCardQuery {
    public static final String TEXT_INVALID = "银行卡号不正确~";
    public static final String TEXT_UNKNOWN = "未查询到";

    /** Debit-card issuer numbers of the large Chinese banks. */
    private static final Map<String, String> BANKS = new HashMap<>();

    static {
        BANKS.put("622202", "中国工商银行");
        BANKS.put("622848", "中国农业银行");
        BANKS.put("621700", "中国建设银行");
        BANKS.put("621661", "中国银行");
        BANKS.put("622588", "招商银行");
        BANKS.put("622260", "交通银行");
    }

    public static void queryCardInfo(String cardNumber, ResultCallback callback) {
        if (!isLuhnValid(cardNumber) || cardNumber.length() < 6) {
            callback.onResult(TEXT_INVALID);
            return;
        }
        String bank = BANKS.get(cardNumber.substring(0, 6));
        callback.onResult(bank == null ? TEXT_UNKNOWN : bank);
    }

    static boolean isLuhnValid(String number) {
        if (number == null || number.isEmpty()) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            char c = number.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            int digit = c - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    public interface ResultCallback {
        void onResult(String text);
    }
}
