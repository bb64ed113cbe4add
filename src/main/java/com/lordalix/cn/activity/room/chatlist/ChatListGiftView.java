/*
 * Pager page for gift messages that passes ChatListListener calls to its RoomMidChatView in the
 * same way as the full-list page. It uses its own layout and skips both the left-margin reset and
 * the first-load scrolling. Gift lists from ChatListDataListener go through the same setMessages
 * path as ordinary message lists.
 */
package com.lordalix.cn.activity.room.chatlist;

import android.content.Context;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.main.RoomMidChatView;
import com.lordalix.cn.activity.room.main.model.RoomChatMsgModel;
import com.lordalix.cn.data.json.JsonResponse;

import java.util.List;

public class ChatListGiftView extends MPagerSub1View implements ChatListListener, ChatListDataListener {
    @BindView(R.id.room_right_chat_view)
    RoomMidChatView roomRightChatView;
    private RoomHomeController chatHost;

    public ChatListGiftView(Context context, String title) {
        super(context, title);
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
        // Unlike the full-list page, no bottom check or scroll follows here.
        roomRightChatView.setMessages(messages);
    }

    @Override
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
    public void showGiftList(List<RoomChatMsgModel> giftModels) {
        // Gift models take the same path as any message list, so they end up in setMessages.
        showMessageList(giftModels);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sub_chat_list_info_1;
    }
}
