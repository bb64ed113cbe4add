/*
 * Callback that BusinessHandler runs when the service connection dies.
 */
package com.coloros.ocs.base.common.color;

public interface DisconnectListener {
    void onDisconnected();
}
