/*
 * Receives a list of gift message models to display.
 */
package com.lordalix.cn.activity.room.chatlist;

import com.lordalix.cn.activity.room.main.model.RoomChatMsgModel;

import java.util.List;

public interface ChatListDataListener {
    void showGiftList(List<RoomChatMsgModel> giftModels);
}
