/*
 * Fills ChatListGiftView's chat view field from the view with id room_right_chat_view, checking
 * that it is a RoomMidChatView; findRequiredViewAsType fails when the view is missing. Unbinding
 * clears the stored target and the field, and calling unbind again throws IllegalStateException.
 */
package com.lordalix.cn.activity.room.chatlist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.main.RoomMidChatView;

public class ChatListGiftView_ViewBinding implements Unbinder {
    private ChatListGiftView target;

    @UiThread
    public ChatListGiftView_ViewBinding(ChatListGiftView target) {
        // Uses the page itself as the root for the lookup.
        this(target, target);
    }

    @UiThread
    public ChatListGiftView_ViewBinding(ChatListGiftView target, View source) {
        this.target = target;

        target.roomRightChatView = Utils.findRequiredViewAsType(source, R.id.room_right_chat_view, "field 'roomRightChatView'", RoomMidChatView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatListGiftView target = this.target;
        // The target is nulled on the first unbind, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roomRightChatView = null;
    }
}
