/*
 * No-op TypedCallback whose success data is a JSON array: both handlers are empty, so a subclass
 * overrides only what it needs.
 */
package com.ixrivex.common_data.network.event.callback.typed;

import com.alibaba.fastjson.JSONArray;

public class ArrayCallback<E> implements TypedCallback<E, JSONArray> {
    @Override
    public void onFailure(E event, Object tag, String errorMessage) throws Exception {

    }

    @Override
    public void onSuccess(E event, JSONArray data) throws Exception {

    }
}
