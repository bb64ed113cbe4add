/*
 * Abstract no-op TypedCallback that is meant to be subclassed; a subclass overrides only the
 * handlers it needs, and either may throw.
 */
package com.ixrivex.common_data.network.event.callback.typed;

public abstract class TypedCallbackAdapter<E, T> implements TypedCallback<E, T> {
    @Override
    public void onSuccess(E event, T data) throws Exception {

    }

    @Override
    public void onFailure(E event, Object tag, String errorMessage) throws Exception {

    }
}
