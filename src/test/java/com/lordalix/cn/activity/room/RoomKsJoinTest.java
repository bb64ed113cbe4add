/*
 * Sets up a karaoke room where another user takes seat 1, picks song 2 and confirms it through the
 * backend's kSong endpoints. Only then does the signed-in user enter from the home list, so the
 * song is already under way when the room screen opens. The test waits for the song's title to
 * appear, then checks that seat 1's sign reads 演唱中 and is on screen and readable.
 */
package com.lordalix.cn.activity.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.dialog.InRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.RoomCore;

/** Karaoke: who enters a karaoke room from the home list while someone sings sees the song and the singer's 演唱中. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomKsJoinTest extends RoomJobs {

    @Test
    public void aListenerWhoEntersDuringASongSeesItAndItsSinger() {
        backend.roomFeatures.holdKaraoke(roomId);
        Listener singer = joinFromOtherPhone(other("早到的阿琪"));
        RoomCore.seat(backend, roomId, 1, singer.userId);
        JSONObject song = new JSONObject();
        song.put("homeId", roomId);
        song.put("songId", 2);
        backend.handle("social/kSong/chose", song, singer.token);
        // The same object is sent again for the ok call, now carrying orderId alongside homeId and
        // songId.
        song.put("orderId", 1); // the room's first order
        backend.handle("social/kSong/ok", song, singer.token);

        RoomActivity activity = enterFromHomeList();
        assertTrue(Frames.until(() -> InRoom.seen(activity, "歌曲2-歌手3")));
        TextView sign = seatView(1).findViewById(R.id.tv_author_sign);
        assertEquals("演唱中", sign.getText().toString());
        assertTrue(Frames.onScreen(sign) && Frames.readable(sign));
    }
}
