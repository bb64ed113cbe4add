package com.ixrivex.common_data.websocket.client.listener;

/**
 * Told of the WebSocket connection's state, on the main thread.
 */
public interface ConnectStateListener {
    void connection();

    void close();

    void onError(Exception e);
}
