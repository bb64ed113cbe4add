package com.ixrivex.common_data.utils;

/**
 * Looks at a bank card number as it is typed. The card-issuer lookup service is not reachable
 * from here, so the answer rests on the number itself: one that fails the Luhn check digit gets
 * "银行卡号不正确~", one that passes gets an empty text.
 */
public class BankCardQuery {
    public static final String TEXT_INVALID = "银行卡号不正确~";

    public static void queryCardInfo(String cardNumber, ResultCallback callback) {
        callback.onResult(isLuhnValid(cardNumber) ? "" : TEXT_INVALID);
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
