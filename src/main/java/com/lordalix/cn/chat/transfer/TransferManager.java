/*
 * Receives chat events from the socket and sends chat messages over the socket or over HTTP.
 * onResponse first shows the "msg" of any nonzero "code" inside "response" as a toast and stops.
 * Otherwise, events that have a registration in the client's event router are dispatched there.
 * Any other event is handled only after setDispatcher has stored an active callback: "user208"
 * revokes a message, and every other event is parsed as an ImMessage, filtered, timestamped and
 * passed to postToMainThread. eventCallback passes each message to the listener list managed
 * through updateListener.
 */
package com.lordalix.cn.chat.transfer;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.event.EventCallbackManagerBase;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.callback.base.ReservedPlaceholder;
import com.lordalix.cn.callback.base.WebSocketClient;
import com.lordalix.cn.callback.base.flag.BooleanCallback;
import com.lordalix.cn.callback.base.flag.DataLoadCallback;
import com.lordalix.cn.chat.event.RequestSender;
import com.lordalix.cn.callback.base.response.SingleValueCallback;
import com.lordalix.cn.callback.base.response.ResponseMapper;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.model.im.ImMessage;
import com.lordalix.cn.user.DbHelper;

import io.netty.channel.ChannelFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

public class TransferManager extends RequestSender implements DataLoadCallback, BooleanCallback {

    private static final String TAG = "TransferManager";
    private ScheduledFuture<?> scheduledTask;
    /**
     * Set by setDispatcher(true, ...). While it is null, onResponse drops unrouted events and
     * dispatch does nothing.
     */
    private ResponseMapper<ImMessage> activeCallback;
    private List<SingleValueCallback<ImMessage>> listeners;
    /**
     * Installed as activeCallback by onResult(true). It hands each message to every registered
     * listener in the order they were added, and always returns null.
     */
    ResponseMapper<ImMessage> eventCallback = new ResponseMapper<ImMessage>() {
        @Override
        public ReservedPlaceholder createCallback(String event, ImMessage data) {
            if (listeners.isEmpty()) {
                Logger.logFile(TAG, "eventCallback: listObserver empty");
                return null;
            }

            for (SingleValueCallback<ImMessage> listener : listeners) {
               listener.accept(data);
            }
            return null;
        }
    };


    @Override
    public void onResponse(String event, final JSONObject json) {
        JSONObject resJson = json.getJSONObject("response");
        // Only a nonzero "code" inside "response" stops processing; a missing "response" or a
        // missing code lets the event continue.
        if (resJson != null && resJson.containsKey("code") && resJson.getInteger("code") != 0) {
            ToastUtil.showToast(resJson.getString("msg"));
            return;
        }
        EventCallbackManagerBase<String> eventRouter = callback.getEventRouter();
        // Events with a registration take precedence over the activeCallback path below.
        if (eventRouter.hasStubTransfer(event)) {
            eventRouter.dispatchEvent(event, json);
        } else if (activeCallback != null) {
            if (event.equals("user208")) {
                long messageId = json.getJSONObject("data").getLongValue("messageId");
                String userId = json.getJSONObject("data").getString("userId");
                ImHelper.getInstance().revokeMessage(messageId, userId);
            } else {
                ImMessage data = json.getObject("data", ImMessage.class);
                // Drops a returned message whose sender and recipient are both the current user.
                if (event.equals("returnOneChat") && data.getToUid().equals(DbHelper.getUserId2()) && data.getUserId().equals(DbHelper.getUserId2())) {
                    return;
                }
                if (event.equals("oneChat")) {
                    // Marks unread only when all of these hold: the sender is not the current
                    // account and not the stored user id; the message is not both stranger and
                    // small-notes; it is not say-hello; and a stranger message without small notes
                    // also needs a nonzero wallet stranger value. Example: stranger true,
                    // small-notes false, wallet stranger 0 gives no unread post.
                    if (!ImHelper.getInstance().isCurrentAccount(data.getUserId()) && (!DbHelper.getUserId2().equals(data.getUserId()) && (!data.isStranger() || !data.isSmallNotes()) && ((!data.isStranger() || data.isSmallNotes() || DbHelper.getMyWallet().getStranger() != 0) && !data.getSayHello()))) {
                        ImHelper.postUnreadState(true, 1);
                    }
                }
                // Uses the reply's "timeStamp" if present, otherwise the local clock.
                data.setTimeStamp(json.getLong("timeStamp") == null ? System.currentTimeMillis() : json.getLong("timeStamp"));
                postToMainThread(event, data);
            }
        }
    }


