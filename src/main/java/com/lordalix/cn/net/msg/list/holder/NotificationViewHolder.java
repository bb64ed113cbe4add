/*
 * Shows a centered notice that a message was withdrawn, choosing one of two fixed texts by whether
 * the message's user id belongs to the current user.
 */
package com.lordalix.cn.net.msg.list.holder;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.R;
import com.lordalix.cn.net.msg.emoji.EmojiRenderer;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;

public class NotificationViewHolder extends BaseMessageViewHolder {

    protected TextView labelView;


    public NotificationViewHolder(MessageItemAdapter adapter) {
        super(adapter);
    }

    @Override
    protected boolean isCenterLayout() {
        return true;
    }

    private void showText(String showText) {
        EmojiRenderer.showEmojiLabel(context, labelView, showText, 0);
        // Link movement lets clickable spans produced by the emoji renderer respond to taps.
        labelView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void bindContent() {
        // The message text itself is never shown; only this sender check decides the label.
        if (DbHelper.isCurrentUser(message.getUserId())) {
            showText("您撤回了一条消息");
        } else {
            showText("对方撤回了一条消息");
        }


    }

    @Override
    public void initViews() {
        labelView = rootView.findViewById(R.id.message_item_notification_label);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_notification;
    }
}
