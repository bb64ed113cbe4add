/*
 * Declares what a room seat view offers its owner: attach and detach hooks, showing or clearing
 * the seat, toggling the PK waiter with an outside variant, refreshing noble and label state,
 * release and destroy, plus an integer id and an injected place view, top bar and top padding.
 */
package com.lordalix.cn.activity.room.main.userview;

import com.lordalix.cn.activity.room.main.RoomMidPlaceView;
import com.lordalix.cn.activity.room.main.top.RoomTopBarApi;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

public interface UserViewItem {
    void onAttach();
    void onDetach();
    void setListener(JoinRoomInfoModel.SeatUser position);

    void showPkWaiter();
    void hidePkWaiter();
    void refresh();
    void showSeat();
    void clearSeat();
    void updateNoble();
    void release();
    void destroy();
    int getId();
    void refreshLabels();
    void setId(int id);
    void setOutsidePkWaiterViewShow(boolean outside);
    void setPlaceView(RoomMidPlaceView placeView);
    void setTopPadding(int topPadding);
    void setTopView(RoomTopBarApi topView);
}
