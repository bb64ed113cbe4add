package com.chuanglan.shanyan_sdk.listener;

/**
 * The result of opening the auth page (code, message): 1000 when it opened.
 */
public interface OpenLoginAuthListener extends CodeMessageCallback {
    void getOpenLoginAuthStatus(int code, String result);

    @Override
    default void onCodeMessage(int code, String result) {
        getOpenLoginAuthStatus(code, result);
    }
}
