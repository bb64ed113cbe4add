package com.chuanglan.shanyan_sdk.listener;

/**
 * The result of init (code, message).
 */
public interface InitListener extends StatusCallback {
    void getInitStatus(int code, String result);

    @Override
    default void onStatus(int code, String result) {
        getInitStatus(code, result);
    }
}
