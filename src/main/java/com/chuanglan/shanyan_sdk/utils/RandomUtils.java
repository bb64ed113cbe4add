package com.chuanglan.shanyan_sdk.utils;

import java.security.SecureRandom;
import java.util.UUID;

public class RandomUtils {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    /**
     * 32 random letters and digits: the first 16 serve as an AES key, the rest as its IV.
     */
    public static String generateKey() {
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * A fresh request id: 32 hex digits.
     */
    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
