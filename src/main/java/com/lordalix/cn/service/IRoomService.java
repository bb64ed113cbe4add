package com.lordalix.cn.service;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.fastjson.JSONObject;

/**
 * Room service looked up as an ARouter provider. Most calls return nothing, so outcomes reach the
 * caller through the RoomCallback passed to setRoomCallback.
 */
public interface IRoomService extends IProvider {

    /**
     * onResult carries a string code with a message; onClose is a separate signal.
     */
    interface RoomCallback {
        void onResult(String code, String msg);

        void onClose();
    }

    /**
     * set room call back
     */
    void setRoomCallback(RoomCallback callback);

    /**
     * dismiss room
     */
    void dismissRoom();

    /**
     * set mute
     */
    void setMute(boolean mute);

    /**
     * set mic enabled
     */
    void setMicEnabled(boolean enabled);

    /**
     * clear room data
     */
    void clearRoomData();

    /**
     * send text
     */
    void sendText(String text);

    /**
     * send command
     */
    void sendCommand(String type, JSONObject extData);

    /**
     * is user blocked
     */
    boolean isUserBlocked(String userId);

    /**
     * is room open
     */
    boolean isRoomOpen();

    /**
     * get online count
     */
    int getOnlineCount();

    /**
     * open room
     */
    void openRoom(Activity activity);

    /**
     * show room menu
     */
    void showRoomMenu();

    /**
     * close room
     */
    void closeRoom();

    /**
     * refresh room info
     */
    void refreshRoomInfo();

    /**
     * leave room
     */
    void leaveRoom();

    /**
     * attach view
     */
    void attachView(View view);
}
