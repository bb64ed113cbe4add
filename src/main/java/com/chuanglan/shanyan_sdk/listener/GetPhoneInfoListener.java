package com.chuanglan.shanyan_sdk.OooO0oo;

import com.chuanglan.shanyan_sdk.listener.ErrorCallback;

/**
 * The result of the number pre-fetch (code, message): 1022 when a number is ready. o0OO00O is the host's name for it.
 */
public interface o0OO00O extends ErrorCallback {
    void OooO00o(int code, String result);

    @Override
    default void onError(int code, String result) {
        OooO00o(code, result);
    }
}
