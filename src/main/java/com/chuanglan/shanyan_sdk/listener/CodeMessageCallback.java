/*
 * Single-method callback delivering an integer code paired with a message string.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface CodeMessageCallback {
    void onCodeMessage(int code, String message);
}
