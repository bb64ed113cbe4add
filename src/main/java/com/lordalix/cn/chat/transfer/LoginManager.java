/*
 * Passes login results to a stored ResponseCallback and tears down the WebSocket connection.
 * notifySuccess and notifyFailure post a typed key with postToMainThread. dispatch turns that key
 * back into onSuccess or onFailure on the stored callback.
 */
package com.lordalix.cn.chat.transfer;

import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.AppBase;
import com.ixrivex.common_data.model.response.Response;
import com.ixrivex.common_data.websocket.client.callback.ResponseCallback;
import com.umeng.analytics.MobclickAgent;
import com.lordalix.cn.callback.base.WebSocketClient;
import com.lordalix.cn.chat.event.RequestSender;

/**
 * Describe: 登录鉴权
 */
public class LoginManager extends RequestSender {
    public static final String TYPE_SUCCESS = "1";
    private static final String TAG = "LoginManager";
    public static final String TYPE_FAILURE = "2";
    private ResponseCallback<Response> resultCallback;

    public LoginManager(WebSocketClient callback) {
        super(callback);
        attachToMainThread();
    }

    @Override
    public void onResponse(String key, JSONObject msgData) {
        // Any incoming response closes the socket, whatever its key or data.
        closeSocket();
    }

    public void closeSocket() {
        // Records an analytics event first. It then closes the connection and clears the URL, the
        // reconnect delay and the executor, in that order.
        MobclickAgent.onEvent(AppBase.getContext(), "ws_close", "用户退出 关闭WS连接");
        callback.close();
        callback.clearUrl();
        callback.resetReconnectDelay();
        callback.shutdownExecutor();
    }

    public void notifyFailure(int code) {
        postToMainThread(TYPE_FAILURE, code);
    }

    public void setResultCallback(ResponseCallback<Response> resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void dispatch(String eventType, Object data) {
        switch (eventType) {
            case TYPE_SUCCESS:
                ResponseCallback<Response> resultCallback = this.resultCallback;
                if (resultCallback != null)
                    resultCallback.onSuccess((Response) data);

                // Cleared after success, so later results go nowhere until setResultCallback is
                // called again. A failure keeps the callback, so it can still receive a later
                // result.
                this.resultCallback = null;
                break;
            case TYPE_FAILURE:
                ResponseCallback<Response> failureCallback = this.resultCallback;
                // data must be an Integer here; notifyFailure boxes its int code into one.
                if (failureCallback != null)
                    failureCallback.onFailure((Integer) data);
                break;
        }
    }

    public void notifySuccess(Object data) {
        postToMainThread(TYPE_SUCCESS, data);
    }
}
