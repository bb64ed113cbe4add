package com.lordalix.cn.activity.room.main.sub;

import com.lordalix.cn.activity.room.main.model.RoomChatMsgModel;

import java.util.List;

/**
 * Lets a caller replace the whole message list or clear it.
 */
public interface ChatListUpdater {
    void updateList(List<RoomChatMsgModel> list);

    void clearList();
}
