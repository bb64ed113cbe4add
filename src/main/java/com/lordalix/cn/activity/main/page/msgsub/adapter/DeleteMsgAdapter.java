/*
 * Binds chat messages into selectable list rows with a check mark, avatar and bold title. Messages
 * that are not common type collapse to an avatar with an empty title centred on it. Common ones
 * show nickname, gender and age, a level icon, relative time and a preview chosen from type and
 * revoke state. Rows are recycled, so each path resets the visibility and title constraints the
 * other one changes.
 */
package com.lordalix.cn.activity.main.page.msgsub.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.ext_kt.ImageUtilsKt;
import com.ixrivex.common_data.utils.TimeUtils;
import com.lordalix.cn.api.msg.MsgConstants;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.model.im.LocalChatMessage;
import com.lordalix.cn.R;
import com.lordalix.cn.net.msg.view.AwjGenderView;

import java.util.List;

public class DeleteMsgAdapter extends BaseQuickAdapter<LocalChatMessage, BaseViewHolder> {
    public DeleteMsgAdapter(@Nullable List<LocalChatMessage> data) {
        super(R.layout.adapter_delete_msg_fragment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalChatMessage item) {
        // bindMessage is public, so callers outside the adapter can bind a row the same way
        // convert does.
        bindMessage(holder,item);
    }

    /**
     * 绑定数据代码封装
     * @param holder 容器
     * @param message 数据实体类
     */
    public void bindMessage(BaseViewHolder holder, LocalChatMessage message) {
        TextView name = holder.getView(R.id.tv_title);
        CheckedTextView checkTv = holder.getView(R.id.cb_check);
        name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 设置字体为粗体
        // The checked state is read from the item on every bind, so a recycled row never keeps the
        // check of the item it showed before.
        checkTv.setChecked(message.isSelect());
        ImageUtilsKt.loadWithDefaultPlaceholder(holder.getView(R.id.iv_head), message.getAvator());
        //判断是否是普通消息，否则只换头像和改名字
        if (!message.isCommonType()) {
            // Non-common conversations get an empty title and setVisible(false) on the last-message,
            // level, time and gender views. Returning early skips all the text mapping below.
            bindRevokedLayout(holder, message, name,"");
            return;
        }
        String msgContent = message.getContent();
        long timeStamp = message.getTimeStamp();
        boolean isRevoke = message.isRevoke();
        // The sender id is the session id's part before the first underscore; an id with no
        // underscore yields the whole string.
        String sendId = message.getSessionId().split("_")[0];
        boolean isMine = message.getLocation() == 1;
        int msgType = message.getMsgType();
        String otherRevoke = "[对方撤回了一条消息]";
        //过滤不同消息类型的显示
        if (msgType == 100) {
            msgContent = isMine ? otherRevoke : "[您撤回了一条消息]";
        } else if (msgType == 3) {
            msgContent =  "[语音]";
        } else if (msgType == 1) {
            msgContent =  "[图片]";
        } else if (msgType == 2) {
            msgContent =  "[视频]";
        } else if (msgType == 13) {
            msgContent =  "[礼物]";
        } else if (msgType == 7) {
            msgContent =  "[活动分享]";
        } else if (msgType == 9) {
            msgContent =  "[红包]";
        } else if (msgType == 12 && TextUtils.isEmpty(message.getContent())) {
            msgContent =  "[小纸条]";
        } else if (!MsgConstants.MsgType.SUPPORTED_TYPES.contains(msgType)) {
            msgContent =  "[未知]";
        }
        AwjGenderView genderView = holder.getView(R.id.gender_view);
        genderView.bindOptionValue(message.getSex(), message.getAge());
        // An empty nickname shows "(空)". The views bindRevokedLayout hides are shown again, and the
        // title goes back to the avatar's top, as the row view may have shown a non-common one.
        holder.setText(R.id.tv_title, TextUtils.isEmpty(message.getNickName()) ? "(空)" : message.getNickName())
                .setVisible(R.id.tv_last, true)
                .setVisible(R.id.gender_view, true)
                .setVisible(R.id.iv_level, true)
                .setVisible(R.id.tv_time, true)
                .setText(R.id.tv_time, TimeUtils.formatRelativeTime(timeStamp,false));
        ImageUtilsKt.loadWithDefaultPlaceholder(holder.getView(R.id.iv_level), message.getGradeIcon());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) name.getLayoutParams();
        // Only bottomToBottom is cleared, so topToTop keeps iv_head; setLayoutParams is needed for
        // the change to take effect.
        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        name.setLayoutParams(params);
        // A revoke flag overrides the type text: the "您" text appears when the sender id from the
        // session id is the current user, whatever the location value, and the other party's text
        // otherwise.
        if (isRevoke) {
            holder.setText(R.id.tv_last,
                    DbHelper.isCurrentUser(sendId) ? "[您撤回了一条消息]" : otherRevoke);
        } else {
            holder.setText(R.id.tv_last, msgContent);
        }
    }

    //设置通知信息 跟信息 一样的布局
    private void bindRevokedLayout(BaseViewHolder holder, LocalChatMessage message, TextView name,String msg){
        holder.setText(R.id.tv_title, msg)
                .setVisible(R.id.tv_last, false)
                .setVisible(R.id.iv_level, false)
                .setVisible(R.id.tv_time, false)
                .setVisible(R.id.gender_view, false);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) name.getLayoutParams();
        params.topToTop =  R.id.iv_head;
        params.bottomToBottom =  R.id.iv_head;
        name.setLayoutParams(params);
    }
}
