/*
 * Checks the room's contribution rank dialog: today's page puts the biggest giver first, and this
 * week's page leaves out an older gift. The backend gets a gift from "old" that is then backdated,
 * followed by gifts from three fans. The dialog is opened, the today tab tapped, and the pager
 * scrolled on until the podium comes into sight. today and podiumName pick out a rank page by the
 * name on its first podium.
 */
package com.lordalix.cn.activity.room.dialog.rankdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.view.rank.RankPageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.RoomCore;
import backend.RoomFeatures;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measure as drawn, so a tab or a row is seen at its real width
public class RoomRankDialogTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    /** The contribution page whose podium shows today's biggest giver. */
    private static RankPageView today(View rank) {
        // Returns the first page whose first podium names top, or null while no page shows that
        // yet.
        return InRoom.find(rank, RankPageView.class, page -> "top".equals(podiumName(page, R.id.podium_1)))
                .stream().findFirst().orElse(null);
    }

    private static String podiumName(View rank, int podiumId) {
        View podium = rank.findViewById(podiumId);
        // A page may lack the podium or its name view, and either case gives null rather than an
        // exception.
        TextView name = podium == null ? null : podium.findViewById(R.id.tv_user_name);
        return name == null ? null : name.getText().toString();
    }

    @Test
    public void theRoomRankListsItsContributorsBiggestFirst() {
        InRoom.signedIn("me", 0);
        String roomId = RoomCore.openRoom(InRoom.backend, InRoom.other("owner").getString("userId"), "room");
        JSONObject singer = InRoom.other("singer");
        RoomCore.seat(InRoom.backend, roomId, 1, singer.getString("userId"));
        JSONObject old = InRoom.other("old");
        old.put("diamond", 2000L);
        InRoom.give(old, roomId, singer, "3", 3);
        // The old gift is backdated before the fans give, so only that gift falls outside this
        // week's list, which is checked at the end.
        RoomFeatures.backdate(InRoom.backend, roomId, 8);
        String[] names = {"mid", "top", "low"};
        String[] gifts = {"2", "3", "1"};
        int[] counts = {5, 1, 1};
        // names, gifts and counts pair up by index: mid gives five of gift 2, top one of gift 3,
        // and low one of gift 1. The podium is expected to read top, mid, low.
        for (int i = 0; i < names.length; i++) {
            JSONObject fan = InRoom.other(names[i]);
            fan.put("diamond", 1000L);
            InRoom.give(fan, roomId, singer, gifts[i], counts[i]);
        }
        FragmentActivity activity = InRoom.enter(roomId);

        // hideSettings is the call that brings up the dialog tagged show_rank_dialog.
        InRoom.room().hideSettings();
        View rank = InRoom.shown(activity, "show_rank_dialog", RoomRankDialog.class).getView();
        InRoom.until(() -> InRoom.seen(activity, "今日"));
        InRoom.tap(activity, "今日");
        InRoom.until(() -> today(rank) != null);
        // The pager moves on to today's page with its scroll (nothing draws it here): its podium comes into sight.
        assertTrue(Frames.until(() -> {
            InRoom.find(rank, ViewPager.class, pager -> true).forEach(ViewPager::computeScroll);
            return InRoom.seen(activity, "top");
        }));
        assertEquals("mid", podiumName(today(rank), R.id.podium_2));
        assertEquals("low", podiumName(today(rank), R.id.podium_3));

        // This week's list leaves out last week's biggest giver.
        InRoom.tap(activity, "本周");
        // Two pages with top on the first podium are expected once this week's page has loaded
        // beside today's.
        InRoom.until(() -> InRoom.find(rank, RankPageView.class, page -> "top".equals(podiumName(page, R.id.podium_1))).size() == 2);
        assertTrue(InRoom.find(rank, RankPageView.class, page -> "old".equals(podiumName(page, R.id.podium_1))).isEmpty());
    }
}