    @Override
    public void onResult(boolean active) throws Exception {
        // Passing false calls onFinish, which is empty here, so activeCallback keeps whatever was
        // stored before.
        setDispatcher(active, eventCallback);
    }

    public TransferManager(WebSocketClient callback) {
        super(callback);
        attachToMainThread();
        // Created once per instance; eventCallback reads it without a null check.
        listeners = new ArrayList<>();
    }

    private void addListener(SingleValueCallback<ImMessage> listener) {
        // contains uses equals, so registering the same listener twice keeps only one entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void dispatch(String event, Object model) {
        // Models that are not ImMessage are ignored.
        if (model instanceof ImMessage) {
            if (activeCallback != null) {
                activeCallback.createCallback(event, (ImMessage) model);
            }
        }
    }

    public ChannelFuture sendRevoke(String fromId, String toUid, String messageId) {
        JSONObject json = new JSONObject();
        json.put("fromId", fromId);
        json.put("toUid", toUid);
        json.put("messageId", messageId);
        // Sends the message id as given, together with the current send time.
        json.put("timestamp", System.currentTimeMillis());
        return send(json, "revoke");
    }

    /**
     * duration 0 and an empty h5map are left out of the payload. messageId is the send time in
     * milliseconds, and the grade fields come from the stored wallet.
     */
    private ChannelFuture sendOneChat(String toUid, int msgType, String content, int duration, String h5map, String transfer) {
        JSONObject json = new JSONObject();
        if (duration != 0)
            json.put("duration", duration);
        if (!TextUtils.isEmpty(h5map))
            json.put("h5map", h5map);
        json.put("toUid", toUid);
        json.put("msgType", msgType);
        json.put("content", content);
        json.put("messageId", System.currentTimeMillis());
        json.put("gradeId", DbHelper.getMyWallet().getGradeId());
        json.put("gradeIcon", DbHelper.getMyWallet().getGradeIcon());
        json.put("transfer", transfer);
        return send(json, "oneChat");
    }

    public void sendChatMessage(ImMessage msg) {
        final String toUid = msg.getToUid();
        final int msgType = msg.getMsgType();
        final String content = msg.getContent();
        final int duration = msg.getDuration();
        final String transfer = msg.getTransfer();
        // Type 9 goes through sendChat with the transfer value; every other type uses
        // sendChatNoTransfer, which drops it. The HTTP response is ignored in both cases.
        if (msgType == 9) {
            ApiFactory.getApiService()
                    .sendChat(content, String.valueOf(System.currentTimeMillis()), msgType, toUid, duration, transfer)
                    .compose(RequestTransformer.transformDefault())
                    .subscribe(new SimpleObserver<Object>() {

                        @Override
                        public void onNext(@NonNull Object o) {

                        }
                    });
        } else
            ApiFactory.getApiService()
                    .sendChatNoTransfer(content, String.valueOf(System.currentTimeMillis()), msgType, toUid, duration)
                    .compose(RequestTransformer.transformDefault())
                    .subscribe(new SimpleObserver<Object>() {

                        @Override
                        public void onNext(@NonNull Object o) {

                        }
                    });
    }



    //带转站标识的
    public void sendTransferMessage(ImMessage msg) {
        // Unlike sendChatMessage, this always uses sendChat with the transfer value, whatever the
        // msgType.
        final String toUid = msg.getToUid();
        final int msgType = msg.getMsgType();
        final String content = msg.getContent();
        final int duration = msg.getDuration();
        final String transfer = msg.getTransfer();
        ApiFactory.getApiService()
                .sendChat(content, String.valueOf(System.currentTimeMillis()), msgType, toUid, duration, transfer)
                .compose(RequestTransformer.transformDefault())
                .subscribe(new SimpleObserver<Object>() {

                    @Override
                    public void onNext(@NonNull Object o) {

                    }
                });
    }

    @Override
    public void setDispatcher(boolean activity, ResponseMapper<ImMessage> responseCallback) throws Exception {
        // true replaces the stored callback, even with null; false defers to onFinish.
        if (activity) {
            activeCallback = responseCallback;
        } else {
            onFinish();
        }
    }

    private void removeListener(SingleValueCallback<ImMessage> listener) {
        listeners.remove(listener);
    }

    /**
     * true registers the listener if it is absent; false removes it.
     */
    public void updateListener(boolean add, SingleValueCallback<ImMessage> fragChat) {
        if (add) {
            addListener(fragChat);
        } else {
            removeListener(fragChat);
        }
    }

    /**
     * Empty, so deactivating does not clear activeCallback or the listener list.
     */
    @Override
    public void onFinish() throws Exception {
    }
}
