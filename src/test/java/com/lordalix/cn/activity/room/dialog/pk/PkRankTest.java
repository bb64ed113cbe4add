/*
 * Builds a finished cross-room PK on the test backend and checks its rank page as a listener sees
 * it. The host's room invites mine, my room's owner finds that invite in the invited log and
 * accepts it, a fan gives gifts to both rooms, and the owner gives up. Only then does the
 * signed-in user enter my room and open the PK panel. The rank tab is polled through shows, which
 * moves the pagers' scroll on at every check so the page can load.
 */
package com.lordalix.cn.activity.room.dialog.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.helper.RoomMidPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.RoomCore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measure as drawn, so a tab or a row is seen at its real width
public class PkRankTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void aListenerSeesTheRoomsRankedByTheirCrossRoomPkScores() {
        // The viewer is "me", who owns neither room, so the panel opens in the form checked below.
        InRoom.signedIn("me", 0);
        JSONObject owner = InRoom.other("owner");
        JSONObject host = InRoom.other("host");
        JSONObject fan = InRoom.other("fan");
        // Only the fan gives gifts, so only the fan is given diamonds to spend.
        fan.put("diamond", 1000L);
        String myRoom = RoomCore.openRoom(InRoom.backend, owner.getString("userId"), "mine");
        String hostRoom = RoomCore.openRoom(InRoom.backend, host.getString("userId"), "theirs");
        JSONObject invite = new JSONObject();
        invite.put("fromHomeId", hostRoom);
        invite.put("toHomeId", myRoom);
        assertEquals(200, InRoom.backend.handle("social/pk/outRoom/exactInvite", invite, InRoom.tokenOf(host)).status);
        JSONObject accept = new JSONObject();
        accept.put("homeId", myRoom);
        // The invite id comes from the first record of the owner's invited log. The exact invite
        // above is the only one sent, so record 0 is that invite, and the log can only be read
        // after that invite succeeds.
        accept.put("inviteId", JSON.parseObject(InRoom.backend.handle("social/pk/outRoom/invitedLog", accept, InRoom.tokenOf(owner)).body)
                .getJSONObject("data").getJSONArray("records").getJSONObject(0).getString("inviteId"));
        assertEquals(200, InRoom.backend.handle("social/pk/outRoom/accept", accept, InRoom.tokenOf(owner)).status);
        InRoom.give(fan, hostRoom, host, "2", 3);
        InRoom.give(fan, myRoom, owner, "1", 5);
        JSONObject giveUp = new JSONObject();
        giveUp.put("homeId", myRoom);
        // Giving up comes after both gifts, so the rank page shows the scores those two gifts
        // made.
        assertEquals(200, InRoom.backend.handle("social/pk/outRoom/giveUp", giveUp, InRoom.tokenOf(owner)).status);

        FragmentActivity activity = InRoom.enter(myRoom);
        ((RoomMidPresenter) InRoom.room()).showOutsidePkDialog();
        // The viewer owns neither room, so the dialog shown is the one tagged
        // normalUserShowPkDialog.
        InRoom.shown(activity, "normalUserShowPkDialog", PkRecordRankDialogFragment.class);
        InRoom.until(() -> InRoom.seen(activity, "PK榜"));
        InRoom.tap(activity, "PK榜");
        // The pager loads the rank page once it has scrolled there (each frame runs the scroll).
        assertTrue(Frames.until(() -> shows(activity, "theirs", "还有谁!")));
        assertTrue(shows(activity, "mine", "还差25上位!"));
    }

    /**
     * Gives false when no dialog holds PK榜, touching no pager; otherwise it steps the scroll once
     * and reports whether both texts are seen.
     */
    private static boolean shows(FragmentActivity activity, String room, String place) {
        View dialog = Frames.dialogWith(activity, "PK榜");
        if (dialog != null) {
            // A frame: the pagers move on with their scroll (nothing draws them here).
            InRoom.find(dialog, ViewPager.class, pager -> true).forEach(ViewPager::computeScroll);
        }
        return dialog != null && InRoom.seen(activity, room) && InRoom.seen(activity, place);
    }
}
