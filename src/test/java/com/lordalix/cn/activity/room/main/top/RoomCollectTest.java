package com.lordalix.cn.activity.room.main.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.room.dialog.InRoom;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.RoomCore;

/** 收藏 in the room's top bar: a visitor keeps the room among their favourites, and the button goes. */
@RunWith(RobolectricTestRunner.class)
public class RoomCollectTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void aVisitorFavouritesTheRoom() {
        JSONObject me = InRoom.signedIn("me", 0);
        String roomId = RoomCore.openRoom(InRoom.backend, InRoom.other("owner").getString("userId"), "room");
        FragmentActivity activity = InRoom.enter(roomId);

        View collect = activity.findViewById(R.id.common_collect);
        InRoom.until(collect::isShown);
        collect.performClick();
        InRoom.until(() -> collect.getVisibility() == View.GONE);
        assertEquals("房间已收藏", SignedIn.toast());
        JSONObject params = new JSONObject();
        params.put("homeId", roomId);
        assertTrue(JSON.parseObject(InRoom.backend.handle("home/home/isCollection", params, InRoom.tokenOf(me)).body)
                .getJSONObject("data").getBooleanValue("hasCollection"));
    }
}
