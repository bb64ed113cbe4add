/*
 * Receives a success flag together with the original data, which may be null.
 */
package com.ixrivex.common_data.network.event.callback.typed.result;

import androidx.annotation.Nullable;

public interface ResultCallback<OriginData> {
    void onResult(boolean success, @Nullable OriginData data);
}
