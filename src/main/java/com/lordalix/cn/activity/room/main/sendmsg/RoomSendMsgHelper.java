/*
 * Builds entries for a room's chat list and hands each one to the listener inside a
 * ChatListenerHolder. Simulated and operator messages are added as they are, while user chat items
 * are filled from the locally stored wallet and dress data plus the current room member. Remote
 * sends first pass checkCannotSpeak, then call the session API, and the text that comes back is
 * added through sendChatItem. The room, current user and holder are shared fields: messages reach
 * the list only after setChatMsgListener, and release detaches the holder.
 */
package com.lordalix.cn.activity.room.main.sendmsg;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.callback.Releasable;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.db.model.UserDressModel;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.model.user3.MyInfoModel;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.activity.room.main.sub.ChatListenerHolder;
import com.lordalix.cn.activity.room.main.model.RoomChatMsgModel;

public class RoomSendMsgHelper implements Releasable {
    private final String logTag = "RoomSendMsgHelper";
    private JoinRoomInfoModel.HomeInfo room;
    private JoinRoomInfoModel.OwnerInfo currentUser;

    private ChatListenerHolder listenerHolder;

    /**
     * Neither value is checked here, but the remote send paths dereference both without a null
     * check, so both must be set before any remote send.
     */
    public RoomSendMsgHelper(JoinRoomInfoModel.HomeInfo room, JoinRoomInfoModel.OwnerInfo currentUser) {
        this.room = room;
        this.currentUser = currentUser;
    }

    /**
     * Replaces both values together; later speak checks, request parameters and chat items read
     * the new ones.
     */
    public void setRoomAndUser(JoinRoomInfoModel.HomeInfo room, JoinRoomInfoModel.OwnerInfo currentUser) {
        this.room = room;
        this.currentUser = currentUser;
    }

    public void setChatMsgListener(ChatListenerHolder listener) {
        this.listenerHolder = listener;
    }

    /**
     * The colour travels in the rank field, and the item carries no sender data, only a fixed key
     * and the text.
     */
    public void sendSimulateMsg(String content, @ColorInt int color) {
        RoomChatMsgModel msgModel = new RoomChatMsgModel();
        msgModel.setKey("room_simulate_msg");
        msgModel.setMessage(content);
        msgModel.setRank(color);
        if (listenerHolder != null) {
            listenerHolder.getListener().onMessageAdded(msgModel);
        } else {
            Logger.logVerbose(logTag, "sendOpMsg: roomChatMsgListenerWrapper == null");
        }
    }

    /**
     * Unlike sendChatItem, this path logs instead of silently dropping when no holder is attached.
     */
    public void sendOpMessage(String content) {
        RoomChatMsgModel chatItem = new RoomChatMsgModel();
        chatItem.setKey("room_op_msg");
        chatItem.setMessage(content);
        if (listenerHolder != null) {
            listenerHolder.getListener().onMessageAdded(chatItem);
        } else {
            Logger.logVerbose(logTag, "sendOpMsg: roomChatMsgListenerWrapper == null");
        }
    }

