package com.lordalix.cn.callback.base.response;

/**
 * Receives the events a socket manager hands on to its listeners (TransferManager: each private
 * chat message).
 */
public interface EventObserver<T> {
    void onEvent(T data);
}
