/*
 * Pager page that shows the full chat message list by passing each ChatListListener call to one
 * RoomMidChatView taken from its layout. The host controller is handed on through setChatHost.
 * Messages arrive either as a whole list or one at a time, and JSON responses are parsed into
 * models by the chat view itself. A flag makes only the first list delivery force a jump to the
 * bottom.
 */
package com.lordalix.cn.activity.room.chatlist;

import android.content.Context;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.main.RoomMidChatView;
import com.lordalix.cn.activity.room.main.model.RoomChatMsgModel;
import com.lordalix.cn.data.json.JsonResponse;

import java.util.List;

public class ChatListAllView extends MPagerSub1View implements ChatListListener {
    @BindView(R.id.room_right_chat_view)
    RoomMidChatView roomRightChatView;
    private RoomHomeController chatHost;
    /**
     * Stays true until the first showMessageList call; after that, list updates skip the forced
     * scrollToBottom.
     */
    private boolean isFirstLoad = true;

    /**
     * The chat view must already be bound when super returns, since it is used on the next line;
     * if it were still null this would throw a NullPointerException.
     */
    public ChatListAllView(Context context, String title) {
        super(context, title);
        roomRightChatView.resetLeftMargin();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setChatHost(RoomHomeController chatHost) {
        this.chatHost = chatHost;
        roomRightChatView.onHomeInfo(chatHost);
    }

    @Override
    public void clearMessages() {
        roomRightChatView.scrollToBottom(false);
    }

    @Override
    public void showMessageList(List<RoomChatMsgModel> messages) {
        roomRightChatView.setMessages(messages);
        // Runs on every list delivery, before the one-time scroll below.
        roomRightChatView.checkRightViewFirstBottomNow();

        if (isFirstLoad) {
            roomRightChatView.scrollToBottom(false);
        }
        // Cleared after every call, so even an empty first list uses up the one-time scroll.
        isFirstLoad = false;
    }

    @Override
    @Nullable
    public RoomChatMsgModel parseMessage(JsonResponse<JSONObject> jsonResponse) {
        return roomRightChatView.addMessage(jsonResponse);
    }

    @Override
    public void refreshChatView() {
        roomRightChatView.updateList();
    }

    @Override
    public void addMessage(RoomChatMsgModel chatModel) {
        roomRightChatView.addNewMessage(chatModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sub_chat_list_info;
    }

    public void setAutoScroll(boolean autoScroll) {
        roomRightChatView.updateListInternal(autoScroll);
    }


}
