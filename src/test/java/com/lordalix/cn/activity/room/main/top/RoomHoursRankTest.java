package com.lordalix.cn.activity.room.main.top;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.dialog.InRoom;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.RoomCore;

/** The room's place in this hour's rank of all rooms, in the room's top bar, with what it lacks to the room above. */
@RunWith(RobolectricTestRunner.class)
public class RoomHoursRankTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void theTopBarShowsTheRoomsPlaceInThisHoursRank() {
        InRoom.signedIn("me", 0);
        String mine = RoomCore.openRoom(InRoom.backend, InRoom.other("owner").getString("userId"), "mine");
        String busier = RoomCore.openRoom(InRoom.backend, InRoom.other("rival").getString("userId"), "busier");
        JSONObject fan = InRoom.other("fan");
        fan.put("diamond", 1000L);
        JSONObject singer = InRoom.other("singer");
        JSONObject star = InRoom.other("star");
        RoomCore.seat(InRoom.backend, mine, 1, singer.getString("userId"));
        RoomCore.seat(InRoom.backend, busier, 1, star.getString("userId"));
        InRoom.give(fan, mine, singer, "2", 1);
        InRoom.give(fan, busier, star, "2", 3);

        FragmentActivity activity = InRoom.enter(mine);

        InRoom.until(() -> InRoom.shows(activity, "小时榜第2名"));
        assertEquals(1, InRoom.find(activity.getWindow().getDecorView(), TextView.class,
                t -> t.getId() == R.id.rank_hours_content && "距离前一名20".contentEquals(t.getText())).size());

        // A gift here moves the room up: the top bar hears it ("home130").
        InRoom.give(fan, mine, singer, "2", 5);
        InRoom.until(() -> InRoom.shows(activity, "小时榜第1名"));
    }
}
