package com.lordalix.cn.activity.room.main.sub;

import com.lordalix.cn.activity.room.main.model.RoomChatMsgModel;

import java.util.List;

/**
 * Forwards to an optional listener. While none is set, every dispatch call does nothing.
 */
public class ChatListenerHolder {

    ChatListListener listener;

    public ChatListListener getListener() {
        return listener;
    }

    public void dispatchAllMessages(List<RoomChatMsgModel> list) {
        if (listener != null) {
            listener.setAllMessages(list);
        }
    }

    /**
     * Callers must handle Exception because of this declaration.
     */
    public void dispatchRefresh() throws Exception {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void setListener(ChatListListener listener) {
        this.listener = listener;
    }
}
