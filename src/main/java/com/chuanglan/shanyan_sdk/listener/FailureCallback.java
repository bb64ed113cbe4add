/*
 * Callback that reports a failure as an integer code plus a message.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface FailureCallback {
    void onFailure(int code, String message);
}
