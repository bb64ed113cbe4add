package com.lordalix.cn.activity.room.main.sub.ksong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.dialog.ksong.KSongChooseDialog;
import com.lordalix.cn.activity.room.helper.RoomVoiceHelper;
import com.lordalix.cn.activity.room.view.HeadPicTitleView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Collections;
import java.util.List;

import io.agora.lrcview.LrcView;

import backend.RoomCore;

/** Karaoke: in a karaoke room a seated user picks a song, takes the prompt to sing, and sings it with its lyrics, their seat reading 演唱中. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
public class RoomKsSingTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void aSeatedUserSingsTheChosenSongWithItsLyrics() {
        // The lyrics download: its provider, which the device starts from the manifest, and free space on the device.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 1000, 1000, 1000);
        JSONObject me = InRoom.signedIn("me", 0);
        String roomId = RoomCore.openRoom(InRoom.backend, InRoom.other("owner").getString("userId"), "ksong");
        InRoom.backend.roomFeatures.holdKaraoke(roomId);
        String host = InRoom.other("host").getString("userId");
        RoomCore.seat(InRoom.backend, roomId, 1, host);
        RoomCore.seat(InRoom.backend, roomId, 2, me.getString("userId"));
        FragmentActivity activity = InRoom.enter(roomId);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // Nothing is sung yet: the music area offers 点歌.
        InRoom.until(() -> activity.findViewById(R.id.room_ks_flow_view) != null && InRoom.shows(activity.findViewById(R.id.room_ks_flow_view), "点歌"));
        InRoom.room().stopRecording(); // opens the song list (KSongChooseDialog)
        View list = InRoom.shown(activity, "ksong_choose", KSongChooseDialog.class).getView();
        InRoom.until(() -> !InRoom.find(list, TextView.class, t -> t.getId() == R.id.tv_k_song_choose && t.isShown()).isEmpty());
        InRoom.find(list, TextView.class, t -> t.getId() == R.id.tv_k_song_choose && t.isShown()).get(0).performClick();

        // It is my turn: the prompt to sing.
        InRoom.until(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ConfirmDialogFragment && f.getView() != null));
        View prompt = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConfirmDialogFragment).findFirst().get().getView();
        InRoom.find(prompt, TextView.class, t -> t.getId() == R.id.tv_confirm).get(0).performClick();

        InRoom.until(() -> RoomVoiceHelper.getInstance().getVoiceBean().isMixMusicPlay()); // the song is mixed in
        InRoom.until(() -> !InRoom.find(activity.getWindow().getDecorView(), LrcView.class, v -> v.getLrcData() != null).isEmpty());
        LrcView lyrics = InRoom.find(activity.getWindow().getDecorView(), LrcView.class, v -> v.getLrcData() != null).get(0);
        assertEquals("歌曲1 第一句", lyrics.getLrcData().lines.get(0).text);

        // My seat, and no other, reads 演唱中 on its ground while I sing.
        View screen = activity.getWindow().getDecorView();
        InRoom.until(() -> singingSigns(screen).size() == 1);
        TextView sign = singingSigns(screen).get(0);
        assertEquals("演唱中", sign.getText().toString());
        HeadPicTitleView seat = InRoom.find(screen, HeadPicTitleView.class, v -> v.findViewById(R.id.tv_author_sign) == sign).get(0);
        assertEquals(me.getString("userId"), seat.getModel().getUserId());
        Frames.laidOut(activity);
        assertTrue(Frames.onScreen(sign) && Frames.readable(sign));
        View head = seat.findViewById(R.id.civ_head_portrait); // the singer's head, at its larger size
        assertTrue(Frames.onScreen(head) && head.getWidth() >= 42 * head.getResources().getDisplayMetrics().density);
        // Seat 1 shows once, at the head of the row.
        assertEquals(1, InRoom.find(screen, HeadPicTitleView.class, v -> v.isShown() && v.getModel() != null
                && host.equals(v.getModel().getUserId())).size());

        // I cut the song: no seat keeps the singing ground.
        InRoom.find(screen, View.class, v -> v.getId() == R.id.iv_next && v.isShown()).get(0).performClick();
        InRoom.tap(activity, "确定");
        InRoom.until(() -> !RoomVoiceHelper.getInstance().getVoiceBean().isMixMusicPlay());
        InRoom.until(() -> singingSigns(screen).isEmpty());
    }

    /** The seats' signs a person sees on the singing ground. */
    private static List<TextView> singingSigns(View screen) {
        Drawable.ConstantState singing = screen.getResources().getDrawable(R.drawable.shape_round_rect_gradient_yellow, null).getConstantState();
        return InRoom.find(screen, TextView.class, t -> t.getId() == R.id.tv_author_sign && t.isShown()
                && t.getBackground() != null && t.getBackground().getConstantState() == singing);
    }
}
