package com.chuanglan.shanyan_sdk.listener;

/**
 * The result of the number pre-fetch (code, message): 1022 when a number is ready.
 */
public interface GetPhoneInfoListener extends ErrorCallback {
    void getPhoneInfoStatus(int code, String result);

    @Override
    default void onError(int code, String result) {
        getPhoneInfoStatus(code, result);
    }
}
