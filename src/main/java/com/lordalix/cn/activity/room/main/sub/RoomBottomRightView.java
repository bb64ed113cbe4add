package com.lordalix.cn.activity.room.main.sub;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.view.BottomSubView;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.net.msg.service.AwjMsgService;
import com.lordalix.cn.nav.event.Offset;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Right part of the room bottom bar: gift, message and more buttons, each click handed to the
 * controller passed in.
 */
public class RoomBottomRightView extends RoomBottomBaseView {

    @BindView(R.id.iv_gift)
    BottomSubView ivGift;
    @BindView(R.id.iv_room_msg)
    BottomSubView ivRoomMsg;
    @BindView(R.id.iv_more)
    BottomSubView ivMore;

    private final RoomHomeController actionListener;


    private int unreadCount;
    private AwjMsgService.RecentContactObserver msgCallback;


    /**
     * The bound views must already be set when super returns, because ivGift and ivRoomMsg are
     * used right after it.
     */
    public RoomBottomRightView(@NonNull Context context, RoomHomeController helper) {
        super(context);
        this.actionListener = helper;
        // Registered at construction so Offset events reach showRedDot and refresh the message
        // badge.
        EventBus.register(this);

        ivGift.setImageBackground(R.mipmap.room_icon2);

        initClickListeners();

        ivRoomMsg.setDotTint(Color.parseColor("#FF5F5F"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_room_mid_bottom_right_1;
    }


    private void onGiftClick(View anchor) {
        actionListener.refreshRoomType();
    }


    private void initClickListeners() {
        ivGift.setActionClickListener(this::onGiftClick);
        ivRoomMsg.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.lockRoom();
            }
        });
        ivMore.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.showPermission();
            }
        });
    }

    /**
     * Runs on the main thread because it changes ivRoomMsg. If reading the unread count fails, the
     * error is logged and the badge keeps its last value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRedDot(Offset event) {
        try {
            unreadCount = ImHelper.getInstance().getTotalUnreadCount();
            ivRoomMsg.setMsgCount(unreadCount);
        } catch (Exception e) {
            Logger.logWithException("BaseView", "showRedDot: ", e);
        }
    }

    @Override
    public void setBottomEnabled(boolean enabled) {

    }


    public void onShow() {

    }

    public void onHide() {
    }
}
