/*
 * No-op TypedCallback for untyped data: both handlers are empty, so a subclass overrides only the
 * one it needs.
 */
package com.ixrivex.common_data.network.event.callback.typed;

import androidx.annotation.Nullable;

public class AnyCallback<T> implements TypedCallback<T, Object> {

    @Override
    public void onSuccess(T event, Object data) throws Exception {

    }

    @Override
    public void onFailure(T event, @Nullable Object tag, String errorMessage) throws Exception {

    }
}
