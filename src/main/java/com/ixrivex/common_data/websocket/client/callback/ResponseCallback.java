package com.ixrivex.common_data.websocket.client.callback;

/**
 * The outcome of a WebSocket connect or request.
 */
public interface ResponseCallback<T> {
    void onSuccess(T data);

    void onFailure(int code);

    void onException(Throwable throwable);
}
