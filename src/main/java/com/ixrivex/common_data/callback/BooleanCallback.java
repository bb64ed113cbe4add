/*
 * Callback that is handed a boolean value through onChanged.
 */
package com.ixrivex.common_data.callback;

public interface BooleanCallback {
    void onChanged(boolean value);
}
