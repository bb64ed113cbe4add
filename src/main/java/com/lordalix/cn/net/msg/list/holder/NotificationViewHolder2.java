/*
 * Binds a centered notification row that shows only the message text. initViews finds the label,
 * and bindContent passes the message content to renderContent. For message type 8 that uses the
 * tip renderer, and for any other type the plain renderer. Link movement is then enabled on the
 * label.
 */
package com.lordalix.cn.net.msg.list.holder;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.lordalix.cn.R;
import com.lordalix.cn.net.msg.emoji.EmojiRenderer;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;

/**
 * 通知提醒（tip）item
 * <p>
 * 仅显示文字
 */

public class NotificationViewHolder2 extends BaseMessageViewHolder {
    /**
     * Null until initViews runs, so bindContent depends on initViews having run first.
     */
    protected TextView label;

    public NotificationViewHolder2(MessageItemAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_notification;
    }

    private void renderContent(String text) {
        if (message.getMsgType() == 8) {
            EmojiRenderer.renderTipText(context, label, text, 0);
        } else {
            EmojiRenderer.renderText(context, label, text, 0);
        }
        // Without LinkMovementMethod, clickable spans in the label would be drawn but would not
        // react to taps.
        label.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected boolean isCenterLayout() {
        return true;
    }

    @Override
    public void bindContent() {
        String uuid = message.getContent();
        renderContent(uuid);
    }

    @Override
    public void initViews() {
        label = (TextView) rootView.findViewById(R.id.message_item_notification_label);
    }
}
