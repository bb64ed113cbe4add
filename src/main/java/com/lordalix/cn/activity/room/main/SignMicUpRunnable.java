/*
 * Adds an ImageView over a given user's seat. It looks up the seat by user id, and only when the
 * seat has a bound place view and its home follow flag is set, adds a 50dp square view to the mid
 * view's effect layer, centred on the seat horizontally. It then schedules the view's removal 3
 * seconds later and logs any exception as a warning. Other classes in this package hold it as
 * owner and read its fields.
 */
package com.lordalix.cn.activity.room.main;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

class SignMicUpRunnable implements Runnable {

    final String userId;

    final RoomHomeController controller;

    final RoomMidView roomMidView;

    SignMicUpRunnable(RoomMidView roomMidView, RoomHomeController controller, String userId) {
        this.roomMidView = roomMidView;
        this.controller = controller;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            //找到坐麦的view
            JoinRoomInfoModel.SeatUser seatUser=controller.getRoomAction().getBeanByUid(userId);
            // A user with no seat gets nothing.
            if(seatUser==null)return;
            if (seatUser.isBindPlaceView()&&seatUser.isHomeFollow()) {
                FrameLayout roomPlaceBaseView=seatUser.getRoomPlaceBaseView();
                int width=roomPlaceBaseView.getWidth();
                int viewX= AppUtils.dp2px(50);
                int[] numArr=new int[2];
                roomPlaceBaseView.getLocationOnScreen(numArr);
                // Example: at dp2px(50) = 150 px and a 200 px wide seat, placeX is the seat's left
                // + (100 - 75) = left + 25 px, and placeY is its top - 75 + dp2px(20).
                int placeX=numArr[0]+(width/2-viewX/2);
                int placeY=numArr[1]-viewX/2+AppUtils.dp2px(20);
                ImageView imageView=new ImageView(roomMidView.getContext());
                ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(viewX,viewX);
                imageView.setLayoutParams(params);
                imageView.setX(placeX);
                imageView.setY(placeY);
                roomMidView.roomEffectAnim.addView(imageView);
                // Removal is posted on the image itself, 3000 ms later.
                imageView.postDelayed(new SignViewRemover(this, imageView), 3000L);
            }
        } catch (Exception e) {
            Logger.logWarn("RoomMidView", "run:signMicUpUser 1", e);
        }
    }
}