    /**
     * Empty or null content is logged and dropped before anything else, and with no holder the
     * method returns without building or logging anything.
     */
    public void sendChatItem(int type, String content) {
        if (TextUtils.isEmpty(content)) {
            Logger.logDebug(logTag, "assembleMsgChatItem: content 为空");
            return;
        }
        if (listenerHolder != null) {
            // Both database records are used without null checks, so they must already exist when
            // a chat item is built.
            final MyInfoModel userInfo = DbHelper.getMyWallet();
            final UserDressModel dressInfo = DbHelper.getMyInfo();
            final RoomChatMsgModel chatItem = new RoomChatMsgModel();
            chatItem.setNotifyEnabled(true);
            chatItem.setBackground(userInfo.getAvator());
            chatItem.setUserId(userInfo.getUserId());
            chatItem.setNobleId(userInfo.getNobleId());
            chatItem.setSex(userInfo.getSex());
            chatItem.setMultiplier(userInfo.getGradeId());
            chatItem.setRead(userInfo.isBirthDay());
            chatItem.setNickname(userInfo.getNickname());
            chatItem.setGradeIcon(userInfo.getGradeIcon());
            chatItem.setWelcomeColor(userInfo.getGradeWelcomeColor());
            chatItem.setNickColors(userInfo.getGradeNicknameColor());
            userInfo.getBubble();
            chatItem.setRoomId(userInfo.getBubble());
            chatItem.setRemark(userInfo.getBubble());
            chatItem.setSlogan(userInfo.getBubbleColor());
            chatItem.setSubtitle(userInfo.getAvatar());
            chatItem.setSignature(userInfo.getNameplate());
            chatItem.setNobleName(userInfo.getBusinessCard());
            chatItem.setIconUrl(userInfo.getSpecialEffect());
            chatItem.setExtraTip(userInfo.getOptical());
            chatItem.setColor(userInfo.getCar());
            chatItem.setBannerUrl(dressInfo.getAndroidMedalImg());
            chatItem.setNotice(dressInfo.getAndroidTaillight());

            // With no current user, the new and level fields keep the model's defaults.
            if (currentUser != null) {
                chatItem.setNew(currentUser.isNew());
                chatItem.setLevel(currentUser.getAuthor());
            }
            chatItem.setMessage(content);
            // Every item built here gets this key whatever the type, and the type alone tells the
            // two remote paths apart.
            chatItem.setKey("home101");
            chatItem.setMsgType(type);

            listenerHolder.getListener().onMessageAdded(chatItem);
        }
    }

    /**
     * Uses message type 3 with a last argument of 0, and empty content is not rejected before the
     * request.
     */
    @SuppressLint("CheckResult")
    public void sendRemoteMessage(String content) {
        if (checkCannotSpeak()) {
            return;
        }
        final String userId = currentUser.getUserId();
        ApiFactory.getSessionApi().sendHomeMessage(userId, room.getId(), 3, content, 0)
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object content) throws Exception {
                        String message;
                        // The reply is used only if it is a JSONObject, whose msg field is read,
                        // or a plain String; any other type adds nothing.
                        if (content instanceof JSONObject) {
                            message =  ((JSONObject) content).getString("msg");
                            // If msg is missing or empty, the emptiness check in sendChatItem
                            // drops the item.
                            buildAndSendChatItem(3, message);
                        } else if (content instanceof String) {
                            message = (String) content;
                            buildAndSendChatItem(3, message);
                        }

                    }
                });
    }


    /**
     * 尝试走公聊流程，请求返回后添加消息到列表。
     * @return true：确实有走公聊流程；false：没有走公聊流程。
     */
    @SuppressLint("CheckResult")
    public boolean trySendRemoteMessage(String content) {
        if (checkCannotSpeak()) {
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        final String userId = currentUser.getUserId();
        ApiFactory.getSessionApi().sendHomeMessage(userId, room.getId(), 5, content, 1)
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object content) throws Exception {
                        String message;
                        if (content instanceof JSONObject) {
                            message = ((JSONObject) content).getString("msg");
                            buildAndSendChatItem(5, message);
                        } else if (content instanceof String) {
                            message = (String) content;
                            buildAndSendChatItem(5, message);
                        }
                    }
                });
        // True means only that the request was subscribed; the chat item appears later, and only
        // if a usable reply arrives.
        return true;
    }

    /**
     * Sending the reply through sendChatItem keeps its empty-content and missing-holder handling
     * on this path.
     */
    private void buildAndSendChatItem(int type, String content) {
        // 发送消息
        sendChatItem(type, content);
    }

    /**
     * The closed-screen check runs before the mute check, so one toast at most is shown and a
     * muted user in a closed room sees only the first. Both fields must be non-null here.
     */
    private boolean checkCannotSpeak() {
        if (!room.isPublic()) {
            showToast("公屏已关闭");
            return true;
        }
        if (currentUser.isForbidden()) {
            showToast("您已被禁言");
            return true;
        }
        return false;
    }

    /**
     * Only the holder is cleared: room and user stay, remote requests can still be sent, and
     * replies or local messages that arrive afterwards are logged or dropped.
     */
    @Override
    public void release() {
        this.listenerHolder = null;
    }

    private void showToast(String msg) {
        ToastUtils2.showUpdatingToast(msg);
    }
}
