package com.sysavia.common_lib.callback;

/**
 * Generic single-method listener that receives one value of type T.
 */
public interface Callback<T> {
    public void call(T t);
}
