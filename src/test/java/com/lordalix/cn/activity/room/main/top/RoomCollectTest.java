/*
 * Drives a signed-in visitor through keeping another user's room as a favourite, then checks the
 * favourites page reached from the Mine tab. The single test signs in, has the backend open a room
 * owned by a second user, enters it, taps the collect button, and waits for the button to hide and
 * a toast to appear. It then opens the list page, waits for the room's name on screen and renders
 * the page to a PNG.
 */
package com.lordalix.cn.activity.room.main.top;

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
import com.lordalix.cn.activity.room.dialog.InRoom;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.RoomCore;

/** 收藏 in the room's top bar: a visitor keeps the room among their favourites, the button goes, and the Mine tab's 我的收藏 lists it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomCollectTest {

    /**
     * JUnit runs this after the test whether it passed or failed, so a failed assertion still
     * leaves the room before the next test.
     */
    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void aVisitorFavouritesTheRoomAndFindsItInTheirFavourites() throws Exception {
        InRoom.signedIn("collector", 0);
        // The room belongs to "owner", not to the signed-in "collector".
        String roomId = RoomCore.openRoom(InRoom.backend, InRoom.other("owner").getString("userId"), "favourite room");
        FragmentActivity activity = InRoom.enter(roomId);

        View collect = activity.findViewById(R.id.common_collect);
        // The test waits for the button to be shown before reading or tapping it.
        InRoom.until(collect::isShown);
        assertTrue("收藏 reads on its button", Frames.readable((TextView) collect));
        collect.performClick();
        // The wait ends only on GONE; INVISIBLE would keep it polling.
        InRoom.until(() -> collect.getVisibility() == View.GONE);
        assertEquals("房间已收藏", SignedIn.toast());

        // The Mine tab's 我的收藏 (page 21) lists the room.
        Activity page = SignedIn.fromMineTab("collector", R.id.item_collect);
        // laidOut may return null, so the row is searched only once the page has a layout.
        assertTrue(Frames.until(() -> Frames.laidOut(page) != null && Frames.onScreen(SignedIn.find(page, "favourite room"))));
        Screens.writePng(Screens.render(page.getWindow().getDecorView()), "room_collect_list.png");
    }
}
