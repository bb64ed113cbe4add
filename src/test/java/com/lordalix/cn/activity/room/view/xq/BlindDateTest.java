package com.lordalix.cn.activity.room.view.xq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.Screens;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.view.HeadPicTitleView;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import backend.Backend;
import backend.RoomCore;

/**
 * A blind-date room: its seats stand in their circle, its owner moves it through the stages with the
 * flow bar's icons, a guest's light reaches their seat, and the pair the blind-date guest picked is published.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
public class BlindDateTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void theHostMovesTheStagesAGuestLightsAndTheMatchIsPublished() throws Exception {
        JSONObject me = InRoom.signedIn("host", 0);
        String roomId = RoomCore.openRoom(InRoom.backend, me.getString("userId"), "xq");
        InRoom.backend.roomFeatures.makeBlindDate(roomId);
        JSONObject guest = InRoom.other("guest");
        JSONObject chooser = InRoom.other("chooser");
        RoomCore.seat(InRoom.backend, roomId, 2, guest.getString("userId"));
        RoomCore.seat(InRoom.backend, roomId, 30, chooser.getString("userId"));
        // The seat list lays itself out over several frames (RoomPlaceHelper.layoutRoomPlace waits
        // for its geometry), so the room is entered with the frame clock running.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomActivity.class);
        intent.putExtra("attr_room_id", roomId);
        FragmentActivity activity = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        assertTrue(Frames.until(() -> InRoom.room() != null && InRoom.room().getRoomData() != null
                && activity.findViewById(R.id.iv_caiyi) != null));

        // The six seats stand on their arc with the blind-date guest's (30) in the middle, above the bottom bar.
        View window = activity.getWindow().getDecorView();
        int barTop = top(activity.findViewById(R.id.room_bottom_bar));
        Predicate<HeadPicTitleView> inCircle = v -> v.hasModel() && v.getParent() instanceof RecyclerView;
        assertTrue(Frames.until(() -> {
            Frames.laidOut(activity);
            List<HeadPicTitleView> seats = InRoom.find(window, HeadPicTitleView.class, inCircle);
            return seats.size() == 7 && seats.stream().allMatch(v -> Frames.onScreen(v.findViewById(R.id.fl_head_parent))
                    && top(v) + v.getHeight() < barTop);
        }));
        HeadPicTitleView guestSeat = InRoom.find(window, HeadPicTitleView.class, v -> inCircle.test(v) && v.getModel().getSeatNum() == 30).get(0);
        assertEquals(window.getWidth() / 2f, left(guestSeat) + guestSeat.getWidth() / 2f, window.getWidth() / 20f);
        Screens.writePng(Screens.render(window), "blind_date_seats.png");
        // Seat numbers read: an empty seat's on its red ground (shape_clrcle_number_red_bg), seat 30's 7 on blue.
        for (HeadPicTitleView seat : InRoom.find(window, HeadPicTitleView.class, v -> inCircle.test(v) && (v.getModel().getSeatNum() == 3 || v.getModel().getSeatNum() == 30))) {
            TextView number = seat.findViewById(R.id.cb_number);
            assertTrue(Frames.readable(number));
        }

        nextStage(activity, R.id.iv_caiyi, 2);
        call(guest, "social/app/blind/light", roomId, "seatNum", "2", "lightState", "2");
        // The room hears the guest's light on their seat (home138).
        assertTrue(Frames.until(() -> InRoom.room().getRoomAction().getMicSeatBean(2).getLightState() == 2));
        nextStage(activity, R.id.iv_xindong, 3);
        nextStage(activity, R.id.iv_shuangxiang, 4);
        call(chooser, "social/app/blind/heartbeat", roomId, "seatNum", "2");
        nextStage(activity, R.id.iv_zuizhong, 5);

        // The owner publishes the pair: the room plays their match.
        assertTrue(Frames.until(() -> activity.findViewById(R.id.room_xq_uncover_publish) != null));
        ImageView publish = activity.findViewById(R.id.room_xq_uncover_publish);
        Frames.laidOut(activity);
        assertTrue(Frames.onScreen(publish));
        assertEquals(R.mipmap.ic_xq_publish_btn, shadowOf(publish.getDrawable()).getCreatedFromResId());
        publish.performClick();
        confirm(activity);
        assertTrue(Frames.until(() -> !InRoom.find(activity.getWindow().getDecorView(), SVGAImageView.class, v -> true).isEmpty()));
    }

    private static final List<Integer> PRESELECTED = Arrays.asList(R.mipmap.ic_xq_caiyi2_btn, R.mipmap.ic_xq_xindong2_btn,
            R.mipmap.ic_xq_shuangxiang2_btn, R.mipmap.ic_xq_zuizhong2_btn);

    /** Taps the flow bar's icon of the next stage and confirms; the room reaches the stage. */
    private static void nextStage(FragmentActivity activity, int icon, int stage) throws Exception {
        Frames.laidOut(activity);
        ImageView next = activity.findViewById(icon);
        assertTrue(Frames.onScreen(next));
        // The next stage's icon stands out from the others (its own worded picture).
        for (int other : new int[]{R.id.iv_caiyi, R.id.iv_xindong, R.id.iv_shuangxiang, R.id.iv_zuizhong}) {
            ImageView view = activity.findViewById(other);
            assertTrue(Frames.onScreen(view));
            assertEquals(other == icon, PRESELECTED.contains(shadowOf(view.getDrawable()).getCreatedFromResId()));
        }
        next.performClick();
        confirm(activity);
        assertTrue(Frames.until(() -> InRoom.room().getRoomData().getBlindState() == stage));
    }

    private static void confirm(FragmentActivity activity) throws Exception {
        assertTrue(Frames.until(() -> confirmDialog(activity) != null));
        // Its 确认 reads on its ground (DialogManager.showConfirmWithTitle's default, shape_dialog_ensure).
        TextView ok = confirmDialog(activity).getView().findViewById(R.id.tv_confirm);
        assertTrue(Frames.readable(ok));
        Screens.writePng(Screens.render(ok.getRootView()), "blind_date_confirm.png");
        ok.performClick();
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    private static ConfirmDialogFragment confirmDialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialogFragment && f.isAdded() && f.getView() != null) {
                return (ConfirmDialogFragment) f;
            }
        }
        return null;
    }

    /** Another user, from their own phone, calls the backend. */
    private static void call(JSONObject user, String path, String roomId, String... pairs) {
        JSONObject params = new JSONObject();
        params.put("homeId", roomId);
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        Backend.Reply answer = InRoom.backend.handle(path, params, InRoom.tokenOf(user));
        assertEquals(answer.body, 0, JSON.parseObject(answer.body).getIntValue("code"));
    }
}
