/*
 * Callback that reports an error as an integer code plus a message.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface ErrorCallback {
    void onError(int code, String message);
}
