/*
 * Base for the room's middle sub-views. When a controller arrives through onHomeInfo, it caches
 * the controller and its room id, name and home number, so subclasses can read them without going
 * back to the controller.
 */
package com.lordalix.cn.activity.room.main;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.activity.room.helper.HomeInfoCallback;
import com.lordalix.cn.activity.room.helper.RoomHomeController;

public abstract class RoomMidBaseSubView extends BaseView implements HomeInfoCallback {
    protected RoomHomeController roomData;
    public int roomId;
    protected String roomName;

    protected String homeNumber;

    public RoomMidBaseSubView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onHomeInfo(RoomHomeController controller) {
        roomData = controller;
        // A null controller clears roomData but leaves the earlier id, name and number in place.
        // roomId is taken from getGameType.
        if (controller != null) {
            roomId = controller.getGameType();
            roomName = controller.getRoomName();
            JoinRoomInfoModel.HomeInfo homeInfo = controller.getHomeInfo();
            if(homeInfo!=null){
                homeNumber = homeInfo.getHomeNumber();
            }
        }
    }

}
