/*
 * Contract for a chat list page: attach a host controller, replace or clear the shown messages,
 * add single messages, parse JSON responses into message models, and refresh the view.
 */
package com.lordalix.cn.activity.room.chatlist;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.main.model.RoomChatMsgModel;
import com.lordalix.cn.data.json.JsonResponse;

import java.util.List;

public interface ChatListListener {
    void setChatHost(RoomHomeController chatHost);

    void clearMessages();

    void showMessageList(List<RoomChatMsgModel> messages);

    /**
     * Callers must handle a null result before passing it on to addMessage.
     */
    @Nullable
    RoomChatMsgModel parseMessage(JsonResponse<JSONObject> jsonResponse);

    void refreshChatView();

    void addMessage(RoomChatMsgModel chatModel);
}
