package com.lordalix.cn.activity.room.dialog.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.Screens;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.dialog.pk.result.PkResultDialog;
import com.lordalix.cn.activity.room.view.pk.PkProgressView;
import com.lordalix.cn.activity.room.view.pk.outside.PKMatchSuccessView;
import com.lordalix.cn.pk.bean.PkInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.RoomCore;
import backend.RoomFeatures;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measure as drawn, so a menu item or a tab is seen at its real size
public class OutsidePkTest {

    @After
    public void leaveTheRoom() {
        RoomFeatures.pkSeconds = 300;
        InRoom.leave();
    }

    @Test
    public void anAcceptedInviteAddsUpEachRoomsGiftsAndShowsTheResult() throws Exception {
        JSONObject me = InRoom.signedIn("me", 0);
        JSONObject host = InRoom.other("host");
        JSONObject fan = InRoom.other("fan");
        fan.put("diamond", 1000L);
        String myRoom = RoomCore.openRoom(InRoom.backend, me.getString("userId"), "mine");
        String hostRoom = RoomCore.openRoom(InRoom.backend, host.getString("userId"), "theirs");
        JSONObject rival = InRoom.other("rival");
        String rivalRoom = RoomCore.openRoom(InRoom.backend, rival.getString("userId"), "rivals");
        FragmentActivity activity = InRoom.enter(myRoom);
        JSONObject invite = new JSONObject();
        invite.put("fromHomeId", hostRoom);
        invite.put("toHomeId", myRoom);
        assertEquals(200, InRoom.backend.handle("social/pk/outRoom/exactInvite", invite, InRoom.tokenOf(host)).status);
        // The room hears of the invite ("user410") and marks it for the PK dialog.
        InRoom.until(() -> InRoom.room().getRoomData().hasOutsidePkInvite());
        // The result shows only over the room page on top of the device's task list.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        RoomFeatures.pkSeconds = 20; // long enough for the steps below on a slow machine
        // The owner's room menu: PK, then 跨房PK.
        Frames.press(activity.findViewById(R.id.iv_more));
        InRoom.until(() -> InRoom.seen(activity, "PK"));
        InRoom.tap(activity, "PK");
        InRoom.until(() -> InRoom.seen(activity, "跨房PK"));
        InRoom.tap(activity, "跨房PK");
        View panel = InRoom.shown(activity, RoomPkDialogFragment.TAG, RoomPkDialogFragment.class).getView();
        // Under 精准PK the owner finds a third room by its number and invites it.
        InRoom.until(() -> InRoom.seen(activity, "精准PK"));
        // The page sets up its search once the pager has come to rest on it.
        int[] pagerState = {-1};
        InRoom.find(panel, MTabPagerView.class, v -> true).get(0).getViewPager().addOnPageChangeListener(
                new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                        pagerState[0] = state;
                    }
                });
        InRoom.tap(activity, "精准PK");
        SearchView search = InRoom.find(panel, SearchView.class, v -> true).get(0);
        search.getEditText().setText(rivalRoom);
        assertTrue(Frames.until(() -> InRoom.seen(activity, rivalRoom) && pagerState[0] == ViewPager.SCROLL_STATE_IDLE));
        search.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
        InRoom.until(() -> InRoom.seen(activity, "发邀请"));
        InRoom.tap(activity, "发邀请");
        InRoom.until(() -> myRoom.equals(lastInviterOf(rivalRoom, rival)));
        InRoom.until(() -> InRoom.seen(activity, "待接受"));
        // The invited room's row reads on the page: its ID and state.
        assertTrue(reads(panel, R.id.item_pk_search_room_id, R.id.comment_btn));
        // The host's invite waits under PK申请.
        InRoom.tap(activity, "PK申请");
        InRoom.until(() -> InRoom.seen(activity, "接受"));
        assertTrue(reads(panel, R.id.item_room_id, R.id.pk_time, R.id.refused_btn));
        InRoom.tap(activity, "接受");
        InRoom.until(() -> outsidePk() != null && outsidePk().isPkStart());
        InRoom.give(fan, myRoom, me, "1", 5);
        // The match animation brings in both rooms' cards and leaves, frame by frame as the screen draws it;
        // the score bar shows under the seats.
        boolean[] seen = new boolean[2];
        assertTrue(Frames.until(() -> {
            View root = Frames.laidOut(activity);
            List<PKMatchSuccessView> match = InRoom.find(root, PKMatchSuccessView.class, v -> true);
            if (!match.isEmpty()) {
                match.get(0).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
                seen[0] |= Frames.onScreen(match.get(0).findViewById(R.id.tv_top_info))
                        && Frames.onScreen(match.get(0).findViewById(R.id.tv_bottom_info));
            }
            seen[1] |= !InRoom.find(root, PkProgressView.class, Frames::onScreen).isEmpty();
            return seen[0] && seen[1] && match.isEmpty();
        }));
        // A gift in the host's room moves the bar to the stand-in's scores: the host's (red) and this room's (blue).
        InRoom.give(fan, hostRoom, host, "2", 3);
        assertTrue(Frames.until(() -> barWords(activity).containsAll(List.of("红方30", "蓝方5"))));
        Screens.writePng(Screens.render(Frames.laidOut(activity)), "outside_pk_score.png");
        // The bar's clock takes the score's time left and counts on down before the PK's end.
        String time = clock(activity);
        assertTrue(Frames.until(() -> !clock(activity).isEmpty() && clock(activity).compareTo(time) < 0)
                && InRoom.fragment(activity, "PK_result") == null);

        assertTrue(Frames.until(() -> InRoom.fragment(activity, "PK_result") != null)); // at the PK's end
        PkResultDialog result = InRoom.shown(activity, "PK_result", PkResultDialog.class);
        assertEquals(2, outsidePk().getResultBean().getResultFlag());
        // The result reads as a defeat: its worded picture, apart from a win's and a draw's.
        ImageView word = result.getView().findViewById(R.id.iv_top_word);
        Bitmap win = picture(R.mipmap.out_pk_result_win_word), defeat = picture(R.mipmap.out_pk_result_defeat_word);
        Bitmap draw = picture(R.mipmap.out_pk_result_ping_word);
        assertTrue(Frames.onScreen(word) && ((BitmapDrawable) word.getDrawable()).getBitmap().sameAs(defeat));
        assertTrue(worded(win) && worded(defeat) && worded(draw) && !win.sameAs(defeat) && !win.sameAs(draw) && !defeat.sameAs(draw));
        // The losing card's room name reads on its ground, and after the flip the MVP's name and the owner's 再来一局.
        assertTrue(Frames.until(() -> reads(word, R.id.tv_room)));
        // The result card turns over to the MVP, which then reads the right way round: the losing room's
        // card names the winners' MVP, who drew the most on their side.
        View flip = result.getView().findViewById(R.id.fl_flip);
        View mvp = result.getView().findViewById(R.id.cl_mvp);
        assertTrue(Frames.until(() -> mvp.isShown() && flip.getRotationY() == 180));
        assertEquals(0, (flip.getRotationY() + mvp.getRotationY()) % 360, 0);
        assertEquals("胜方MVP", ((TextView) result.getView().findViewById(R.id.tv_winner_mvp)).getText().toString());
        assertEquals("host", ((TextView) mvp.findViewById(R.id.tv_mvp)).getText().toString());
        Screens.writePng(Screens.render(result.getDialog().getWindow().getDecorView()), "out_pk_result_lost.png");
        assertTrue(reads(result.getView(), R.id.tv_mvp, R.id.tv_pk_again));
    }

    /** Whether the first shown text of each id under the panel is on screen and reads on its ground. */
    private static boolean reads(View panel, int... ids) {
        for (int id : ids) {
            List<TextView> found = InRoom.find(Frames.laidOut(panel.getRootView()), TextView.class, t -> t.getId() == id && Frames.onScreen(t));
            if (found.isEmpty() || !Frames.readable(found.get(0))) {
                return false;
            }
        }
        return true;
    }

    private static Bitmap picture(int id) {
        return ((BitmapDrawable) RuntimeEnvironment.getApplication().getDrawable(id)).getBitmap();
    }

    /** Whether the picture carries a word: white letters over at least a twentieth of it. */
    private static boolean worded(Bitmap picture) {
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        return Arrays.stream(pixels).filter(p -> p == Color.WHITE).count() * 20 >= pixels.length;
    }

    /** The room that last invited roomId, as its owner's phone lists the invitations. */
    private static String lastInviterOf(String roomId, JSONObject owner) {
        JSONObject ask = new JSONObject();
        ask.put("homeId", roomId);
        JSONArray rows = JSON.parseObject(InRoom.backend.handle("social/pk/outRoom/invitedLog", ask, InRoom.tokenOf(owner)).body)
                .getJSONObject("data").getJSONArray("records");
        return rows.isEmpty() ? null : rows.getJSONObject(0).getString("homeId");
    }

    /** The words that the cross-room PK bar on screen draws. */
    private static List<String> barWords(FragmentActivity activity) {
        List<String> words = new ArrayList<>();
        for (PkProgressView bar : InRoom.find(Frames.laidOut(activity), PkProgressView.class, Frames::onScreen)) {
            bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    words.add(text);
                }
            });
        }
        return words;
    }

    /** The time left that the cross-room PK bar on screen shows, e.g. 00:07. */
    private static String clock(FragmentActivity activity) {
        return barWords(activity).stream().filter(w -> w.matches("\\d\\d:\\d\\d")).findFirst().orElse("");
    }

    private static PkInfo outsidePk() {
        return InRoom.room().getRoomData().getOutsidePkInfoBean();
    }
}
