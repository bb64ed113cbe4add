/*
 * Signs in with 5 diamonds, enters a room whose singer is another user, and sends them 爱心 from the
 * gift panel. The send must end in the 余额不足 toast, with my balance still 5 and the singer's charm
 * still 0.
 */
package com.lordalix.cn.activity.room.dialog;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.SignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The send of the gift panel (GiftDialogExt): a gift above the balance is refused and moves nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftDialogExtTest {

    /**
     * Runs after each test, failing ones included, so no test starts inside this room.
     */
    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void aGiftAboveTheBalanceIsRefused() {
        JSONObject me = InRoom.signedIn("me", 5);
        JSONObject singer = InRoom.other("singer");
        FragmentActivity activity = InRoom.enter(GiftDialogTest.roomWithSingers(singer));

        GiftDialogTest.send(activity, "爱心", singer);

        InRoom.until(() -> "余额不足".equals(SignedIn.toast()));
        assertEquals(5, me.getLongValue("diamond"));
        assertEquals(0.0, singer.getDoubleValue("charm"), 0);
    }
}
