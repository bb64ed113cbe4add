/*
 * Answers the gift effect's check for targetId by looking that user up among the seat users. It
 * returns true when no such user is found or the home game id is positive. Otherwise it may copy
 * the bound seat view's screen center into offset and returns false.
 */
package com.lordalix.cn.activity.room.main;

import com.lordalix.cn.activity.room.main.gift.RoomEffectView;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

class MicSeatPlaceChecker implements RoomEffectView.GiftCheckListener {

    final RoomMidListener listener;

    MicSeatPlaceChecker(RoomMidListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onCheck(String targetId, int micSeat, int[] offset) {
        //判断本次送礼对象是否在座位上
        JoinRoomInfoModel.SeatUser seatUser = listener.roomMidView.roomMidController.getRoomAction().getBeanByUid(targetId);
        if (seatUser != null && listener.roomMidView.getRoomMidListener().getRoomData().getHomeGameId() <= 0) {
            if (seatUser.getMic_seat() == micSeat) {
                // A negative offset[0] is treated as not yet filled. The result is true only if
                // the seat view's center still has a negative x.
                if (offset[0] < 0 && seatUser.isBindPlaceView()) {
                    seatUser.getRoomPlaceBaseView().getCenterOnScreen(offset);
                    return offset[0] < 0;
                }
            } else {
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
