package com.chuanglan.shanyan_sdk.OooO0oo;

import com.chuanglan.shanyan_sdk.listener.StatusCallback;

/**
 * The result of init (code, message). oo0o0Oo is the host's name for it.
 */
public interface oo0o0Oo extends StatusCallback {
    void OooO00o(int code, String result);

    @Override
    default void onStatus(int code, String result) {
        OooO00o(code, result);
    }
}
