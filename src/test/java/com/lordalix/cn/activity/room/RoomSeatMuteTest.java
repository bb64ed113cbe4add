package com.lordalix.cn.activity.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.Screens;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.view.BottomSubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.RoomCore;

/**
 * After leaving another room, an admin the owner puts on a seat opens and mutes their mic from the bottom bar; the
 * others see the seat's mic. The owner's 禁麦 closes and locks it at once, still holds when they come back, and its
 * lift frees it at once.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSeatMuteTest extends RoomJobs {

    @Test
    public void aUserOnASeatOpensAndMutesTheirMicAndTheOthersSeeIt() throws Exception {
        leave(enterFromHomeList()); // a room before: the voice engine lives on in the process
        roomId = RoomCore.openRoom(backend, owner.getString("userId"), "Next");
        Listener ownerPhone = joinFromOtherPhone(owner);
        JSONObject admin = new JSONObject();
        admin.put("homeId", roomId);
        admin.put("userId", me);
        admin.put("author", "2");
        backend.handle("home/homeEvent/setHomeAdimin", admin, ownerPhone.token);
        RoomActivity activity = enterFromHomeList();
        JSONObject hug = new JSONObject();
        hug.put("homeId", roomId);
        hug.put("userId", me);
        hug.put("seatNum", "3");
        backend.handle("home/homeAction/hugMic", hug, ownerPhone.token);
        assertTrue(SignedIn.waitFor(() -> me.equals(seat(3).getUserId())));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        BottomSubView[] mic = new BottomSubView[1];
        assertTrue(SignedIn.waitFor(() -> (mic[0] = activity.findViewById(R.id.room_bottom_mic_state)) != null
                && Frames.laidOut(activity) != null && Frames.onScreen(mic[0])));
        Frames.tap(mic[0]);
        assertTrue(ownerPhone.waitFor(f -> "home102".equals(f.getString("key")) && micOpen(f, 3, true)));
        Frames.tap(mic[0]);
        assertTrue(ownerPhone.waitFor(f -> "home102".equals(f.getString("key")) && micOpen(f, 3, false)));
        assertTrue(SignedIn.waitFor(() -> !seat(3).isOpenMic()));

        // Opened again, the owner bans it (禁麦): it closes and locks at once; the lift frees it at once.
        Frames.tap(mic[0]);
        assertTrue(SignedIn.waitFor(() -> seat(3).isOpenMic()));
        JSONObject ban = new JSONObject();
        ban.put("homeId", roomId);
        ban.put("userId", me);
        ban.put("timeId", "1");
        backend.handle("home/homehandle/forbiddenMic", ban, ownerPhone.token);
        assertTrue(SignedIn.waitFor(() -> !seat(3).isOpenMic() && mic[0].findViewById(R.id.iv_bottom_lock).isShown()));
        Screens.writePng(Screens.render(Frames.laidOut(activity)), "room_mic_banned.png");
        // Back in the room on a seat again, the mic is still banned.
        leave(activity);
        RoomActivity back = enterFromHomeList();
        backend.handle("home/homeAction/hugMic", hug, ownerPhone.token);
        assertTrue(SignedIn.waitFor(() -> me.equals(seat(3).getUserId())
                && (mic[0] = back.findViewById(R.id.room_bottom_mic_state)) != null && Frames.laidOut(back) != null
                && Frames.onScreen(mic[0])));
        View lock = mic[0].findViewById(R.id.iv_bottom_lock);
        assertTrue(Frames.until(lock::isShown));
        Frames.tap(mic[0]);
        assertEquals("您已被禁麦", SignedIn.toast());
        backend.handle("home/homehandle/cancelForbiddenMic", ban, ownerPhone.token);
        assertTrue(SignedIn.waitFor(() -> !lock.isShown()));
        Frames.tap(mic[0]);
        assertTrue(SignedIn.waitFor(() -> seat(3).isOpenMic()));
    }

    private void leave(RoomActivity room) {
        Frames.tap(room.findViewById(R.id.vp_room_genduo));
        InRoom.tap(room, "离开房间");
        assertTrue(SignedIn.waitFor(() -> room.isFinishing() && !RoomCore.inRoom(backend, roomId, me)));
        AppUtils.resetThrottle(); // the next entry is a later tap
    }

    private boolean micOpen(JSONObject frame, int seatNum, boolean open) {
        for (Object seat : frame.getJSONObject("data").getJSONArray("mic")) {
            JSONObject s = (JSONObject) seat;
            if (s.getIntValue("seatNum") == seatNum) {
                return me.equals(s.getString("userId")) && s.getBooleanValue("openMic") == open;
            }
        }
        return false;
    }
}
