package com.lordalix.cn.activity.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.Screens;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.room.main.gift.GiftPageView;
import com.lordalix.cn.activity.room.view.MicCheckItemView;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;
import java.util.function.Predicate;

/**
 * The 宝箱 gift box of the gift panel: opening it costs its price and what came out is shown and
 * lands in the knapsack, from which the panel's 背包 gives it on; the Mine tab's 背包 lists it with its count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftBoxTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void aGiftBoxPutsWhatCameOutInTheKnapsackWhichListsItAndGivesItOn() throws Exception {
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
        Frames.tap(shown.getView().findViewById(R.id.dialog_close));

        // The Mine tab's 背包, 我的礼物: the gift won, with its count.
        String title = Map.of("1", "玫瑰", "2", "爱心", "3", "跑车").get(won);
        Activity bag = SignedIn.fromMineTab("me", R.id.item_knapsack);
        assertTrue(Frames.until(() -> Frames.laidOut(bag) != null && Frames.onScreen(SignedIn.find(bag, title))));
        TextView count = ((View) SignedIn.find(bag, title).getParent()).findViewById(R.id.gift_num);
        assertTrue(count.isShown());
        assertEquals("1", count.getText().toString());
        Screens.writePng(Screens.render(bag.getWindow().getDecorView()), "knapsack_gifts.png");

        // The panel's 背包 holds it with its count (KnapsackItem's giftNum): it goes to the singer.
        bag.finish();
        InRoom.room().refreshRoomType();
        GiftDialog dialog = InRoom.shown(activity, "room_gift_dialog", GiftDialog.class);
        InRoom.tap(activity, "背包");
        View panel = dialog.getView();
        View bagPage = InRoom.find(panel, GiftPageView.class, p -> "背包".equals(p.getPageTitle())).get(0);
        Predicate<View> inBag = v -> v.isClickable() && InRoom.shows(v, title) && Frames.onScreen(v);
        // The pager settles on the tab (and loads the knapsack) over drawn frames.
        View window = dialog.getDialog().getWindow().getDecorView();
        assertTrue(Frames.until(() -> Screens.render(Frames.laidOut(window)) != null
                && !InRoom.find(bagPage, View.class, inBag).isEmpty()));
        Screens.writePng(Screens.render(window), "gift_bag_tab.png");
        InRoom.find(bagPage, View.class, inBag).get(0).performClick();
        MicCheckItemView<?> mic = InRoom.find(panel, MicCheckItemView.class, v -> v.getModel() instanceof JoinRoomInfoModel.SeatUser
                && singer.getString("userId").equals(((JoinRoomInfoModel.SeatUser) v.getModel()).getUserId())).get(0);
        if (!mic.isChecked()) {
            mic.performClick();
        }
        Frames.press(panel.findViewById(R.id.common_send));
        InRoom.until(() -> knapsack.get(won) == 0);
    }
}
