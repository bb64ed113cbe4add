package com.ixrivex.common_data.websocket.client.listener;

/**
 * A ConnectStateListener whose methods do nothing, for listeners that want only some of them.
 */
public abstract class SocketConnectionListener implements ConnectStateListener {
    @Override
    public void connection() {
    }

    @Override
    public void close() {
    }

    @Override
    public void onError(Exception e) {
    }
}
