/*
 * ArrayCallback with a String type argument whose success override (URL plus fastjson JSONArray)
 * and failure override (URL, error code, request) have empty bodies, so a subclass can override
 * just one.
 */
package com.lordalix.cn.callback.base.string;

import com.alibaba.fastjson.JSONArray;

import com.ixrivex.common_data.network.event.callback.typed.ArrayCallback;

public class JsonArrayStringCallback extends ArrayCallback<String> {

    @Override
    public void onSuccess(String url, JSONArray jsonObject) throws Exception {

    }

    @Override
    public void onFailure(String url, Object errorCode,String request) throws Exception {

    }

}
