/*
 * Handles broadcast-hall traffic over the shared WebSocket client: it sends bind requests,
 * ordinary broadcasts and paid broadcasts, and turns incoming events into ChatMessage objects.
 * Incoming responses enter through onResponse. The event router may take the key first; otherwise
 * processEvent parses the payload and posts it under its key with postToMainThread. dispatch
 * forwards ChatMessage values to the current dispatcher, normally listDispatcher, which calls each
 * registered listener whose key equals the event key. Until onResult(true) or setDispatcher(true,
 * ...) installs a dispatcher, dispatch drops every value.
 */
package com.lordalix.cn.chat.transfer;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.event.EventCallbackManagerBase;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.callback.base.ReservedPlaceholder;
import com.lordalix.cn.callback.base.WebSocketClient;
import com.lordalix.cn.callback.base.flag.ResultListener;
import com.lordalix.cn.callback.base.response.ResponseMapper;
import com.lordalix.cn.callback.base.response.SingleValueCallback;
import com.lordalix.cn.chat.event.EventCallbackManager;
import com.lordalix.cn.chat.event.RequestSender;
import com.lordalix.cn.message.ChatMessage;
import com.lordalix.cn.model.im.SelectableUser;
import com.lordalix.cn.tools.at_edittext.MentionUser;
import com.lordalix.cn.user.DbHelper;

import io.netty.channel.ChannelFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 喇叭广播处理
 */

public class BroadcastHallManager extends RequestSender implements ResultListener {
    private static final String TAG = "BroadcastHallManager";
    private ResponseMapper<ChatMessage> dispatcher;
    /**
     * Fans one message out to listeners by exact key match. With listeners keyed "a" and "b", an
     * event keyed "a" reaches only the first. Several listeners may share a key, and each of them
     * is called. The method always returns null.
     */
    ResponseMapper<ChatMessage> listDispatcher = new ResponseMapper<ChatMessage>() {
        @Override
        public ReservedPlaceholder createCallback(String value, ChatMessage data) {
            if (listeners.isEmpty())
                return null;

            for (KeyedCallback listener : listeners) {
                if (listener.getKey().equals(value))
                    listener.accept(data);
            }

            return null;
        }
    };
    /**
     * Holds the last value passed to sendBindState; rebindIfNeeded reads it to decide whether to
     * send a bind request again.
     */
    private boolean bindRequested;
    /**
     * Registered listeners. addListener keeps null and duplicate entries out of it, and onFinish
     * empties it.
     */
    private ArrayList<DefaultKeyedCallback<ChatMessage>> listeners = new ArrayList<>();
    public BroadcastHallManager(WebSocketClient callback) {
        super(callback);
        attachToMainThread();
    }

    private void processEvent(final String key, JSONObject msgData){
        // radio119 carries its payload under "data", other events under "response"
        JSONObject data;
        if (key.equals("radio119")){
            data = msgData.getJSONObject("data");
        }else {
            data = msgData.getJSONObject("response");
        }
        // A missing payload object is logged and dropped, so nothing is posted for that key.
        if (data == null) {
            Logger.logVerbose(TAG, "BroadcastHallManager processEvent: 获取 key 失败");
            return;
        }
        // fastjson maps payload fields onto ChatMessage by name. Which listeners see the message
        // later depends on the event key, not on the message content.
        ChatMessage mData = data.toJavaObject(ChatMessage.class);
        postToMainThread(key, mData);
    }

    @Override
    public void onResult(boolean enable) {
        // true installs listDispatcher. false goes through setDispatcher to onFinish, which clears
        // the listeners but leaves the dispatcher field unchanged.
        setDispatcher(enable, listDispatcher);
    }

    @Override
    public void onFinish() {
        listeners.clear();
    }

    @Override
    public void onResponse(final String key, final JSONObject data) {
        EventCallbackManagerBase eventCallbackManager = getCallback().getEventRouter();
        // When the router has a stub for this key, it receives the raw data first and is given
        // processEvent as the action to run. Otherwise the event is parsed at once.
        if (eventCallbackManager.hasStubTransfer(key)){
            eventCallbackManager.dispatchEventData(key, data, () -> processEvent(key, data));
        }else {

            processEvent(key, data);
        }
    }

    @Override
    public void setDispatcher(boolean show, ResponseMapper<ChatMessage> dispatcher) {
        if (show)
            this.dispatcher = dispatcher;
        else
            onFinish();
    }

    @Override
    public void dispatch(String key, Object data) {
        // The field is read into a local once, so the null check and the call use the same object.
        // Values that are not ChatMessage are ignored.
        ResponseMapper<ChatMessage> dispatcher = this.dispatcher;
        if (dispatcher != null && data instanceof ChatMessage)
            dispatcher.createCallback(key, (ChatMessage) data);
    }

    public ChannelFuture sendBindState(boolean bind) {
        JSONObject data = new JSONObject();
        data.put("bind", bind);
        // The flag is recorded before sending, so it reflects the request whatever the send
        // returns.
        bindRequested = bind;
        return send(data, "user205");
    }

