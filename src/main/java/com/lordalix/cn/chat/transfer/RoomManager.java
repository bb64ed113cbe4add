/*
 * Sends voice-room requests, such as room info, status, mic seats, gifts, music, permissions and
 * join or leave notices, and fans room events out to a dispatcher and RoomListener objects. Each
 * request method builds a JSONObject and sends it under a fixed event name, mostly through
 * sendRequestSimple, which returns an EventRegistration. Incoming events reach onResponse, which
 * defers to the event router when the router has a stub for the key. Otherwise onResponse calls
 * the dispatcher first and then each listener. setDispatcher(true, ...) installs the dispatcher,
 * and onFinish removes it.
 */
package com.lordalix.cn.chat.transfer;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.event.EventCallbackManagerBase;
import com.lordalix.cn.callback.base.WebSocketClient;
import com.lordalix.cn.callback.base.flag.LoadCallback;
import com.lordalix.cn.callback.base.response.ResponseMapper;
import com.lordalix.cn.chat.event.EventCallbackManager;
import com.lordalix.cn.chat.event.RequestSender;
import com.lordalix.cn.user.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class RoomManager extends RequestSender implements LoadCallback<ResponseMapper<JSONObject>> {
    private static final String TAG = "RoomManager";
    /**
     * Null until setDispatcher(true, ...) sets it; onFinish resets it to null.
     */
    private ResponseMapper<JSONObject> dispatcher;
    /**
     * Created lazily by addListener, so each reader checks it for null first.
     */
    private List<RoomListener> listeners;

    public RoomManager(WebSocketClient callback) {
        super(callback);
    }

    @Override
    public void onFinish() {
        dispatcher = null;
    }

    @Override
    public void onResponse(String key, JSONObject data) {
        EventCallbackManagerBase eventCallbackManager = getCallback().getEventRouter();
        // Keys that the router handles never reach the dispatcher or the listeners.
        if (eventCallbackManager.hasStubTransfer(key)) {
            eventCallbackManager.dispatchEvent(key, data);
        } else {
            // A local copy keeps the null check and the call on the same object.
            ResponseMapper<JSONObject> dispatcher = this.dispatcher;
            if (dispatcher != null) dispatcher.createCallback(key, data);

            // The dispatcher has already run by this point, so a missing or empty list only skips
            // the listener fan-out.
            if (listeners == null || listeners.isEmpty()) return;
            for (RoomListener listener : listeners) {
                listener.onRoomEvent(key, data);
            }
        }
    }

    @Override
    public void setDispatcher(boolean show, ResponseMapper<JSONObject> dispatcher) {
        if (show)
            this.dispatcher = dispatcher;
        else
            onFinish();
    }

    public EventCallbackManager.EventRegistration requestRoomInfo(String homeId) {
        JSONObject data = new JSONObject();
        data.put("homeId", homeId);
        data.put("token", DbHelper.getAccessTokenWs());
        return sendRequestSimple(data, "home5");
    }

    public void addListener(RoomListener roomListener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        if (!listeners.contains(roomListener)) {
            listeners.add(roomListener);
        }
    }

    public EventCallbackManager.EventRegistration sendMusic(String homeId, String musicId) {
        JSONObject data = new JSONObject();
        data.put("homeId", homeId);
        // Uses getAccessToken rather than getAccessTokenWs, as requestRoomState does.
        data.put("token", DbHelper.getAccessToken());
        data.put("musicId", musicId);
        return sendRequestSimple(data, "home9");
    }

    public EventCallbackManager.EventRegistration requestRoomStatus(String homeId) {
        JSONObject data = new JSONObject();
        data.put("homeId", homeId);
        data.put("token", DbHelper.getAccessTokenWs());
        return sendRequestSimple(data, "home7");
    }

    public EventCallbackManager.EventRegistration requestMicSeat(String homeId, int seat, String userId, String accessToken) {
        JSONObject data = new JSONObject();
        data.put("homeId", homeId);
        // Seat is sent only when it is positive, so 0 or a negative value leaves it out.
        // requestMicSeatSet always sends it.
        if (seat > 0){
            data.put("seat", seat);
        }
        // An empty userId is sent as the number -1. The accessToken parameter fills micUserId.
        data.put("adminId", TextUtils.isEmpty(userId) ? -1 : userId);
        data.put("token", DbHelper.getAccessTokenWs());
        data.put("micUserId", accessToken);
        return sendRequestSimple(data, "home4");
    }

    public EventCallbackManager.EventRegistration requestRoomExit(String homeId) {
        JSONObject data = new JSONObject();
        data.put("homeId", homeId);
        data.put("token", DbHelper.getAccessTokenWs());
        return sendRequestSimple(data, "home2");
    }

    /**
     * Carries no homeId or token, only the four game numbers.
     */
    public EventCallbackManager.EventRegistration requestGameState(int state, int countdownTime, int diamond, int totalDiamond) {
        JSONObject data = new JSONObject();
        data.put("state", state);
        data.put("countdownTime", countdownTime);
        data.put("diamond", diamond);
        data.put("totalDiamond", totalDiamond);
        return sendRequestSimple(data, "home107");
    }

    public void clearListeners() {
        if (listeners != null) listeners.clear();
    }

    public EventCallbackManager.EventRegistration requestMicSeatSet(String homeId, int seat, String userId, String accessToken) {
        JSONObject data = new JSONObject();
        data.put("homeId", homeId);
        data.put("seat", seat);
        data.put("adminId", TextUtils.isEmpty(userId) ? -1 : userId);
        data.put("token", DbHelper.getAccessTokenWs());
        data.put("micUserId", accessToken);
        return sendRequestSimple(data, "home3");
    }

    public void removeListener(RoomListener roomListener) {
        if (listeners != null) {
            listeners.remove(roomListener);
        }
    }

    public void sendUserJoin(String homeId, String content, String headImg, String nickId, String nickName, int homeCount) {
        // Join notice: messageType 5 with chatRoomType 1, matching the codes documented on
        // sendRoomMessage.
        sendRoomMessage(homeId, 5, content, 1, buildUserData(headImg, nickId, nickName, homeCount));
    }

    /**
     * Parameters land in fields that differ from their names: headImg goes to avator, nickId to
     * nickname, nickName to userId and homeCount to sex.
     */
    private JSONObject buildUserData(String headImg, String nickId, String nickName, int homeCount) {
        JSONObject data = new JSONObject();
        data.put("avator", headImg);
        data.put("nickname", nickId);
        data.put("userId", nickName);
        data.put("sex", homeCount);
        return data;
    }

    public EventCallbackManager.EventRegistration sendGift(String homeId, int count, String giftId, List<String> userIds, String type) {
        return buildGiftRequest(homeId, count, giftId, userIds, type);
    }

    public EventCallbackManager.EventRegistration sendGiftDefault(String homeId, int count, String giftId, List<String> userIds) {
        // Same as sendGift, with type fixed to "4".
        return buildGiftRequest(homeId, count, giftId, userIds, "4");
    }

    private EventCallbackManager.EventRegistration buildGiftRequest(String homeId, int count, String giftId, List<String> userIds, String type) {
        JSONObject data = new JSONObject();
        data.put("homeId", homeId);
        data.put("token", DbHelper.getAccessTokenWs());
        data.put("count", count);
        data.put("giftId", giftId);
        data.put("userIds", userIds);
        data.put("type", type);
        // A count of 0 adds clear=true, so count 0 sends count 0 plus clear true. Any other count
        // leaves the flag out.
        if (count == 0) data.put("clear", true);
        return sendRequestSimple(data, "home8");
    }

    /**
     * Same payload as buildGiftRequest, but type is fixed to "2" and knapsacksType is added. The
     * clear flag for count 0 works the same way.
     */
    public EventCallbackManager.EventRegistration sendKnapsackGift(String homeId, int count, String giftId, List<String> userIds, int knapsacksType) {
        JSONObject data = new JSONObject();
        data.put("homeId", homeId);
        data.put("token", DbHelper.getAccessTokenWs());
        data.put("count", count);
        data.put("giftId", giftId);
        data.put("userIds", userIds);
        data.put("type", "2");
        data.put("knapsacksType", knapsacksType);
        if (count == 0) data.put("clear", true);
        return sendRequestSimple(data, "home8");
    }

    public void sendUserLeave(String homeId, String content, String headImg, String nickId, String nickName, int homeCount) {
        // Leave notice: messageType 3 with chatRoomType 0.
        sendRoomMessage(homeId, 3, content, 0, buildUserData(headImg, nickId, nickName, homeCount));
    }

    /**
     * @param messageType  3: 用户离开房间 ，5：加入房间
     * @param chatRoomType 0：离开房间 ，1：加入房间
     */
    public void sendRoomMessage(String homeId, int messageType, String msg, int chatRoomType, JSONObject userData) {
        JSONObject data = new JSONObject();
        data.put("homeId", homeId);
        data.put("messageType", messageType);
        data.put("chatRoomType", chatRoomType);
        data.put("msg", msg);
        if (userData != null) {
            data.put("userData", userData);
        }
        // Sent with send rather than sendRequestSimple, so no EventRegistration is returned and no
        // token is attached.
        send(data, "home1");
    }

    public EventCallbackManager.EventRegistration requestUserAuthor(String homeId, String userId, int author) {
        JSONObject data = new JSONObject();
        data.put("homeId", homeId);
        data.put("token", DbHelper.getAccessTokenWs());
        data.put("userId", userId);
        data.put("author", author);
        return sendRequestSimple(data, "home6");
    }

    public EventCallbackManager.EventRegistration requestRoomState(String homeId, boolean state) {
        JSONObject data = new JSONObject();
        data.put("homeId", homeId);
        data.put("token", DbHelper.getAccessToken());
        data.put("state", state);
        return sendRequestSimple(data, "home10");
    }

    /**
     * Receives every event the router does not take, after the dispatcher has been called.
     */
    public interface RoomListener {
        void onRoomEvent(String key, JSONObject data);
    }
}
