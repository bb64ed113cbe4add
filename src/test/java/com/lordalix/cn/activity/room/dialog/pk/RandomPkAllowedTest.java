/*
 * Checks that a room owner who turns on random PK in the panel is drawn by another room's random
 * invite. The setting must reach the room's home info before the host invites. The PK that then
 * starts must put my room on the blue side.
 */
package com.lordalix.cn.activity.room.dialog.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.helper.RoomMidPresenter;
import com.lordalix.cn.pk.bean.PkInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.RoomCore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RandomPkAllowedTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void aRoomThatAllowsRandomPkIsDrawnByAnotherRoomsRandomInvite() {
        JSONObject me = InRoom.signedIn("me", 0);
        JSONObject host = InRoom.other("host");
        String myRoom = RoomCore.openRoom(InRoom.backend, me.getString("userId"), "mine");
        String hostRoom = RoomCore.openRoom(InRoom.backend, host.getString("userId"), "theirs");
        FragmentActivity activity = InRoom.enter(myRoom);

        ((RoomMidPresenter) InRoom.room()).showOutsidePkDialog();
        RoomPkDialogFragment dialog = InRoom.shown(activity, RoomPkDialogFragment.TAG, RoomPkDialogFragment.class);
        View allow = dialog.getView().findViewById(R.id.switch_position);
        Frames.laidOut(dialog.getDialog().getWindow().getDecorView());
        assertTrue(Frames.onScreen(allow));
        allow.performClick();
        // The host's invite waits for this setting, so my room already allows random PK when that
        // invite arrives.
        InRoom.until(() -> InRoom.room().getHomeInfo().isAllowRandomPk());

        JSONObject invite = new JSONObject();
        invite.put("fromHomeId", hostRoom);
        // The random invite names only the sending room, with no target room.
        assertEquals(200, InRoom.backend.handle("social/pk/outRoom/randomInvite", invite, InRoom.tokenOf(host)).status);
        InRoom.until(() -> outsidePk() != null && outsidePk().isPkStart());
        assertEquals(myRoom, outsidePk().getBlueInfo().getHomeId());
    }

    /**
     * Read fresh on every call, so the polling sees the PK once the room's data holds it. It is
     * null until then.
     */
    private static PkInfo outsidePk() {
        return InRoom.room().getRoomData().getOutsidePkInfoBean();
    }
}
