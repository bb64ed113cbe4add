package com.lordalix.cn.activity.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.view.FoldLabelView;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.Screens;
import com.lordalix.cn.activity.room.gift.GiftCheckItemView;
import com.lordalix.cn.activity.room.view.HeadPicTitleView;
import com.lordalix.cn.activity.room.view.MicCheckItemView;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.function.Predicate;

import backend.RoomCore;

/**
 * The gift panel: count of a gift to the chosen seated users moves count x price x users from the sender's
 * diamonds to those users' charm, shown under their seats and, for the room, in the top bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
public class GiftDialogTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    /** Opens the gift panel, picks the receivers and the gift by its name, and presses send. */
    static void send(FragmentActivity activity, String giftTitle, JSONObject... receivers) {
        send(activity, giftTitle, 0, receivers);
    }

    /**
     * The same with count picked in the panel's count list (0: the count it shows; below 0: -count typed into
     * its custom row). The receivers,
     * the gift, the count and send are each seen on the panel before they are tapped.
     */
    static void send(FragmentActivity activity, String giftTitle, int count, JSONObject... receivers) {
        InRoom.room().refreshRoomType();
        GiftDialog dialog = InRoom.shown(activity, "room_gift_dialog", GiftDialog.class);
        View panel = dialog.getView();
        Predicate<GiftCheckItemView> isGift = v -> InRoom.shows(v, giftTitle);
        InRoom.until(() -> !InRoom.find(panel, GiftCheckItemView.class, isGift).isEmpty()
                && InRoom.find(panel, MicCheckItemView.class, v -> v.getModel() instanceof JoinRoomInfoModel.SeatUser).size() > receivers.length);
        Frames.laidOut(dialog.getDialog().getWindow().getDecorView());
        assertTrue(Frames.onScreen(InRoom.find(panel, GiftCheckItemView.class, isGift).get(0)));
        assertTrue(Frames.onScreen(InRoom.find(panel, MicCheckItemView.class, v -> v.getModel() instanceof JoinRoomInfoModel.SeatUser).get(0)));
        assertTrue(Frames.onScreen(InRoom.find(panel, FoldLabelView.class, v -> v.isShown()).get(0)));
        assertTrue(Frames.onScreen(panel.findViewById(R.id.common_send)));
        InRoom.until(() -> {
            boolean all = true;
            for (JSONObject receiver : receivers) {
                MicCheckItemView<?> mic = InRoom.find(panel, MicCheckItemView.class, v -> v.getModel() instanceof JoinRoomInfoModel.SeatUser
                        && receiver.getString("userId").equals(((JoinRoomInfoModel.SeatUser) v.getModel()).getUserId())).get(0);
                if (!mic.isChecked()) {
                    mic.performClick();
                    all = false;
                }
            }
            return all;
        });
        InRoom.find(panel, GiftCheckItemView.class, isGift).get(0).performClick();
        if (count > 0) {
            pickCount(panel, count);
        } else if (count < 0) {
            typeCount(panel, -count);
        }
        panel.findViewById(R.id.common_send).performClick();
    }

    /** Opens the panel's count list and picks count in it, its row showing the number once. */
    static void pickCount(View panel, int count) {
        InRoom.find(panel, FoldLabelView.class, v -> v.isShown()).get(0).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Predicate<TextView> isCount = t -> t.isShown() && String.valueOf(count).contentEquals(t.getText());
        InRoom.until(() -> popup != null && popup.isShowing()
                && !InRoom.find(popup.getContentView(), TextView.class, isCount).isEmpty());
        // the current count's row stands out, its number read on its ground
        List<TextView> current = InRoom.find(popup.getContentView(), TextView.class,
                t -> t.getId() == R.id.item_count && ((View) t.getParent()).getBackground() != null);
        assertTrue(current.size() == 1 && Frames.readable(current.get(0)));
        List<TextView> items = InRoom.find(popup.getContentView(), TextView.class, isCount);
        assertEquals(1, items.size());
        ((View) items.get(0).getParent()).performClick();
    }

    /** Opens the panel's count list and types count into its custom row, seen under its hint. */
    static void typeCount(View panel, int count) {
        InRoom.find(panel, FoldLabelView.class, v -> v.isShown()).get(0).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        InRoom.until(() -> popup != null && popup.isShowing()
                && !InRoom.find(popup.getContentView(), EditText.class, View::isShown).isEmpty());
        EditText input = InRoom.find(popup.getContentView(), EditText.class, View::isShown).get(0);
        Frames.laidOut(popup.getContentView().getRootView());
        assertTrue(Frames.onScreen(input));
        assertEquals("自定义数量", input.getHint().toString());
        input.setText(String.valueOf(count));
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    static String roomWithSingers(JSONObject... singers) {
        String roomId = RoomCore.openRoom(InRoom.backend, InRoom.other("owner").getString("userId"), "room");
        for (int i = 0; i < singers.length; i++) {
            RoomCore.seat(InRoom.backend, roomId, i + 1, singers[i].getString("userId"));
        }
        return roomId;
    }

    @Test
    public void aCountOfAGiftToTwoSeatedUsersMovesDiamondsToTheirCharm() throws Exception {
        JSONObject me = InRoom.signedIn("me", 1000);
        JSONObject a = InRoom.other("singerA");
        JSONObject b = InRoom.other("singerB");
        JSONObject c = InRoom.other("singerC");
        FragmentActivity activity = InRoom.enter(roomWithSingers(a, b, c));
        // The room's charm (joinHome's homeCharm) in the top bar.
        InRoom.until(() -> "热度 0".equals(((TextView) activity.findViewById(R.id.tv_popularity)).getText().toString()));

        send(activity, "爱心", 10, b, c);

        // The backend pays first and then delivers to each receiver in turn: wait for the last one.
        InRoom.until(() -> me.getLongValue("diamond") == 800 && c.getDoubleValue("charm") > 0);
        assertEquals(0.0, a.getDoubleValue("charm"), 0);
        assertEquals(100.0, b.getDoubleValue("charm"), 0);
        assertEquals(100.0, c.getDoubleValue("charm"), 0);

        // The seats under the two and the top bar show the charm the gifts added.
        InRoom.until(() -> "热度 200".equals(((TextView) activity.findViewById(R.id.tv_popularity)).getText().toString())
                && "100".equals(charmUnder(activity, 2)) && "100".equals(charmUnder(activity, 3)));
        assertEquals("0", charmUnder(activity, 1));
        View window = Frames.laidOut(activity);
        assertTrue(Frames.onScreen(activity.findViewById(R.id.tv_popularity)));
        assertTrue("seat 2's number reads on its empty-seat picture", Frames.readable(InRoom.find(window, HeadPicTitleView.class,
                v -> v.hasModel() && v.getModel().getSeatNum() == 2).get(0).findViewById(R.id.tv_author_sign)));
        Screens.writePng(Screens.render(window), "room_charm.png");

        send(activity, "爱心", -5, b, c); // a count typed in, to the same two
        InRoom.until(() -> me.getLongValue("diamond") == 700 && c.getDoubleValue("charm") > 100);
        assertEquals(150.0, b.getDoubleValue("charm"), 0);
        assertEquals(150.0, c.getDoubleValue("charm"), 0);
    }

    /** The charm shown under a seat's head. */
    private static String charmUnder(FragmentActivity activity, int seatNum) {
        List<HeadPicTitleView> seats = InRoom.find(activity.getWindow().getDecorView(), HeadPicTitleView.class,
                v -> v.hasModel() && v.getModel().getSeatNum() == seatNum);
        TextView charm = seats.isEmpty() ? null : seats.get(0).findViewById(R.id.tv_reward_statistic);
        return charm != null && charm.isShown() ? charm.getText().toString() : null;
    }
}
