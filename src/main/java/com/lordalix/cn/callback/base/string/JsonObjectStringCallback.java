/*
 * ObjectCallback with a String type argument whose success override (URL plus fastjson JSONObject)
 * and failure override have empty bodies, so a subclass can override just one.
 */
package com.lordalix.cn.callback.base.string;

import com.alibaba.fastjson.JSONObject;

import com.ixrivex.common_data.network.event.callback.typed.ObjectCallback;

public class JsonObjectStringCallback extends ObjectCallback<String> {

    @Override
    public void onSuccess(String url, JSONObject jsonObject) throws Exception {

    }

    @Override
    public void onFailure(String url, Object errorCode,String request) throws Exception {

    }
}
