/*
 * Fallback holder that shows a fixed unknown-message layout, forces the portrait on and binds no
 * content.
 */
package com.lordalix.cn.net.msg.list.holder;

import com.lordalix.cn.R;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;

public class UnknownViewHolder extends BaseMessageViewHolder {

    public UnknownViewHolder(MessageItemAdapter adapter) {
        super(adapter);
    }

    @Override
    protected boolean shouldShowPortrait() {
        return true;
    }

    /**
     * No views are found or filled, so the layout looks the same for any message.
     */
    @Override
    public void bindContent() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_unknown;
    }
}
