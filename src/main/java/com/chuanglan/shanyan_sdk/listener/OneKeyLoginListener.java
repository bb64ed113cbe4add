package com.chuanglan.shanyan_sdk.listener;

/**
 * The outcome of the auth page (code, result): 1000 with the login token, 1011 when the user went back.
 */
public interface OneKeyLoginListener extends CodeCallback {
    void getOneKeyLoginStatus(int code, String result);

    @Override
    default void onCode(int code, String result) {
        getOneKeyLoginStatus(code, result);
    }
}
