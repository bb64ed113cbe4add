package com.chuanglan.shanyan_sdk.OooO0oo;

import com.chuanglan.shanyan_sdk.listener.CodeCallback;

/**
 * The outcome of the auth page (code, result): 1000 with the login token, 1011 when the user went back. o000000 is the host's name for it.
 */
public interface o000000 extends CodeCallback {
    void OooO00o(int code, String result);

    @Override
    default void onCode(int code, String result) {
        OooO00o(code, result);
    }
}
