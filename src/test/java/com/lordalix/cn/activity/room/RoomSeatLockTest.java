package com.lordalix.cn.activity.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.RoomCore;

/** The owner locks a seat: the others see it locked and can't take it. */
@RunWith(RobolectricTestRunner.class)
public class RoomSeatLockTest extends RoomJobs {

    @Test
    public void theOwnerLocksASeatThatNoOneCanThenTake() {
        roomId = RoomCore.openRoom(backend, me, "Mine");
        Listener member = joinFromOtherPhone(other("Member"));
        enterFromHomeList();

        tapSeat(5);
        clickShown("上锁");
        assertTrue(SignedIn.waitFor(() -> seat(5).isLock()));
        assertTrue(member.waitFor(f -> "home102".equals(f.getString("key")) && seatIsLocked(f, 5)));
        assertEquals("麦位已锁", upMicFromOtherPhone(member, 5));
    }

    private static boolean seatIsLocked(JSONObject frame, int seatNum) {
        for (Object seat : frame.getJSONObject("data").getJSONArray("mic")) {
            JSONObject s = (JSONObject) seat;
            if (s.getIntValue("seatNum") == seatNum) {
                return s.getBooleanValue("lock");
            }
        }
        return false;
    }

    private String upMicFromOtherPhone(Listener user, int seatNum) {
        JSONObject params = new JSONObject();
        params.put("homeId", roomId);
        params.put("seat", String.valueOf(seatNum));
        return JSON.parseObject(backend.handle("home/homeEvent/upMic", params, user.token).body).getString("message");
    }
}
