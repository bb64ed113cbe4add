/*
 * Each row is first bound by DeleteMsgAdapter's bindMessage with its check box hidden, then
 * adjusted. Ordinary chats may show the user's remark as the title, and the list's own entries
 * take a fixed title and special last-line text. The unread badge caps at 99+. Taps go through
 * open: a callback given to the constructor takes every tap. Otherwise the local type decides what
 * opens: customer service through an API call, an inbox activity chosen by a frame_content type,
 * or a one-to-one chat.
 */
package com.lordalix.cn.activity.main.page.msgsub.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.main.page.msgsub.FrameContentActivity;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.model.im.LocalChatMessage;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.net.msg.activity.P2PMessageActivity;
import com.lordalix.cn.user.DbHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The conversation list: one row per peer (avatar, name or remark, last message, time, unread
 * count) and the list's own entries: customer service, official messages, strangers, paper notes,
 * interactions (likes and comments on one's posts).
 * A tap goes to the callback when one is given, else opens the conversation or inbox.
 */
public class MessageListAdapter extends BaseQuickAdapter<LocalChatMessage, BaseViewHolder> {

    /** Binds the peer rows the way the delete-records list shows them. */
    private final DeleteMsgAdapter rowBinder = new DeleteMsgAdapter(null);
    /**
     * When non-null, open passes every tapped item here and does nothing else.
     */
    private final Function1<LocalChatMessage, Unit> dataCallback;
    private Fragment fragment;
    /** New official notices not yet shown. */
    private int pendingUnread;

    public MessageListAdapter(@Nullable List<LocalChatMessage> data, Function1<LocalChatMessage, Unit> dataCallback) {
        super(R.layout.adapter_msg_list_item, data);
        this.dataCallback = dataCallback;
        // position indexes the adapter's current data list.
        setOnItemClickListener((adapter, view, position) -> open(getData().get(position)));
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setPendingUnread(int pendingUnread) {
        this.pendingUnread = pendingUnread;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LocalChatMessage item) {
        rowBinder.bindMessage(holder, item);
        holder.setVisible(R.id.cb_check, false);
        // Ordinary chats keep the title set by bindMessage unless the user has a non-empty remark
        // for the peer.
        if (item.isCommonType()) {
            String remark = DbHelper.getRemarkByUserId(item.getOtherId());
            if (!TextUtils.isEmpty(remark)) {
                holder.setText(R.id.tv_title, remark);
            }
        } else {
            holder.setText(R.id.tv_title, titleOf(item));
            if (item.getLocalType() == LocalChatMessage.LOCAL_TYPE_KEFU) {
                holder.setText(R.id.tv_last, "点击联系客服").setVisible(R.id.tv_last, true);
            } else if (item.isOfficialType() && pendingUnread > 0) {
                holder.setText(R.id.tv_last, pendingUnread + "条新通知").setVisible(R.id.tv_last, true);
            }
        }
        int unread = item.getUnread();
        // 150 shows 99+, and 0 hides the badge.
        holder.setText(R.id.tv_unread, unread > 99 ? "99+" : String.valueOf(unread))
                .setVisible(R.id.tv_unread, unread > 0);
    }

    private static String titleOf(LocalChatMessage item) {
        switch (item.getLocalType()) {
            case LocalChatMessage.LOCAL_TYPE_KEFU:
                return "官方客服";
            case LocalChatMessage.LOCAL_TYPE_OFFICIAL:
                return "官方消息";
            case LocalChatMessage.LOCAL_TYPE_STRANGER:
                return "陌生人消息";
            case LocalChatMessage.LOCAL_TYPE_PAPER:
                return "小纸条";
            case LocalChatMessage.LOCAL_TYPE_INTERACT:
                return "互动消息";
            default:
                // Types not listed get a blank title.
                return "";
        }
    }

    private void open(LocalChatMessage item) {
        if (dataCallback != null) {
            dataCallback.invoke(item);
            return;
        }
        // When a fragment is set, its context is used, and requireContext throws if the fragment
        // is detached. Otherwise the adapter's own context is used.
        Context context = fragment != null ? fragment.requireContext() : mContext;
        switch (item.getLocalType()) {
            case LocalChatMessage.LOCAL_TYPE_KEFU:
                // The customer-service chat opens only after the API returns the agent's user,
                // using that user's id, avatar and nickname.
                ApiFactory.getAccountApi().contactCustomerService()
                        .compose(RequestTransformer.transformDefault())
                        .subscribe(new SimpleObserver<UserInfo2>() {
                            @Override
                            public void onNext(@NonNull UserInfo2 user) {
                                P2PMessageActivity.start(context, user.getUserId(), user.getAvator(), user.getNickname(), false, true);
                            }
                        });
                break;
            case LocalChatMessage.LOCAL_TYPE_OFFICIAL:
                // FrameContentActivity picks its content from the frame_content_type extra.
                openInbox(context, "frame_content_official");
                break;
            case LocalChatMessage.LOCAL_TYPE_STRANGER:
                openInbox(context, "frame_content_stranger");
                break;
            case LocalChatMessage.LOCAL_TYPE_PAPER:
                openInbox(context, "frame_content_paper");
                break;
            case LocalChatMessage.LOCAL_TYPE_INTERACT:
                openInbox(context, "frame_content_interact");
                break;
            default:
                // Before the chat opens, the unread total drops by this conversation's count: 4
                // unread posts -4.
                ImHelper.postUnreadState(true, -item.getUnread());
                String remark = DbHelper.getRemarkByUserId(item.getOtherId());
                // The nickname is shown when there is no remark.
                P2PMessageActivity.start(context, item.getOtherId(), item.getAvator(),
                        TextUtils.isEmpty(remark) ? item.getNickName() : remark, false, false);
        }
    }

    private static void openInbox(Context context, String type) {
        context.startActivity(new Intent(context, FrameContentActivity.class).putExtra("frame_content_type", type));
    }
}
