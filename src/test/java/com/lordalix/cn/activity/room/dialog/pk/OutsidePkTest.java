package com.lordalix.cn.activity.room.dialog.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.dialog.pk.result.PkResultDialog;
import com.lordalix.cn.activity.room.helper.RoomMidPresenter;
import com.lordalix.cn.activity.room.view.pk.PkProgressView;
import com.lordalix.cn.activity.room.view.pk.outside.PKMatchSuccessView;
import com.lordalix.cn.pk.bean.PkInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.List;

import backend.RoomCore;
import backend.RoomFeatures;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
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

        RoomFeatures.pkSeconds = 6;
        ((RoomMidPresenter) InRoom.room()).showOutsidePkDialog();
        InRoom.shown(activity, RoomPkDialogFragment.TAG, RoomPkDialogFragment.class);
        InRoom.until(() -> InRoom.seen(activity, "接受"));
        InRoom.tap(activity, "接受");
        InRoom.until(() -> outsidePk() != null && outsidePk().isPkStart());
        InRoom.give(fan, hostRoom, host, "1", 5);
        InRoom.give(fan, myRoom, me, "2", 3);
        // The match animation brings in both rooms' cards and leaves, frame by frame as the screen draws it;
        // the score bar shows under the seats.
        boolean[] seen = new boolean[2];
        assertTrue(Frames.until(() -> {
            View root = Frames.laidOut(activity);
            List<PKMatchSuccessView> match = InRoom.find(root, PKMatchSuccessView.class, v -> true);
            if (!match.isEmpty()) {
                match.get(0).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
                seen[0] |= Frames.onScreen(match.get(0).findViewById(R.id.tv_top_info))
                        && Frames.onScreen(match.get(0).findViewById(R.id.tv_bottom_info));
            }
            seen[1] |= !InRoom.find(root, PkProgressView.class, Frames::onScreen).isEmpty();
            return seen[0] && seen[1] && match.isEmpty();
        }));
        InRoom.until(() -> outsidePk().getBluePgScore() == 30);
        assertEquals(5, outsidePk().getRedPgScore());

        PkResultDialog result = InRoom.shown(activity, "PK_result", PkResultDialog.class);
        assertEquals(1, outsidePk().getResultBean().getResultFlag());
        assertEquals("me", outsidePk().getResultBean().getMvpName());
        // The result card turns over to the MVP, which then reads the right way round.
        View flip = result.getView().findViewById(R.id.fl_flip);
        View mvp = result.getView().findViewById(R.id.cl_mvp);
        assertTrue(Frames.until(() -> mvp.isShown() && flip.getRotationY() == 180));
        assertEquals(0, (flip.getRotationY() + mvp.getRotationY()) % 360, 0);
    }

    private static PkInfo outsidePk() {
        return InRoom.room().getRoomData().getOutsidePkInfoBean();
    }
}
