/*
 * No-op TypedCallback whose success data is a JSON object: both handlers are empty, so a subclass
 * overrides only what it needs.
 */
package com.ixrivex.common_data.network.event.callback.typed;

import com.alibaba.fastjson.JSONObject;

public class ObjectCallback<T> implements TypedCallback<T, JSONObject> {

    @Override
    public void onFailure(T event, Object tag, String errorMessage) throws Exception {

    }

    @Override
    public void onSuccess(T event, JSONObject data) throws Exception {

    }
}
