/*
 * Opens a room owned by the signed-in user, seats another user on seat 2, enters, and picks 禁麦
 * with a one-hour term from seat 2's menu. It passes once the seated user receives a user212 frame
 * with state 1, and the seat's menu, opened again, shows the ban as current.
 */
package com.lordalix.cn.activity.room;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.helper.LifeCycleHelper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.RoomCore;

/** The owner bans the mic of a user on a seat ("禁麦" on the seat's menu): that user is told their mic is banned. */
@RunWith(RobolectricTestRunner.class)
public class RoomSeatBanMicTest extends RoomJobs {

    @Test
    public void theOwnerBansTheMicOfAUserOnASeat() {
        roomId = RoomCore.openRoom(backend, me, "Mine");
        Listener member = joinFromOtherPhone(other("Member"));
        RoomCore.seat(backend, roomId, 2, member.userId);
        enterFromHomeList();

        tapSeat(2);
        clickShown("禁麦(当前:否)");
        clickShown("1小时");
        assertTrue(member.waitFor(f -> "user212".equals(f.getString("key"))
                && f.getJSONObject("data").getIntValue("state") == 1));
        tapSeat(2);
        assertTrue(SignedIn.waitFor(() -> shown("禁麦(当前:是)")));
    }

    /**
     * Searches the view of every fragment held by the top activity's fragment manager, skipping
     * fragments with no view yet; false when none shows the text.
     */
    private static boolean shown(String text) {
        FragmentActivity top = (FragmentActivity) LifeCycleHelper.getInstance2().getTopActivity();
        for (Fragment f : top.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && SignedIn.find(f.getView(), text) != null) {
                return true;
            }
        }
        return false;
    }
}
