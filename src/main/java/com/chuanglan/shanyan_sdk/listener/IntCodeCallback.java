/*
 * Callback passing a type, an integer code and a message string together.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface IntCodeCallback {
    void onCodeResult(int type, int code, String message);
}
