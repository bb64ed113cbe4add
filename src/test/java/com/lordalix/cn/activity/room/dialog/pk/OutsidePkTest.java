package com.lordalix.cn.activity.room.dialog.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.dialog.pk.result.PkResultDialog;
import com.lordalix.cn.activity.room.helper.RoomMidPresenter;
import com.lordalix.cn.pk.bean.PkInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import backend.RoomCore;
import backend.RoomFeatures;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OutsidePkTest {

    @After
    public void leaveTheRoom() {
        RoomFeatures.pkSeconds = 300;
        InRoom.leave();
    }

    @Test
    public void anAcceptedInviteAddsUpEachRoomsGiftsAndShowsTheResult() {
        JSONObject me = InRoom.signedIn("me", 0);
        JSONObject host = InRoom.other("host");
        JSONObject fan = InRoom.other("fan");
        fan.put("diamond", 1000L);
        String myRoom = RoomCore.openRoom(InRoom.backend, me.getString("userId"), "mine");
        String hostRoom = RoomCore.openRoom(InRoom.backend, host.getString("userId"), "theirs");
        FragmentActivity activity = InRoom.enter(myRoom);
        JSONObject invite = new JSONObject();
        invite.put("fromHomeId", hostRoom);
        invite.put("toHomeId", myRoom);
        assertEquals(200, InRoom.backend.handle("social/pk/outRoom/exactInvite", invite, InRoom.tokenOf(host)).status);
        // The room hears of the invite ("user410") and marks it for the PK dialog.
        InRoom.until(() -> InRoom.room().getRoomData().hasOutsidePkInvite());
        // The result shows only over the room page on top of the device's task list.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        RoomFeatures.pkSeconds = 4;
        ((RoomMidPresenter) InRoom.room()).showOutsidePkDialog();
        InRoom.shown(activity, RoomPkDialogFragment.TAG, RoomPkDialogFragment.class);
        InRoom.until(() -> InRoom.seen(activity, "接受"));
        InRoom.tap(activity, "接受");
        InRoom.until(() -> outsidePk() != null && outsidePk().isPkStart());
        InRoom.give(fan, hostRoom, host, "1", 5);
        InRoom.give(fan, myRoom, me, "2", 3);
        InRoom.until(() -> outsidePk().getBluePgScore() == 30);
        assertEquals(5, outsidePk().getRedPgScore());

        InRoom.shown(activity, "PK_result", PkResultDialog.class);
        assertEquals(1, outsidePk().getResultBean().getResultFlag());
        assertEquals("me", outsidePk().getResultBean().getMvpName());
    }

    private static PkInfo outsidePk() {
        return InRoom.room().getRoomData().getOutsidePkInfoBean();
    }
}
