/*
 * Two tests sign in as a room owner with no diamonds and enter the owner's own room. The first has
 * the room controller's requestGift act on a guest, then checks that the backend's ban keeps that
 * guest out. The second checks that the seat user menu opens the role list only after its identity
 * entry is tapped.
 */
package com.lordalix.cn.activity.room.dialog;

import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.dialog.ListDialog;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.room.model.user.CharmInfo;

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

        // The callback is empty, so the outcome is read from the backend's ban record instead.
        InRoom.room().requestGift(guest.getString("userId"), 1, o -> { });
        InRoom.until(() -> RoomFeatures.isBanned(InRoom.backend, myRoom, guest.getString("userId")));

        // Leaving first clears the owner's room, so the guest's entry starts afresh.
        InRoom.leave();
        SignedIn.again(guest.getString("userId"));
        RoomActivity.enterRoomWithPairs(myRoom, null);
        // The refused entry is seen only through this toast.
        InRoom.until(() -> "你已被踢出该房间，暂时无法进入".equals(SignedIn.toast()));
    }

    @Test
    public void theRoleMenuOpensOnlyWhenTheIdentityEntryIsChosen() {
        JSONObject me = InRoom.signedIn("owner", 0);
        String myRoom = RoomCore.openRoom(InRoom.backend, me.getString("userId"), "mine");
        JSONObject guest = InRoom.other("guest");
        FragmentActivity activity = InRoom.enter(myRoom);

        CharmInfo target = new CharmInfo();
        target.setUserInfo(new UserInfo2());
        target.getUserInfo().setUserId(guest.getString("userId"));
        target.setAuthor(4);
        SeatUserMenuDialog menu = new SeatUserMenuDialog(activity.getSupportFragmentManager());
        menu.setTargetSeat(InRoom.room().getAuthor(), guest.getString("userId"));
        menu.showSeatUserMenu(target);
        InRoom.until(() -> InRoom.shows(activity, "设置身份"));
        // Showing the menu must not yet add the role dialog.
        assertNull(InRoom.fragment(activity, "author_change_dialog"));

        // tap climbs from the text to its first clickable ancestor before it clicks.
        InRoom.tap(activity, "设置身份");
        InRoom.shown(activity, "author_change_dialog", ListDialog.class);
        InRoom.until(() -> InRoom.shows(activity, "设为主持"));
    }
}
