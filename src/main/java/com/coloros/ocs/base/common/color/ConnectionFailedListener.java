/*
 * No-argument callback each connection registers to report failed setup.
 */
package com.coloros.ocs.base.common.color;

public interface ConnectionFailedListener {

    void onConnectionFailed();

}
