/*
 * Left-side room panel with a join-chat-group entry and an image, inflated from
 * view_room_left_chat. Tapping the join entry shows only a wait dialog without text. onHomeInfo
 * adds nothing beyond the base class behaviour.
 */
package com.lordalix.cn.activity.room.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomHomeController;

public class RoomLeftChatView extends RoomMidBaseSubView {

    @BindView(R.id.left_join_chat_group)
    LinearLayout leftJoinChatGroup;
    @BindView(R.id.left_chat_img)
    CircleImageView leftChatImg;



    @Override
    public int getLayoutId() {
        return R.layout.view_room_left_chat;
    }

    private Context context;

    public RoomLeftChatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    /**
     * Butter Knife wires this handler to left_join_chat_group, the only id listed, so the switch
     * has a single live case.
     */
    @OnClick({R.id.left_join_chat_group})
    public void OnClick(View view) {


            switch (view.getId()) {
                case R.id.left_join_chat_group://加入聊天群
                    // The dialog is shown with false as its second argument and is not dismissed
                    // anywhere here.
                    DialogManager.showWaitDialogWithoutText(getContext(), false);
                    break;

            }

    }


    @Override
    public void onHomeInfo(RoomHomeController homeInfo) {
        super.onHomeInfo(homeInfo);

    }

}
