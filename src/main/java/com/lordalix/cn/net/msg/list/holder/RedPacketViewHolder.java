/*
 * Shows a red packet message by reading the amount and remark from the message's transfer JSON. It
 * also sets a status label that differs when the current user is the recipient. Both bubble
 * resources are zero. getContentText returns the raw content but bindContent does not use it.
 */
package com.lordalix.cn.net.msg.list.holder;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.R;
import com.lordalix.cn.model.im.ImMessage;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;

public class RedPacketViewHolder extends BaseMessageViewHolder {


    private TextView amountView;
    private TextView contentView;
    private TextView statusView;


    public RedPacketViewHolder(MessageItemAdapter adapter) {
        super(adapter);
    }

    /**
     * Reads the "diamond" and "content" fields from the transfer JSON. Any exception is
     * logged and the views are cleared.
     */
    @Override
    public void bindContent() {
        ImMessage message = this.message;
        String transfer = message.getTransfer();
        try {

            // For a null or empty transfer, fastjson returns null, so the following getString
            // throws and the catch clears the views.
            JSONObject jsonObject = JSON.parseObject(transfer);

            // getString returns null for a missing key, and TextView shows null as empty text.
            String amount = jsonObject.getString("diamond");
            String toUserId = message.getToUid();
            // equals is called on the current user's id; if that id is null, the call throws and
            // the catch clears all three views.
            if (DbHelper.getUserId2().equals(toUserId)) {
                statusView.setText("向你发送了");
            } else {
                statusView.setText("已发送");
            }
            String remark = jsonObject.getString("content");
            amountView.setText(amount);
            contentView.setText(remark);
        } catch (Exception e) {
            e.printStackTrace();
            amountView.setText("");
            contentView.setText("");
            statusView.setText("");
        }


    }

    @Override
    public void initViews() {
        amountView = (TextView) findView(R.id.tv_amount);
        contentView = (TextView) findView(R.id.tv_info);
        statusView = (TextView) findView(R.id.tv_label);
    }

    protected String getContentText() {
        return message.getContent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_red_packet;
    }

    @Override
    protected int getRightBubbleRes() {
        return 0;
    }

    @Override
    protected int getLeftBubbleRes() {
        return 0;
    }
}
