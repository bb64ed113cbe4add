/*
 * Callback receiving a click index together with name and operator type strings.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface CodeDetailCallback {
    void onCodeDetail(int clickIndex, String name, String operatorType);
}
