package com.chuanglan.shanyan_sdk.listener;

/**
 * Actions on the auth page (type, code, message), e.g. type 2 for the agreement box.
 */
public interface ActionListener extends IntCodeDetailCallback {
    void ActionListner(int type, int code, String message);

    @Override
    default void onCodeResultDetail(int type, int code, String message) {
        ActionListner(type, code, message);
    }
}