    public void addListener(DefaultKeyedCallback<ChatMessage> questionDetailManagerDefaultKeyedCallback) {
        // Null callbacks and callbacks already in the list are ignored; membership is decided by
        // contains, which uses equals.
        if (questionDetailManagerDefaultKeyedCallback != null && !listeners.contains(questionDetailManagerDefaultKeyedCallback)) {
            listeners.add(questionDetailManagerDefaultKeyedCallback);
        }
    }

    public void rebindIfNeeded() {
        if (this.bindRequested) {
            this.sendBindState(true);
        }
    }

    /**
     * 用以复位隐藏头条
     */
    public void sendEmptyBroadcast() {
        // Posts an empty ChatMessage under a fixed key, so only listeners registered with exactly
        // that key receive it.
        ChatMessage empty = new ChatMessage();
        postToMainThread("隐藏头条广播内容", empty);
    }

    public void removeListener(DefaultKeyedCallback<ChatMessage> questionDetailManagerDefaultKeyedCallback) {
        if (questionDetailManagerDefaultKeyedCallback != null && listeners.contains(questionDetailManagerDefaultKeyedCallback)) {
            listeners.remove(questionDetailManagerDefaultKeyedCallback);
        }
    }

    public EventCallbackManager.EventRegistration sendCommonMessage(String homeId, String content, ContentType type, String replyContent, int replyContentType, HashMap<String, MentionUser> selectedMentionUser, String replyNickName) {
        // A null or empty homeId becomes "" before it is used, both for the request parameters and
        // for the homeId field.
        if (TextUtils.isEmpty(homeId)) homeId = "";
        JSONObject data = buildMessageParams(homeId, "普通广播消息");
        data.put("homeId", homeId);
        data.put("token", DbHelper.getAccessTokenWs());
        data.put("content", content);
        // Enums are sent as ordinals, so TEXT goes out as 1 and COMMON as 1. Reordering either
        // enum changes the values sent.
        data.put("contentType", type.ordinal());
        data.put("messageType", MessageType.COMMON.ordinal());
        // Reply fields are added only when a reply nickname is given, and that nickname is what
        // fills replyUserId.
        if (!TextUtils.isEmpty(replyNickName)){
            data.put("replyContent", replyContent);
            data.put("replyContentType", replyContentType);
            data.put("replyUserId", replyNickName);

        }
        // Only each MentionUser's userId and nickname are copied, and the map keys are ignored. An
        // empty map sends no reminds field.
        if (selectedMentionUser != null && !selectedMentionUser.isEmpty()){
            List<SelectableUser> users = new ArrayList<>();

            for (Map.Entry<String, MentionUser> entry : selectedMentionUser.entrySet()) {
                SelectableUser user = new SelectableUser();
                MentionUser value = entry.getValue();
                user.setUserId(value.getUserId());
                user.setNickname(value.getNickname());
                users.add(user);
            }
            data.put("reminds", users);
        }
        return sendRequestSimple(data, "radio11");
    }

    /**
     * Builds a paid broadcast in the same way as sendCommonMessage. It adds userId and price,
     * leaves out token and replyContentType, and is tagged HEADLINE, sent as 2. It goes to the
     * same radio11 event.
     */
    public EventCallbackManager.EventRegistration sendHeadlineMessage(String homeId, String userId, String content, String price, ContentType type, String replyNickName, String replyContent, HashMap<String, MentionUser> selectedMentionUser) {
        if (TextUtils.isEmpty(homeId)) homeId = "";
        JSONObject data = buildMessageParams(homeId, "付费广播消息");
        data.put("homeId", homeId);
        data.put("userId", userId);
        data.put("content", content);
        data.put("price", price);
        data.put("contentType", type.ordinal());
        data.put("messageType", MessageType.HEADLINE.ordinal());

        if (!TextUtils.isEmpty(replyNickName)){
            data.put("replyContent", replyContent);
            data.put("replyUserId", replyNickName);
        }

        if (selectedMentionUser != null && !selectedMentionUser.isEmpty()){
            List<SelectableUser> users = new ArrayList<>();

            for (Map.Entry<String, MentionUser> entry : selectedMentionUser.entrySet()) {
                SelectableUser user = new SelectableUser();
                MentionUser value = entry.getValue();
                user.setUserId(value.getUserId());
                user.setNickname(value.getNickname());
                users.add(user);
            }
            data.put("reminds", users);
        }
        return sendRequestSimple(data, "radio11");
    }

    /**
     * Ordinal positions are the values placed in the request, so NULL is 0.
     */
    public enum MessageType{
        NULL,COMMON,HEADLINE,SYSTEM,DELETE,REVOKE,LOVE_520
    }
    public enum ContentType{
        NULL,TEXT,PIC,EMOTION,LOVE_520
    }

    /**
     * A callback carrying the key that listDispatcher compares with event keys.
     */
    interface KeyedCallback<T> extends SingleValueCallback<T> {
        String getKey();
    }

    public static class DefaultKeyedCallback<T> implements KeyedCallback<T> {
        private String key;

        public DefaultKeyedCallback(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }

        /**
         * Does nothing unless overridden, so a plain instance receives messages without reacting
         * to them.
         */
        @Override
        public void accept(T value) {

        }
    }
}
