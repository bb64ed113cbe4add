/*
 * Single-method callback that hands over an integer code with a result string.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface CodeCallback {
    void onCode(int code, String result);
}
