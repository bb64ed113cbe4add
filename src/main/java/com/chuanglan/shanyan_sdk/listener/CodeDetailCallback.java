package com.chuanglan.shanyan_sdk.listener;

/**
 * Callback delivering an integer code plus two accompanying strings.
 */
public interface CodeDetailCallback {
    void onCodeDetail(int i, String str, String str2);
}
