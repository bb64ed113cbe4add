/*
 * Signs in a user, has the backend open a room owned by another user and seat the signed-in user
 * on seat 1, then enters the room and opens the song list. The test types a query, fires the
 * keyboard's search action and waits for results. It then taps the found song's choose button and
 * checks the success toast and the queue another user reads from the backend.
 */
package com.lordalix.cn.activity.room.view.ksong;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.dialog.ksong.KSongChooseDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.RoomCore;

/** Karaoke: a user on a seat searches the song list and picks a found song into the queue. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KSongSearchTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void aSeatedUserSearchesASongAndChoosesIt() {
        JSONObject me = InRoom.signedIn("me", 0);
        String roomId = RoomCore.openRoom(InRoom.backend, InRoom.other("owner").getString("userId"), "ksong");
        RoomCore.seat(InRoom.backend, roomId, 1, me.getString("userId"));
        FragmentActivity activity = InRoom.enter(roomId);

        InRoom.room().stopRecording(); // opens the song list (KSongChooseDialog)
        View dialog = InRoom.shown(activity, "ksong_choose", KSongChooseDialog.class).getView();
        // The search field appears after the dialog opens, so the test polls for a shown one
        // before picking it up.
        InRoom.until(() -> !InRoom.find(dialog, EditText.class, e -> e.getId() == R.id.et_k_song_search && e.isShown()).isEmpty());
        EditText search = InRoom.find(dialog, EditText.class, e -> e.getId() == R.id.et_k_song_search && e.isShown()).get(0);
        // The root is laid out first so the on-screen check sees real positions.
        assertTrue(Frames.onScreen(Frames.laidOut(dialog.getRootView()).findViewById(R.id.et_k_song_search)));
        search.setText("歌曲3");
        // After the text is set, the search action is sent the way the keyboard's search key would
        // send it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        View found = dialog.findViewById(R.id.fl_k_song_search);
        InRoom.until(() -> InRoom.shows(found, "歌曲3"));
        // The results must hold only the matching song, not every entry in the list.
        assertFalse(InRoom.shows(found, "歌曲1"));
        Frames.laidOut(dialog.getRootView());
        // The choose button is taken from the shown results, after a fresh layout.
        TextView choose = InRoom.find(found, TextView.class, t -> t.getId() == R.id.tv_k_song_choose && t.isShown()).get(0);
        assertTrue(Frames.onScreen(choose));
        choose.performClick();

        InRoom.until(() -> "点歌成功".equals(SignedIn.toast()));
        JSONObject params = new JSONObject();
        params.put("homeId", roomId);
        // The queue is read with a different user's token, so the check depends on the backend's
        // stored order and not on the chooser's screen.
        String queue = InRoom.backend.handle("social/kSong/orderList", params, InRoom.tokenOf(InRoom.other("guest"))).body;
        // The queue body is the failure message, so a failed check shows what the queue held.
        assertTrue(queue, queue.contains("歌曲3") && !queue.contains("歌曲1"));
    }
}
