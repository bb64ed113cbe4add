package com.lordalix.cn.activity.room;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.view.BottomSubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An admin the owner puts on a seat opens and mutes their mic from the bottom bar; the others see the seat's mic. */
@RunWith(RobolectricTestRunner.class)
public class RoomSeatMuteTest extends RoomJobs {

    @Test
    public void aUserOnASeatOpensAndMutesTheirMicAndTheOthersSeeIt() {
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
