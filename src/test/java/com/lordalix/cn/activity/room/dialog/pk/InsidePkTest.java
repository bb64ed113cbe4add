package com.lordalix.cn.activity.room.dialog.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.Screens;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.view.pk.SideProgressBar;
import com.lordalix.cn.R;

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
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measure as drawn, so a menu item is seen at its real size
public class InsidePkTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void aPkAddsUpBothSidesAndEndsWithAWinner() throws Exception {
        JSONObject me = InRoom.signedIn("me", 0);
        JSONObject red = InRoom.other("red");
        JSONObject blue = InRoom.other("blue");
        JSONObject fan = InRoom.other("fan");
        fan.put("diamond", 1000L);
        String myRoom = RoomCore.openRoom(InRoom.backend, me.getString("userId"), "mine");
        RoomCore.seat(InRoom.backend, myRoom, 1, red.getString("userId"));
        RoomCore.seat(InRoom.backend, myRoom, 3, blue.getString("userId"));
        FragmentActivity activity = InRoom.enter(myRoom);

        // The owner's room menu: PK, then 房间内PK; in its panel the forfeit is typed in and the PK opened with the button.
        Frames.press(activity.findViewById(R.id.iv_more));
        InRoom.until(() -> InRoom.seen(activity, "PK"));
        InRoom.tap(activity, "PK");
        InRoom.until(() -> InRoom.seen(activity, "房间内PK"));
        InRoom.tap(activity, "房间内PK");
        RoomInsidePkDialogFragment panel = InRoom.shown(activity, "show_room_inside_pk", RoomInsidePkDialogFragment.class);
        ((EditText) panel.getView().findViewById(R.id.et_punish_content)).setText("唱首歌");
        InRoom.until(() -> InRoom.seen(activity, "开启PK"));
        InRoom.tap(activity, "开启PK");
        InRoom.until(() -> RoomFeatures.pkOf(InRoom.backend, myRoom) != null);
        InRoom.give(fan, myRoom, red, "2", 3);
        InRoom.give(fan, myRoom, blue, "1", 5);
        InRoom.give(fan, myRoom, red, "1", 2);
        assertEquals(32, RoomFeatures.pkOf(InRoom.backend, myRoom).getLongValue("red"));
        assertEquals(5, RoomFeatures.pkOf(InRoom.backend, myRoom).getLongValue("blue"));
        // The room shows the score bar over its seats.
        assertTrue(Frames.until(() -> InRoom.room().getRoomData().getInsidePkInfoBean() != null
                && InRoom.room().getRoomData().getInsidePkInfoBean().getPgRed() == 32
                && InRoom.find(Frames.laidOut(activity), SideProgressBar.class, Frames::onScreen).size() == 1));
        // Its vernier, a round mark, sits where red meets blue: red ends sooner in the strip's middle row than in its top row.
        SideProgressBar bar = InRoom.find(Frames.laidOut(activity), SideProgressBar.class, Frames::onScreen).get(0);
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        int top = 0;
        while (top < drawn.getHeight() - 1 && lastRed(drawn, top) < 0) {
            top++;
        }
        int bottom = top;
        while (bottom < drawn.getHeight() - 1 && lastRed(drawn, bottom + 1) >= 0) {
            bottom++;
        }
        assertTrue(lastRed(drawn, top + 1) - lastRed(drawn, (top + bottom) / 2) > 10);
        // The seats carry the forfeit, readable on its ground.
        assertTrue(Frames.until(() -> InRoom.seen(activity, "惩罚:唱首歌")));
        TextView punish = InRoom.find(Frames.laidOut(activity), TextView.class, t -> "惩罚:唱首歌".contentEquals(t.getText())).get(0);
        assertTrue(Frames.readable(punish));
        Screens.writePng(Screens.render(Frames.laidOut(activity)), "inside_pk_punish.png");

        InRoom.room().getPkProgress().requestPkFinish(o -> { });
        InsidePkResultDialog result = InRoom.shown(activity, "pk_end_result", InsidePkResultDialog.class);
        assertEquals(InsidePkResultDialog.STATE_RED_WIN, result.resultType);
        Frames.laidOut(result.getDialog().getWindow().getDecorView());
        assertTrue(Frames.onScreen(result.getView().findViewById(R.id.tv_close_countdown)));
        // The red side's winning seat is marked with its worded picture, the blue side's mark stays hidden.
        assertTrue(Frames.until(() -> !InRoom.find(Frames.laidOut(result.getDialog().getWindow().getDecorView()), ImageView.class,
                v -> v.getId() == R.id.iv_red_win && Frames.onScreen(v) && v.getDrawable() != null).isEmpty()));
        assertTrue(InRoom.find(result.getView(), View.class, v -> v.getId() == R.id.iv_blue_win && v.isShown()).isEmpty());
    }

    /** The x of the row's last pixel in the red strip's colour, -1 if none. */
    private static int lastRed(Bitmap drawn, int y) {
        for (int x = drawn.getWidth() - 1; x >= 0; x--) {
            if (drawn.getPixel(x, y) == 0xFFFF3B30) {
                return x;
            }
        }
        return -1;
    }
}
