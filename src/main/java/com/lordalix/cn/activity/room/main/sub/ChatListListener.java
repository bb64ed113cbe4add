package com.lordalix.cn.activity.room.main.sub;

import com.lordalix.cn.activity.room.main.model.RoomChatMsgModel;

import java.util.List;

/**
 * Receives chat list changes. ChatListenerHolder forwards to it, and RoomChatListView implements
 * it.
 */
public interface ChatListListener {

    void setAllMessages(List<RoomChatMsgModel> msgList);

    void onMessageAdded(RoomChatMsgModel msg);

    void onRefresh();
}
