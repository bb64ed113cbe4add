package com.lordalix.cn.activity.room.dialog;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A blind box from the gift panel: it costs its price, and the receiver gets the gift that came out of it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BlindBoxTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void aBlindBoxGivesTheReceiverWhatCameOut() {
        JSONObject me = InRoom.signedIn("me", 1000);
        JSONObject singer = InRoom.other("singer");
        FragmentActivity activity = InRoom.enter(GiftDialogTest.roomWithSingers(singer));

        GiftDialogTest.send(activity, "盲盒", singer);

        InRoom.until(() -> me.getLongValue("diamond") == 970);
        // The box's pool holds 玫瑰 (1), 爱心 (10) and 跑车 (520): the receiver's charm is the value of one of them.
        InRoom.until(() -> singer.getDoubleValue("charm") > 0);
        assertTrue(Arrays.asList(1.0, 10.0, 520.0).contains(singer.getDoubleValue("charm")));
    }
}
