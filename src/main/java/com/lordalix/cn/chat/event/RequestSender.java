/*
 * Wraps a JSON payload, an event key and optional extension data in an EventMessage and hands it
 * to the WebSocket client held by the base class. doSend writes the message and returns Netty's
 * ChannelFuture. doSendWithCallback routes the message through sendAndRoute and returns the
 * registration that callers attach listeners to. onResponse does nothing here, leaving reply
 * handling to subclasses.
 */
package com.lordalix.cn.chat.event;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.websocket.client.WebSocketClientBase;
import com.ixrivex.common_data.network.event.manager.EventManagerBase;
import com.lordalix.cn.callback.base.WebSocketClient;
import com.lordalix.cn.data.model.EventMessage;

import io.netty.channel.ChannelFuture;

public class RequestSender extends EventManagerBase<String> {


    public RequestSender(WebSocketClientBase<String> callback) {
        super(callback);
    }

    @Override
    protected EventCallbackManager.EventRegistration doSendWithCallback(JSONObject object, JSONObject ext, String event) {
        EventMessage msg = new EventMessage();
        msg.setKey(event);
        msg.setData(object);
        // ext is set only when given, so a null argument leaves the message's own default.
        if (ext != null) {
            msg.setExt(ext);
        }
        // The cast requires the client's sendAndRoute to return an
        // EventCallbackManager.EventRegistration.
        return (EventCallbackManager.EventRegistration) callback.sendAndRoute(msg);
    }

    @Override
    public void onResponse(String event, JSONObject jsonObject) {

    }

    @Override
    protected ChannelFuture doSend(JSONObject object, JSONObject ext, String event) {
        EventMessage msg = new EventMessage();
        msg.setKey(event);
        msg.setData(object);
        // Only this plain-send path stamps the current time; the routed path leaves the timestamp
        // unset.
        msg.setTimeStamp(System.currentTimeMillis());
        if (ext != null) {
            msg.setExt(ext);
        }
        return callback.sendMessage(msg);
    }

    @Override
    protected EventCallbackManager.EventRegistration sendRequestSimple(JSONObject object, String method) {
        // Routed send with no extension data.
        return doSendWithCallback(object, null, method);
    }

    @Override
    public WebSocketClient getCallback() {
        return (WebSocketClient) super.getCallback();
    }
}
