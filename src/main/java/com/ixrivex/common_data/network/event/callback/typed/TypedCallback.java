/*
 * Two-way callback: success gets the event and its data, failure gets an optional tag and a
 * message; both may throw.
 */
package com.ixrivex.common_data.network.event.callback.typed;

import androidx.annotation.Nullable;

public interface TypedCallback<E, T> {
    void onSuccess(E event, T data) throws Exception;

    void onFailure(E event, @Nullable Object tag, String errorMessage) throws Exception;
}
