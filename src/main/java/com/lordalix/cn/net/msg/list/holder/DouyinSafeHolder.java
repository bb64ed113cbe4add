/*
 * Renders a centered notice line: a fixed prefix in red followed by the message content in gray,
 * both set on one label.
 */
package com.lordalix.cn.net.msg.list.holder;

import android.graphics.Color;
import android.widget.TextView;

import com.ixrivex.common_data.helper.CharacterHelper;
import com.lordalix.cn.R;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;

/**
 * 安全提醒
 */
public class DouyinSafeHolder extends BaseMessageViewHolder {

    protected TextView labelText;
    public DouyinSafeHolder(MessageItemAdapter adapter) {
        super(adapter);
    }

    @Override
    public void initViews() {
        labelText = rootView.findViewById(R.id.message_item_douyin_label);
    }

    @Override
    protected boolean isCenterLayout() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_douyin_safe;
    }



    @Override
    public void bindContent() {
        String content = message.getContent();
        CharacterHelper builder = new CharacterHelper();
        String prefix = "安全提醒：";
        // Prefix and content go into one CharacterHelper so each part keeps its own color inside a
        // single TextView. The prefix is appended first so that it reads before the content.
        builder.appendColor(prefix, Color.parseColor("#FF5F5F"));
        builder.appendColor(content, Color.parseColor("#999999"));
        labelText.setText(builder.getBuilder());
    }
}
