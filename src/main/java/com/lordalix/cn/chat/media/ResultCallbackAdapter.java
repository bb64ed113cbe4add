/*
 * Funnels all three callback kinds into one dispatch method, each tagged with a status code.
 */
package com.lordalix.cn.chat.media;

public abstract class ResultCallbackAdapter<T> implements ResultCallback<T> {

    public abstract void dispatch(int status, T success, Throwable exception);

    @Override
    public void onStatus(int status) {
        dispatch(status, null, null);
    }

    @Override
    public void onException(Throwable e) {
        // Exceptions map to 1000 and successes to 200. Unused arguments are passed as null.
        dispatch(1000, null, e);
    }

    @Override
    public void onSuccess(T response) {
        dispatch(200, response, null);
    }
}
