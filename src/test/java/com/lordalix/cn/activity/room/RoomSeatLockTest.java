/*
 * Opens a room owned by the signed-in user with another user listening, then locks seat 5 from its
 * menu. The lock is checked four ways in turn: the local seat model, the picture drawn on seat 5
 * against free seat 6, and the home102 frame the other user receives. Last, that user asks the
 * backend for seat 5 directly and must get 麦位已锁 back.
 */
package com.lordalix.cn.activity.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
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
        // The locked seat shows a picture of its own, not a free seat's.
        assertTrue(Frames.until(() -> head(5) != null && head(6) != null && !head(5).sameAs(head(6))));
        assertTrue(member.waitFor(f -> "home102".equals(f.getString("key")) && seatIsLocked(f, 5)));
        assertEquals("麦位已锁", upMicFromOtherPhone(member, 5));
    }

    /** The picture a seat's head shows on screen, or null. */
    private static Bitmap head(int seatNum) {
        ImageView head = seatView(seatNum).findViewById(R.id.civ_head_portrait);
        // Null while the head is off screen or holds a non-bitmap drawable, so the comparison
        // keeps waiting instead of failing.
        return Frames.onScreen(head) && head.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) head.getDrawable()).getBitmap() : null;
    }

    /**
     * Scans data.mic for the entry with this seat number and returns its lock flag; a seat not
     * listed counts as unlocked.
     */
    private static boolean seatIsLocked(JSONObject frame, int seatNum) {
        for (Object seat : frame.getJSONObject("data").getJSONArray("mic")) {
            JSONObject s = (JSONObject) seat;
            if (s.getIntValue("seatNum") == seatNum) {
                return s.getBooleanValue("lock");
            }
        }
        return false;
    }

    /**
     * Calls upMic with the other user's token, bypassing any screen, and returns the reply body's
     * message field.
     */
    private String upMicFromOtherPhone(Listener user, int seatNum) {
        JSONObject params = new JSONObject();
        params.put("homeId", roomId);
        params.put("seat", String.valueOf(seatNum));
        return JSON.parseObject(backend.handle("home/homeEvent/upMic", params, user.token).body).getString("message");
    }
}
