/*
 * Gift check that looks up the target user's seat and decides the answer, at times writing that
 * seat's on-screen center into the caller's location array.
 */
package com.lordalix.cn.activity.room.main;

import com.lordalix.cn.activity.room.main.gift.RoomEffectView;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

class SeatHitListener implements RoomEffectView.GiftCheckListener {
    final SignMicUpRunnable owner;

    SeatHitListener(SignMicUpRunnable owner) {
        this.owner = owner;
    }

    @Override
    public boolean onCheck(String targetUserId, int giftCount, int[] location) {
        JoinRoomInfoModel.SeatUser seatUser = owner.roomMidView
                .roomMidController.getRoomAction().getBeanByUid(targetUserId);

        // With no seat for the user, or a room game id above 0, the answer is true at once and
        // location is left untouched.
        if (seatUser == null || owner.roomMidView.getRoomMidListener().getRoomData().getHomeGameId()>0) {
            return true;
        }

        if (seatUser.getMic_seat() == giftCount) {
            // Example: a matching seat, location[0] of -1 and a bound view fill location with the
            // seat's center, and the answer is true only if that x is still negative. Any other
            // case on this branch returns false with location untouched.
            if (!(location[0] < 0 && seatUser.isBindPlaceView())) {
                return false;
            }
            seatUser.getRoomPlaceBaseView().getCenterOnScreen(location);
            return location[0] < 0;
        } else if (seatUser.isBindPlaceView()) {
            // A non-matching seat with a bound view still overwrites location, yet the answer
            // stays false.
            seatUser.getRoomPlaceBaseView().getCenterOnScreen(location);
        }

        return false;
    }
}
