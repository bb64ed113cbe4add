package com.lordalix.cn.activity.room.dialog;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.gift.GiftCheckItemView;
import com.lordalix.cn.activity.room.view.MicCheckItemView;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Predicate;

import backend.RoomCore;

/** The gift panel: a gift to the chosen seated user moves its price from the sender's diamonds to that user's charm. */
@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    /** Opens the gift panel, picks the receivers and the gift by its name, and presses send. */
    static void send(FragmentActivity activity, String giftTitle, JSONObject... receivers) {
        InRoom.room().refreshRoomType();
        View panel = InRoom.shown(activity, "room_gift_dialog", GiftDialog.class).getView();
        Predicate<GiftCheckItemView> isGift = v -> InRoom.shows(v, giftTitle);
        InRoom.until(() -> !InRoom.find(panel, GiftCheckItemView.class, isGift).isEmpty()
                && InRoom.find(panel, MicCheckItemView.class, v -> v.getModel() instanceof JoinRoomInfoModel.SeatUser).size() > receivers.length);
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
        panel.findViewById(R.id.common_send).performClick();
    }

    static String roomWithSingers(JSONObject... singers) {
        String roomId = RoomCore.openRoom(InRoom.backend, InRoom.other("owner").getString("userId"), "room");
        for (int i = 0; i < singers.length; i++) {
            RoomCore.seat(InRoom.backend, roomId, i + 1, singers[i].getString("userId"));
        }
        return roomId;
    }

    @Test
    public void aGiftToASeatedUserMovesDiamondsToTheirCharm() {
        JSONObject me = InRoom.signedIn("me", 100);
        JSONObject a = InRoom.other("singerA");
        JSONObject b = InRoom.other("singerB");
        FragmentActivity activity = InRoom.enter(roomWithSingers(a, b));

        send(activity, "爱心", b);

        InRoom.until(() -> me.getLongValue("diamond") == 90);
        assertEquals(0.0, a.getDoubleValue("charm"), 0);
        assertEquals(10.0, b.getDoubleValue("charm"), 0);
    }
}
