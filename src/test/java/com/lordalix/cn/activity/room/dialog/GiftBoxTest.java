package com.lordalix.cn.activity.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The 宝箱 gift box of the gift panel: opening it costs its price and what came out is shown and lands in the knapsack. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftBoxTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void aGiftBoxPutsWhatCameOutInTheKnapsack() {
        JSONObject me = InRoom.signedIn("me", 1000);
        JSONObject singer = InRoom.other("singer");
        FragmentActivity activity = InRoom.enter(GiftDialogTest.roomWithSingers(singer));

        GiftDialogTest.send(activity, "宝箱", singer);

        InRoom.until(() -> me.getLongValue("diamond") == 900);
        OpenBoxGifDialog shown = InRoom.shown(activity, "OpenBoxGifDialog", OpenBoxGifDialog.class);
        Map<String, Integer> knapsack = InRoom.backend.roomFeatures.knapsackCounts(me.getString("userId"));
        assertEquals(1, knapsack.values().stream().mapToInt(Integer::intValue).sum());
        // The box's pool holds 玫瑰 (1), 爱心 (2) and 跑车 (3): the dialog shows the one that came out.
        String won = knapsack.keySet().iterator().next();
        assertTrue(InRoom.shows(shown.getView(), Map.of("1", "玫瑰", "2", "爱心", "3", "跑车").get(won)));
        Frames.laidOut(shown.getDialog().getWindow().getDecorView());
        assertTrue(Frames.onScreen(shown.getView().findViewById(R.id.dialog_close)));
    }
}
