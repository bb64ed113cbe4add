package com.ixrivex.common_data.websocket.client.listener;

/**
 * Where the WebSocket client stands. NOT_LOGIN is a deliberate disconnect: the client does not
 * reconnect until startConnect is called again.
 */
public enum ConnectState {
    NONE,
    CONNECTING,
    CONNECTED,
    CLOSE,
    ERROR,
    NOT_LOGIN
}
