/*
 * Implements TypedCallback<String, T> directly with empty success and failure bodies, giving a
 * do-nothing base that a subclass or anonymous class can override one method at a time.
 */
package com.lordalix.cn.callback.base.string;

import androidx.annotation.Nullable;

import com.ixrivex.common_data.network.event.callback.typed.TypedCallback;

public class StringKeyCallback <T> implements TypedCallback<String, T> {

    @Override
    public void onSuccess(String url, T t) throws Exception {

    }

    @Override
    public void onFailure(String url, @Nullable Object errorCode,String request) throws Exception {

    }

}
