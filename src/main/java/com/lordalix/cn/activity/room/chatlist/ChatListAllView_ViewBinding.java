/*
 * Fills ChatListAllView's chat view field by looking up room_right_chat_view in a source view and
 * checking that it is a RoomMidChatView; findRequiredViewAsType fails when no such view is found.
 * Unbinding nulls both the stored target and the field, and a second unbind throws
 * IllegalStateException.
 */
package com.lordalix.cn.activity.room.chatlist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.main.RoomMidChatView;

public class ChatListAllView_ViewBinding implements Unbinder {
    private ChatListAllView target;

    @UiThread
    public ChatListAllView_ViewBinding(ChatListAllView target) {
        // The page is its own source, so the lookup searches the views inside it.
        this(target, target);
    }

    @UiThread
    public ChatListAllView_ViewBinding(ChatListAllView target, View source) {
        this.target = target;

        target.roomRightChatView = Utils.findRequiredViewAsType(source, R.id.room_right_chat_view, "field 'roomRightChatView'", RoomMidChatView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatListAllView target = this.target;
        // Guards against double unbinding; the target is nulled first so a repeat call reaches
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roomRightChatView = null;
    }
}
