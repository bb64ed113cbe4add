package com.chuanglan.shanyan_sdk.OooO0oo;

import com.chuanglan.shanyan_sdk.listener.IntCodeDetailCallback;

/**
 * Actions on the auth page (type, code, message), e.g. type 2 for the agreement box. o0ooOOo is the host's name for it.
 */
public interface o0ooOOo extends IntCodeDetailCallback {
    void OooO00o(int type, int code, String message);

    @Override
    default void onCodeResultDetail(int type, int code, String message) {
        OooO00o(type, code, message);
    }
}
