/*
 * Process-wide settings singleton, created lazily with double-checked locking on a volatile field.
 * It holds the chat history page size.
 */
package com.lordalix.cn.chat.input;

public class Config {
    public static Config getInstance() {
        if (instance == null) {
            synchronized (Config.class) {
                if (instance == null) {
                    instance = new Config();
                }
            }
        }
        return instance;
    }

    private volatile static Config instance;

    /** Messages per page of a chat's history. */
    public int pageSize = 20;


    public static String getEmptyValue() {
        return null;
    }
}
