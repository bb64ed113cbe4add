/*
 * Extends the base room service with what a room screen needs: holding the joined room's data and
 * state, connecting, disconnecting and reconnecting, joining and leaving, and registering chat,
 * message and layout listeners. The mic manager is optional.
 */
package com.lordalix.cn.activity.room.service;

import io.reactivex.functions.Consumer;

import androidx.annotation.Nullable;

import com.ixrivex.common_data.network.event.exception.ExceptionCallback;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.helper.RoomInfoHelper;
import com.lordalix.cn.activity.room.main.sub.ChatListListener;
import com.lordalix.cn.service.IRoomService;

public interface IRoomSubService extends IRoomService {
    void setRoomData(JoinRoomInfoModel data);

    JoinRoomInfoModel.HomeInfo getRoomState();

    void connect();

    /**
     * May be null, so callers must check before using the mic controls.
     */
    @Nullable
    RoomHomeController getMicManager();

    void disconnect();

    JoinRoomInfoModel getRoomData();

    void reconnect();

    void setSubListener(ChatListListener roomActivity);

    void setMessageListener(RoomInfoHelper.ResultCallback callback);

    void leaveRoom2();

    String getRoomId();

    /**
     * Takes the room code and the activity, reports errors to the exception callback and hands the
     * joined room's model to the consumer.
     */
    void joinRoom2(String code, RoomActivity activity, ExceptionCallback exceptionCallback, Consumer<JoinRoomInfoModel> callback);

    void addRoomListener(RoomService.RoomLayoutView listener);

    void removeRoomListener(RoomService.RoomPageListener listener);
}
