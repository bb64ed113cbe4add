package com.lordalix.cn.net.http.callback;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.model.ApiResponse;
import com.ixrivex.common_data.network.status.StatusCode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

/**
 * Observer of a raw response: onSuccess gets the server's message and its JSON data when the
 * reply's code is OK; other replies and failures end the request without a call.
 */
public class JsonCallback implements Observer<ApiResponse<JSONObject>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ApiResponse<JSONObject> response) {
        if (response.getCode() == StatusCode.CODE_OK) {
            try {
                onSuccess(response.getMessage(), response.getData());
            } catch (Exception e) {
                throw Exceptions.propagate(e);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    public void onSuccess(String message, JSONObject data) throws Exception {
    }
}
