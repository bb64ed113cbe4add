/*
 * Signs in as a room owner, opens that user's own room with the owner on seat 1, and enters it.
 * The test taps the first clickable image inside R.id.cl_bottom_view and, on the activity that
 * opens next, taps the row of one track. It then reads the mix-music state held by the
 * RoomVoiceHelper singleton and waits for it to report playing, with the expected name and URL.
 */
package com.lordalix.cn.activity.room.view.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.helper.RoomVoiceHelper;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.RoomCore;

/** Background music: the owner on a seat opens the music panel from the room's top bar and plays a track. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
public class RoomMusicTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void theSeatedOwnerPlaysATrackFromTheMusicPanel() {
        JSONObject me = InRoom.signedIn("owner", 0);
        String roomId = RoomCore.openRoom(InRoom.backend, me.getString("userId"), "music");
        RoomCore.seat(InRoom.backend, roomId, 1, me.getString("userId"));
        FragmentActivity room = InRoom.enter(roomId);

        View topRow = room.findViewById(R.id.cl_bottom_view);
        // The test polls until a clickable image exists in that view, then taps the first such
        // image.
        assertTrue(Frames.until(() -> !InRoom.find(topRow, ImageView.class, v -> v.hasOnClickListeners()).isEmpty()));
        InRoom.find(topRow, ImageView.class, v -> v.hasOnClickListeners()).get(0).performClick();

        Activity panel = SignedIn.next(); // page 8: SelectMusicView
        assertTrue("the title reads on its bar", Frames.readable((TextView) SignedIn.find(Frames.laidOut(panel), "选择音乐")));
        assertTrue(Frames.until(() -> SignedIn.find(Frames.laidOut(panel), "背景音乐1-歌手2") != null));
        View row = SignedIn.find(panel, "背景音乐1-歌手2");
        // The title text is inside its row, so the loop climbs parents until it reaches the
        // nearest view with a click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        // A new layout gives the row its real position before the on-screen check.
        Frames.laidOut(panel);
        assertTrue(Frames.onScreen(row));
        row.performClick();

        // The bean is fetched once and then polled, so the wait sees state changes made on this
        // same object.
        JoinRoomInfoModel.VoiceBean.MixMusicBean playing = RoomVoiceHelper.getInstance().getVoiceBean().getMixMusicBean();
        InRoom.until(playing::isPlayState); // the RTC engine reports the track mixing
        assertEquals("背景音乐1", playing.getMixMusicName());
        // Only the end of the URL is compared, so the server's base address doesn't matter; the
        // URL itself is the failure message.
        assertTrue(playing.getMixMusicUrl(), playing.getMixMusicUrl().endsWith("music/1.wav"));
    }
}
