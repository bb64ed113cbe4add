/*
 * Finds the bar in rootView, hides it, and wires two ways to dismiss it: a tap, which also scrolls
 * the list to adapter.getBottomDataPosition(), and any scroll-state change that leaves the list
 * unable to scroll further down. show changes the bar through handler.post, so its updates run on
 * that handler's thread. When rootView has no such view, no listener is attached and show returns
 * at once.
 */
package com.lordalix.cn.net.msg.list;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lordalix.cn.R;
import com.lordalix.cn.model.im.ImMessage;

/**
 * The "new message" bar over a chat list that is not scrolled to the bottom: shows the newest
 * message's text; a tap scrolls to the bottom, and reaching the bottom hides the bar.
 */
public class IncomingMsgPrompt {

    private final Handler handler;
    private final TextView promptView;

    public IncomingMsgPrompt(Activity activity, View rootView, RecyclerView messageList, ChatListItem adapter, Handler handler) {
        this.handler = handler;
        this.promptView = rootView.findViewById(R.id.new_message_tip_text);
        if (promptView == null) {
            return;
        }
        promptView.setVisibility(View.GONE);
        promptView.setOnClickListener(v -> {
            hide();
            messageList.scrollToPosition(adapter.getBottomDataPosition());
        });
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) is false at the bottom, and also when the list is too
                // short to scroll at all.
                if (!recyclerView.canScrollVertically(1)) {
                    hide();
                }
            }
        });
    }

    public void show(ImMessage message) {
        if (promptView == null) {
            return;
        }
        handler.post(() -> {
            // Only a message of type 0 with non-empty content shows its own text; any other
            // message shows the new_message_tip string.
            String text = message.getMsgType() == 0 && !TextUtils.isEmpty(message.getContent())
                    ? message.getContent() : promptView.getContext().getString(R.string.new_message_tip);
            promptView.setText(text);
            promptView.setVisibility(View.VISIBLE);
        });
    }

    private void hide() {
        promptView.setVisibility(View.GONE);
    }
}
