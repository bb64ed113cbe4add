/*
 * Result callback with three outcomes: a status code, a failure, or a success value.
 */
package com.lordalix.cn.chat.media;

public interface ResultCallback<T> {
    void onStatus(int status);

    void onException(Throwable e);

    void onSuccess(T response);
}
