/*
 * Flag that makes a container take touch events from its children.
 */
package com.sysavia.common_lib.view.common;

public interface TouchInterceptor {
    //是否拦截touch事件
    boolean isInterceptTouchEvent();

    //设置是否拦截touch事件
    void setInterceptTouchEvent(boolean intercept);
}
