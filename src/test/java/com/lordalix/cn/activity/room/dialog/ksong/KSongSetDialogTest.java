/*
 * Checks the singing settings as a seated user. The user is put on seat 1 through the backend
 * before entering. The settings dialog is then opened from the room, and its effect pictures and
 * volume buttons must be drawn on screen. Tapping the second effect must reach both the local
 * voice engine and the backend's saved settings.
 */
package com.lordalix.cn.activity.room.dialog.ksong;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.helper.RoomVoiceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.RoomCore;

/** Karaoke effects: a user on a seat picks a voice effect in the singing settings; it is saved and set on the voice engine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
public class KSongSetDialogTest {

    /**
     * The sound-effect code expected once the second effect item is tapped; the same value is
     * checked on the voice engine and in the saved settings.
     */
    private static final int KTV = 33620224;

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void aSeatedUserPicksAVoiceEffect() {
        JSONObject me = InRoom.signedIn("me", 0);
        String roomId = RoomCore.openRoom(InRoom.backend, InRoom.other("owner").getString("userId"), "ksong");
        // Seating before entering makes the room open with this user already a singer.
        RoomCore.seat(InRoom.backend, roomId, 1, me.getString("userId"));
        FragmentActivity activity = InRoom.enter(roomId);

        InRoom.room().showUserRole(); // the singing settings (KSongSetDialog), as the singer's settings button opens them
        KSongSetDialog dialog = InRoom.shown(activity, "k_song_music_set", KSongSetDialog.class);
        RecyclerView effects = dialog.getView().findViewById(R.id.recycler_voice_effect);
        // The dialog has its own window, laid out apart from the activity. At least two items are
        // needed because index 1 is checked and tapped.
        assertTrue(Frames.until(() -> Frames.laidOut(dialog.getDialog().getWindow().getDecorView()) != null
                && effects.getChildCount() > 1));
        assertTrue(Frames.onScreen(effects.getChildAt(1)));
        // The effects and the voice and backing volume buttons show their worded pictures.
        assertTrue(Frames.until(() -> ((ImageView) effects.getChildAt(1).findViewById(com.sysavia.common_lib.R.id.iv_img)).getDrawable() != null));
        // Each of the four volume buttons must be on screen with a drawable set.
        for (int id : new int[]{R.id.iv_reduce_speaker_volume, R.id.iv_add_speaker_volume,
                R.id.iv_reduce_accompany_volume, R.id.iv_add_accompany_volume}) {
            ImageView button = dialog.getView().findViewById(id);
            assertTrue(Frames.onScreen(button));
            assertNotNull(button.getDrawable());
        }
        effects.getChildAt(1).performClick(); // KTV

        InRoom.until(() -> RoomVoiceHelper.getInstance().getVoiceBean().getSoundEffects() == KTV);
        JSONObject params = new JSONObject();
        params.put("homeId", roomId);
        String saved = InRoom.backend.handle("social/kSong/settingInfo", params, InRoom.tokenOf(me)).body;
        // This is a plain text match on the body, so the key and the value must be written next to
        // each other with no spaces between.
        assertTrue(saved, saved.contains("\"soundEffects\":" + KTV));
    }
}
