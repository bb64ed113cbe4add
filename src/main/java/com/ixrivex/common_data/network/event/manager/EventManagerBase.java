/*
 * Base for event managers: it builds JSON request parameters and hands them to send hooks that
 * subclasses implement, and it can route results to the main thread. Every parameter builder adds
 * app_platform through addAppPlatform. send and sendRequestSimple pass a null result to doSend and
 * doSendWithCallback. postToMainThread does nothing until attachToMainThread has registered this
 * manager with the client's event router and taken that router's Handler.
 */
package com.ixrivex.common_data.network.event.manager;

import support.annotation.marker.SvgaVideoItemMarker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.CommonManager;
import com.ixrivex.common_data.event.EventCallbackManagerBase;
import com.ixrivex.common_data.network.event.callback.JsonCallback;
import com.ixrivex.common_data.websocket.client.WebSocketClientBase;
import com.ixrivex.common_data.utils.Logger;

import io.netty.channel.ChannelFuture;

public abstract class EventManagerBase<T> implements JsonCallback<T>, EventCallbackManagerBase.EventHandler<T> {
    private static final String TAG = "EventBaseManager";

    protected WebSocketClientBase<T> callback;

    public EventManagerBase(WebSocketClientBase<T> callback) {
        this.callback = callback;
    }

    protected final String getUserId() {
        return CommonManager.getUserId();
    }

    /**
     * 构建带 homeId、text 和当前用户的消息参数
     *
     */
    @SvgaVideoItemMarker
    protected JSONObject buildMessageParams(String homeId, String text) {
        JSONObject params = new JSONObject();
        params.put("homeId", homeId);
        params.put("text", text);
        String userId = getUserId();
        params.put("userId", userId);
        // The same user id is written under both userId and user_id, so the map carries both key
        // spellings.
        params.put("user_id", userId);
        addAppPlatform(params);
        return params;
    }

    protected JSONObject buildDefaultParams() {
        return buildUserParams(getUserId());
    }

    protected JSONObject buildUserParams(String userId) {
        JSONObject params = new JSONObject();
        params.put("userId", userId);
        addAppPlatform(params);
        return params;
    }

    public WebSocketClientBase<T> getCallback() {
        return callback;
    }

    @Override
    public void dispatch(T param, Object msg) {

    }

    /**
     * Subclasses perform the actual write. result is null when the call comes through send.
     */
    protected abstract ChannelFuture doSend(JSONObject params, JSONObject result, T param);

    protected abstract EventCallbackManagerBase<T>.StubTransfer<T> doSendWithCallback(JSONObject params, JSONObject result, T param);

    protected ChannelFuture send(JSONObject params, T param) {
        return doSend(params, null, param);
    }

    protected EventCallbackManagerBase<T>.StubTransfer<T> sendRequestSimple(JSONObject params, T param) {
        return doSendWithCallback(params, null, param);
    }

    /**
     * Stays null until attachToMainThread runs. postToMainThread checks it so that it skips
     * posting before then.
     */
    private Handler mainHandler;

    /**
     * 切线程
     *
     */
    public void postToMainThread(T event, Object data) {
        if (mainHandler != null) {
            EventCallbackManagerBase<T> eventRouter = callback.getEventRouter();

            Message msg = mainHandler.obtainMessage();
            msg.what = 3;
            Bundle bundle = new Bundle();
            // Only String and Integer events are stored under key_event, and any other type leaves
            // the bundle empty. event must not be null, because getClass is called on it.
            if (event.getClass() == String.class) {
                bundle.putString("key_event", (String) event);
            }else if (event.getClass() == Integer.class){
                bundle.putInt("key_event", (Integer) event);
            }
            msg.setData(bundle);
            // arg2 carries the id the router assigned to this manager in attachToMainThread, so
            // the router's handler can find the manager again. what is fixed at 3.
            msg.arg2 = eventRouter.getSwitchThreadId(this);
            msg.obj = data;

            msg.sendToTarget();
        }
    }

    /**
     * 切线程
     *
     */
    public void attachToMainThread() {
        Logger.logMessage(TAG, "getMainThreadCallbackHandler: " + this);
        EventCallbackManagerBase<T> eventRouter = callback.getEventRouter();
        // Registration has to happen before postToMainThread, which asks the router for this
        // manager's switch-thread id.
        eventRouter.addSwitchThread(this);
        mainHandler = eventRouter.getHandler();
    }

    protected void addAppPlatform(JSONObject params) {
        // Null params are ignored rather than causing a failure.
        if (params == null) {
            return;
        }
        params.put("app_platform", CommonManager.getAppPlatform());
    }
}
