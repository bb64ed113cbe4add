package com.coloros.ocs.base.common.color;

import com.coloros.ocs.base.common.ApiException;

/**
 * Called for BusinessHandler message 101. If none is set, message 5 goes to the client handler
 * instead.
 */
public interface ConnectListener {
    /**
     * connect failed callback
     * notice: this is not disconnect, the service is disconnected callback is {@link DisconnectListener}
     *
     * @param exception exception carrying the error code
     */
    void onConnectFailed(ApiException exception);
}
