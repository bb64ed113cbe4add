/*
 * Shows a text message with emoji rendering, tappable spans and a bubble chosen per message. The
 * message's own Android bubble is used when set; otherwise the message manager's left or right
 * resource is used, depending on direction. bindContent styles the bubble first, then sets the
 * text and a long-click handler that passes the container, pressed view and message to the
 * adapter's event listener. getContentText is the hook subclasses can override to change the shown
 * text.
 */
package com.lordalix.cn.net.msg.list.holder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.sysavia.common_lib.AppBase;
import com.lordalix.cn.R;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.model.im.ImMessage;
import com.lordalix.cn.net.msg.emoji.EmojiRenderer;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;
import com.lordalix.cn.net.msg.view.TextViewWithBg;

public class TextViewHolder extends BaseMessageViewHolder {

    protected TextViewWithBg bodyView;

    public TextViewHolder(MessageItemAdapter adapter) {
        super(adapter);
    }


    @Override
    public void bindContent() {
        updateBubble();

        bodyView.setOnClickListener(view -> onRecycle());

        String content = getContentText();
        // The application context from AppBase is passed to the renderer, not the holder's
        // context.
        EmojiRenderer.showEmojiText(AppBase.getContext(), bodyView, content, 0);
        bodyView.setMovementMethod(LinkMovementMethod.getInstance());
        // Copying the fields into finals ties the listener to the message and container of this
        // bind.
        final ImMessage message = this.message;
        final FrameLayout layout = this.contentContainer;
        longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the long press unconsumed when long clicks are disabled
                // or no listener exists.
                if (isLongClickDisabled() || getAdapter2().getEventListener() == null) {
                    return false;
                }

                getAdapter2().getEventListener().onViewHolderLongClick(layout, view, message);
                return true;
            }
        };
        bodyView.setOnLongClickListener(longClickListener);
    }


    private void updateBubble() {
        // Received and sent messages both use the same text color. They differ only in which
        // default bubble resource applies when the message has no bubble of its own.
        if (isReceived()) {
            bodyView.setTextColor(ContextCompat.getColor(context, R.color.message_right_text_color));
            if (TextUtils.isEmpty(message.getAndroidBubble())) {
                bodyView.setBackgroundResource(ImHelper.getMessageManager().leftBubbleRes);
            } else {
                bodyView.setBg(message.getAndroidBubble());
            }
        } else {

            if (TextUtils.isEmpty(message.getAndroidBubble())) {
                bodyView.setTextColor(ContextCompat.getColor(context, R.color.message_right_text_color));
                bodyView.setBackgroundResource(ImHelper.getMessageManager().rightBubbleRes);
            } else {
                bodyView.setTextColor(ContextCompat.getColor(context, R.color.message_right_text_color));
                bodyView.setBg(message.getAndroidBubble());
            }
        }
    }

    @Override
    public void initViews() {
        bodyView = (TextViewWithBg) findView(R.id.nim_message_item_text_body);
    }

    protected String getContentText() {
        return message.getContent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_text;
    }

    /**
     * Zero bubble resources here, because updateBubble sets the background directly on bodyView.
     */
    @Override
    protected int getRightBubbleRes() {
        return 0;
    }

    @Override
    protected int getLeftBubbleRes() {
        return 0;
    }

}
