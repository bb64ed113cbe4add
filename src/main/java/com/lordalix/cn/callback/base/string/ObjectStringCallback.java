/*
 * AnyCallback with a String type argument whose success override takes any Object and whose
 * failure override accepts a null error code; both bodies are empty.
 */
package com.lordalix.cn.callback.base.string;

import androidx.annotation.Nullable;

import com.ixrivex.common_data.network.event.callback.typed.AnyCallback;

public class ObjectStringCallback extends AnyCallback<String> {

    @Override
    public void onSuccess(String url, Object o) throws Exception {}

    @Override
    public void onFailure(String url, @Nullable Object errorCode, String request) throws Exception {}
}
