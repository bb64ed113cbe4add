/*
 * Generic two-step callback: setDispatcher delivers a success flag and a payload, and onFinish
 * ends the load.
 */
package com.lordalix.cn.callback.base.flag;

public interface LoadCallback<T> {
    void setDispatcher(boolean success, T object) throws Exception;
    void onFinish() throws Exception;
}
