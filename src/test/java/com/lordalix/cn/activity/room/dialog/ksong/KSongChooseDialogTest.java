package com.lordalix.cn.activity.room.dialog.ksong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.RoomCore;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Karaoke: a user off the seats is asked to take one to pick a song (确认 takes a free seat), then
 * picks a song in the song list, and it joins the room's queue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
public class KSongChooseDialogTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void aUserTakesASeatAndChoosesASongIntoTheQueue() {
        JSONObject me = InRoom.signedIn("me", 0);
        String roomId = RoomCore.openRoom(InRoom.backend, InRoom.other("owner").getString("userId"), "ksong");
        FragmentActivity activity = InRoom.enter(roomId);
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);

        InRoom.room().stopRecording(); // opens the song list (KSongChooseDialog)
        View dialog = InRoom.shown(activity, "ksong_choose", KSongChooseDialog.class).getView();
        InRoom.until(() -> !InRoom.find(dialog, TextView.class, t -> t.getId() == R.id.tv_k_song_choose && t.isShown()).isEmpty());
        Frames.laidOut(dialog.getRootView());
        TextView choose = InRoom.find(dialog, TextView.class, t -> t.getId() == R.id.tv_k_song_choose && t.isShown()).get(0);
        assertTrue(Frames.onScreen(choose));
        // the song list takes the page down to the dialog's bottom
        View list = InRoom.find(dialog, View.class, v -> v.getId() == R.id.recycler_view && v.isShown()).get(0);
        assertEquals(bottom(dialog.findViewById(R.id.view_pager)), bottom(list));
        // The dialog has a ground of its own: the room does not show through its tabs.
        assertEquals(255, Color.alpha(Screens.render(dialog).getPixel(dialog.getWidth() - 2, 2)));
        choose.performClick();
        // Songs are picked from a seat: 确认 takes the first free one.
        InRoom.tap(activity, "确认");
        InRoom.until(() -> me.getString("userId").equals(RoomCore.userOn(InRoom.backend, roomId, 1))
                && InRoom.room().getRoomTimer().isOnPlace());
        choose.performClick();

        InRoom.until(() -> "点歌成功".equals(SignedIn.toast()));
        JSONObject params = new JSONObject();
        params.put("homeId", roomId);
        String queue = InRoom.backend.handle("social/kSong/orderList", params, InRoom.tokenOf(InRoom.other("guest"))).body;
        assertTrue(queue, queue.contains(me.getString("userId")));
        RxJavaPlugins.setErrorHandler(null);
        assertTrue(errors.toString(), errors.isEmpty());
    }

    private static int bottom(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] + view.getHeight();
    }
}
