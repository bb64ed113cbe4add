/*
 * Checks the room's daily flow as the owner sees it. A fan gives gifts to a seated singer through
 * the backend. The statistic dialog must then show the day's diamond total, and tapping that day's
 * row must open a detail naming the giver and the gift.
 */
package com.lordalix.cn.activity.room.dialog.authormanage;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.dialog.InRoom;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.RoomCore;

/** The room's flow (房间流水): the owner sees what was given in the room today, paid in diamonds, and who gave it. */
@RunWith(RobolectricTestRunner.class)
public class RoomStatisticDialogTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void theOwnerSeesTodaysGiftsInTheRoomsFlow() {
        JSONObject owner = InRoom.signedIn("owner", 0);
        JSONObject singer = InRoom.other("singer");
        JSONObject fan = InRoom.other("fan");
        // 100 diamonds covers the gifts below: three of gift 2 at 10 each cost 30.
        fan.put("diamond", 100);
        String roomId = RoomCore.openRoom(InRoom.backend, owner.getString("userId"), "room");
        // The singer takes seat 1, so the fan's gift has a seated recipient.
        RoomCore.seat(InRoom.backend, roomId, 1, singer.getString("userId"));
        FragmentActivity activity = InRoom.enter(roomId);
        InRoom.give(fan, roomId, singer, "2", 3);

        InRoom.room().toggleSwitch(); // the 房间流水 entry of the room's menu
        View dialog = InRoom.shown(activity, "room_statistic", RoomStatisticDialog.class).getView();

        // The total 30 must show in two visible tv_diamonds views; one of them is the day's row
        // inside the RecyclerView tapped below.
        InRoom.until(() -> InRoom.find(dialog, TextView.class, t -> t.getId() == R.id.tv_diamonds && t.isShown()
                && "30".contentEquals(t.getText())).size() == 2);

        // The day's row opens its detail: who gave what.
        View today = InRoom.find(dialog, TextView.class, t -> t.getId() == R.id.tv_diamonds && t.isShown()
                && t.getParent() != null && t.getParent().getParent() instanceof RecyclerView).get(0);
        ((View) today.getParent()).performClick();
        View detail = dialog.findViewById(R.id.detail_view);
        InRoom.until(() -> InRoom.shows(detail, "fan") && InRoom.shows(detail, "爱心"));
    }
}
