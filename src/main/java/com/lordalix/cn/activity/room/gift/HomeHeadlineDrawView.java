/*
 * Shows a chat message's text and the sender's avatar as a headline item. As a DrawItemView it
 * returns itself from getView, leaving placement to whoever draws it.
 */
package com.lordalix.cn.activity.room.gift;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;
import com.lordalix.cn.message.ChatMessage;

public class HomeHeadlineDrawView extends BaseView implements DrawItemView{

    private final TextView contentView ;
    private final ImageView avatarView ;

    public HomeHeadlineDrawView(@NonNull Context context) {
        super(context);
        contentView = findView(R.id.tv_content);
        avatarView = findView(R.id.iv_head);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_home_headline_draw;
    }

    /**
     * Reads the content and avatar from the message on each call, so a reused view shows the
     * latest message. The message must be non-null.
     */
    public void bindMessage(ChatMessage chatMessage) {
        contentView.setText(chatMessage.getContent());
        AppUtils.loadImageDefault(getContext() , chatMessage.getAvator(),avatarView);

    }
}
