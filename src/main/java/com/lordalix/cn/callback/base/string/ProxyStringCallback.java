/*
 * CallbackWrapper keyed by String with result type T. getCallback narrows the inherited callback
 * field to EventCallbackManager.EventRegistration, and the success and failure overrides have
 * empty bodies.
 */
package com.lordalix.cn.callback.base.string;

import androidx.annotation.Nullable;

import com.ixrivex.common_data.network.event.callback.typed.CallbackWrapper;
import com.lordalix.cn.chat.event.EventCallbackManager;

public class ProxyStringCallback <T> extends CallbackWrapper<String,T> {

    @Override
    public EventCallbackManager.EventRegistration getCallback() {
        // The cast throws ClassCastException when the field holds any other type; a null field
        // passes through as null.
        return (EventCallbackManager.EventRegistration) callback;
    }


    @Override
    public void onSuccess(String uri, T t) throws Exception {
    }

    @Override
    public void onFailure(String uri, @Nullable Object errorCode,String request) throws Exception {

    }



}
