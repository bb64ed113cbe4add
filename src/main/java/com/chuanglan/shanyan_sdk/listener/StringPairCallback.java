/*
 * Callback receiving two strings, passed as the url and name parameters.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface StringPairCallback {
    void onResult(String url, String name);
}
