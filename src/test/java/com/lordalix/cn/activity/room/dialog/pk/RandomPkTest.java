/*
 * Walks the owner through the panel's random PK tab. The owner sends a one-tap random invite, and
 * the test checks that the button and the sent invite's countdown are readable. Another room then
 * invites at random. Each tap waits until its text is seen, and the host invites only after my
 * invite shows as sent. The PK that starts must pair the host's room as red with mine as blue.
 */
package com.lordalix.cn.activity.room.dialog.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.helper.RoomMidPresenter;
import com.lordalix.cn.pk.bean.PkInfo;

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
public class RandomPkTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void aRandomInviteWaitsUntilAnotherRoomInvitesAtRandom() {
        JSONObject me = InRoom.signedIn("me", 0);
        JSONObject host = InRoom.other("host");
        String myRoom = RoomCore.openRoom(InRoom.backend, me.getString("userId"), "mine");
        String hostRoom = RoomCore.openRoom(InRoom.backend, host.getString("userId"), "theirs");
        FragmentActivity activity = InRoom.enter(myRoom);

        ((RoomMidPresenter) InRoom.room()).showOutsidePkDialog();
        InRoom.shown(activity, RoomPkDialogFragment.TAG, RoomPkDialogFragment.class);
        InRoom.until(() -> InRoom.seen(activity, "随机PK"));
        InRoom.tap(activity, "随机PK");
        InRoom.until(() -> InRoom.seen(activity, "一键邀请"));
        // The first root holding the 一键邀请 text supplies the view judged here. The wait above makes
        // sure one exists, so get finds it.
        assertTrue(Frames.readable((TextView) InRoom.roots(activity).stream().map(r -> SignedIn.find(r, "一键邀请"))
                .filter(v -> v != null).findFirst().get()));
        InRoom.tap(activity, "一键邀请");
        InRoom.until(() -> InRoom.shows(activity, "已发送邀请 ("));
        // The sent invite's countdown (#999999) reads on its grey ground (shape_round_pk_gray).
        assertTrue(Frames.readable(InRoom.roots(activity).stream().flatMap(r -> InRoom.find(r, TextView.class,
                t -> t.isShown() && t.getText().toString().startsWith("已发送邀请")).stream()).findFirst().get()));

        JSONObject invite = new JSONObject();
        invite.put("fromHomeId", hostRoom);
        assertEquals(200, InRoom.backend.handle("social/pk/outRoom/randomInvite", invite, InRoom.tokenOf(host)).status);
        // outsidePk is null until the room holds a PK, so it is checked before isPkStart.
        InRoom.until(() -> outsidePk() != null && outsidePk().isPkStart());
        assertEquals(hostRoom, outsidePk().getRedInfo().getHomeId());
        assertEquals(myRoom, outsidePk().getBlueInfo().getHomeId());
    }

    private static PkInfo outsidePk() {
        return InRoom.room().getRoomData().getOutsidePkInfoBean();
    }
}
