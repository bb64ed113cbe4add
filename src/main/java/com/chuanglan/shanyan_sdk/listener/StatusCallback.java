/*
 * Callback that reports a status as an integer code plus a message.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface StatusCallback {
    void onStatus(int code, String message);
}
