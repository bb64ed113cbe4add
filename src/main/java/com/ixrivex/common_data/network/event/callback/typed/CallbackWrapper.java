package com.ixrivex.common_data.network.event.callback.typed;

import androidx.annotation.Nullable;

import com.ixrivex.common_data.event.EventCallbackManagerBase;

/**
 * Holds a StubTransfer next to the typed handlers. The callback stays null until setCallback is
 * called, and both handlers do nothing unless overridden.
 */
public class CallbackWrapper<E, T> implements TypedCallback<E, T> {

    protected EventCallbackManagerBase<E>.StubTransfer<E> callback;

    public EventCallbackManagerBase<E>.StubTransfer<E> getCallback() {
        return callback;
    }

    public void setCallback(EventCallbackManagerBase<E>.StubTransfer<E> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(E event, T data) throws Exception {

    }

    @Override
    public void onFailure(E event, @Nullable Object tag, String errorMessage) throws Exception {

    }
}
