package com.chuanglan.shanyan_sdk.OooO0oo;

import com.chuanglan.shanyan_sdk.listener.CodeMessageCallback;

/**
 * The result of opening the auth page (code, message): 1000 when it opened. o000000O is the host's name for it.
 */
public interface o000000O extends CodeMessageCallback {
    void OooO00o(int code, String result);

    @Override
    default void onCodeMessage(int code, String result) {
        OooO00o(code, result);
    }
}
