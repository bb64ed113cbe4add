/*
 * Chat header view for another user's profile. The constructor stores the target userId and looks
 * up by id the views for avatar, frame, name, signature, dynamic count, follow, empty-picture
 * text, labels and picture list. refreshNickname chooses the displayed name, preferring a remark
 * stored for that user in the local database over the profile nickname.
 */
package com.lordalix.cn.net.msg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.db.model.ChatNoteModel;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.tools.view.user.UserLabelView;

public class ChatTopUserInfoView extends BaseView {
    private ImageView          avatarView;
    private ImageView          avatarFrameView;
    private TextView           nicknameView;
    private TextView moreView;
    private TextView signView;
    private TextView          dynamicCountView;
    private TextView          followView;
    private TextView          emptyPicView;
    private UserLabelView      userLabelView;
    private RecyclerView                   picRecyclerView;
    private BaseQuickAdapter<String, BaseViewHolder> picAdapter;
    private String                         userId;

    /**
     * Passes null attributes, so this form is for creating the view in code with a userId.
     */
    public ChatTopUserInfoView(@NonNull Context context, String userId) {
        this(context, null, userId);
    }

    private void refreshNickname(UserInfo2 userInfo) {
        // With no friend record there can be no remark, so the profile nickname is shown.
        ChatNoteModel friendInDb = DbHelper.findFriendByUserId(userId);
        if (friendInDb == null) {
            nicknameView.setText(userInfo.getNickname());
            return;
        }
        // The record's remark only decides whether a remark exists; the shown text is fetched
        // again through getRemarkByUserId for the same userId.
        if (TextUtils.isEmpty(friendInDb.getRemark())) {
            nicknameView.setText(userInfo.getNickname());
        } else {
            String remark = DbHelper.getRemarkByUserId(userId);
            nicknameView.setText(remark);
        }
    }

    private void validateUserId() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
    }

    private void initViews() {
        avatarView = (ImageView) findViewById(R.id.iv_head);
        avatarFrameView = (ImageView) findViewById(R.id.iv_head_frame);
        nicknameView = (TextView) findViewById(R.id.tv_name);
        moreView = (TextView) findViewById(R.id.tv_more);
        signView = (TextView) findViewById(R.id.tv_sign);
        dynamicCountView = (TextView) findViewById(R.id.tv_dynamic_count);
        followView = (TextView) findViewById(R.id.tv_follow);
        emptyPicView = (TextView) findViewById(R.id.tv_empty_pic);
        userLabelView = (UserLabelView) findViewById(R.id.user_label_view);
        picRecyclerView = (RecyclerView) findViewById(R.id.recycler_pic);
    }

    public ChatTopUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs, String userId) {
        super(context, attrs);
        // userId is stored before initViews so anything reading it afterwards, such as
        // refreshNickname, sees the target user.
        this.userId = userId;
        initViews();
        validateUserId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_chat_top_userinfo;
    }
}
