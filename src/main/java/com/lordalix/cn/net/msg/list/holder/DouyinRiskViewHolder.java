/*
 * Shows a message's content as plain text in a centered row.
 */
package com.lordalix.cn.net.msg.list.holder;

import android.widget.TextView;

import com.lordalix.cn.R;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;

public class DouyinRiskViewHolder extends BaseMessageViewHolder {

    protected TextView labelView;


    public DouyinRiskViewHolder(MessageItemAdapter adapter) {
        super(adapter);
    }

    @Override
    protected boolean isCenterLayout() {
        return true;
    }

    @Override
    public void bindContent() {
        // The content is set as-is with no emoji rendering, and labelView must already have been
        // found by initViews or this line throws.
        String content = message.getContent();
        labelView.setText(content);

    }

    @Override
    public void initViews() {
        labelView = rootView.findViewById(R.id.message_item_douyin_label);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_douyin_risk;
    }
}
