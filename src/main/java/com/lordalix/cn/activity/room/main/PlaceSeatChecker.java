/*
 * Looks up the gift target among the seat users and returns true when none is found or the room's
 * home game id is above zero. Otherwise, if the user has a bound seat view, its on-screen center
 * is written into the caller's offset array and false is returned.
 */
package com.lordalix.cn.activity.room.main;

import com.lordalix.cn.activity.room.main.gift.RoomEffectView;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

class PlaceSeatChecker implements RoomEffectView.GiftCheckListener {

    final RoomMidListener listener;

    PlaceSeatChecker(RoomMidListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onCheck(String targetId, int micSeat, int[] offset) {
        //判断本次送礼对象是否在座位上
        JoinRoomInfoModel.SeatUser seatUser = listener.roomMidView.roomMidController.getRoomAction().getBeanByUid(targetId);
        if (seatUser != null && listener.roomMidView.getRoomMidListener().getRoomData().getHomeGameId() <= 0) {
            if (seatUser.getMic_seat() == micSeat) {
                if (offset[0] < 0 && seatUser.isBindPlaceView()) {
                    seatUser.getRoomPlaceBaseView().getCenterOnScreen(offset);
                    return offset[0] < 0;
                }
            } else {
                // On a different mic seat, a bound view overwrites offset whatever it held, and
                // the method still returns false.
                if (seatUser.isBindPlaceView()) {
                    seatUser.getRoomPlaceBaseView().getCenterOnScreen(offset);
                }
            }
        } else {
            return true;
        }
        return false;
    }
}
