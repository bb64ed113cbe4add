package com.lordalix.cn.activity.room.dialog;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.RoomActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.RoomCore;
import backend.RoomFeatures;

@RunWith(RobolectricTestRunner.class)
public class SeatUserMenuDialogTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void aKickedUserCannotEnterAgainWhileBanned() {
        JSONObject me = InRoom.signedIn("owner", 0);
        String myRoom = RoomCore.openRoom(InRoom.backend, me.getString("userId"), "mine");
        JSONObject guest = InRoom.other("guest");
        InRoom.enter(myRoom);

        InRoom.room().requestGift(guest.getString("userId"), 1, o -> { });
        InRoom.until(() -> RoomFeatures.isBanned(InRoom.backend, myRoom, guest.getString("userId")));

        InRoom.leave();
        SignedIn.again(guest.getString("userId"));
        RoomActivity.enterRoomWithPairs(myRoom, null);
        InRoom.until(() -> "你已被踢出该房间，暂时无法进入".equals(SignedIn.toast()));
    }
}
