/*
 * Receives a request parameter together with the JSON object returned for it.
 */
package com.ixrivex.common_data.network.event.callback;

import com.alibaba.fastjson.JSONObject;

public interface JsonCallback<T> {
    void onResponse(T param, JSONObject result);
}
