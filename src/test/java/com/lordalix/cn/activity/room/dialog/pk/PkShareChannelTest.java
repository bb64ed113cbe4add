/*
 * Checks the room owner's share switch in the PK panel: the click must change the room's setting,
 * and the panel, opened again, must still show it on. The signed-in user owns the room, because
 * the room is opened for them.
 */
package com.lordalix.cn.activity.room.dialog.pk;

import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.helper.RoomMidPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.RoomCore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PkShareChannelTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void theOwnerSharesTheRoomsVoiceWithTheRivalRoom() {
        JSONObject me = InRoom.signedIn("me", 0);
        String myRoom = RoomCore.openRoom(InRoom.backend, me.getString("userId"), "mine");
        FragmentActivity activity = InRoom.enter(myRoom);

        ((RoomMidPresenter) InRoom.room()).showOutsidePkDialog();
        RoomPkDialogFragment dialog = InRoom.shown(activity, RoomPkDialogFragment.TAG, RoomPkDialogFragment.class);
        CompoundButton share = dialog.getView().findViewById(R.id.switch_position_mic);
        assertTrue(share.isEnabled());
        // The dialog window is laid out first so that onScreen has real bounds to judge the switch
        // by.
        Frames.laidOut(dialog.getDialog().getWindow().getDecorView());
        assertTrue(Frames.onScreen(share));
        share.performClick();
        // The room hears the new setting and keeps it: the panel, opened again, shows it on.
        InRoom.until(() -> InRoom.room().getHomeInfo().isShareChannelEnable());
        dialog.dismiss();
        // The dismissed fragment must be gone before the panel opens again, or shown could find
        // the old one under the same tag.
        InRoom.until(() -> InRoom.fragment(activity, RoomPkDialogFragment.TAG) == null);
        ((RoomMidPresenter) InRoom.room()).showOutsidePkDialog();
        RoomPkDialogFragment again = InRoom.shown(activity, RoomPkDialogFragment.TAG, RoomPkDialogFragment.class);
        CompoundButton shown = again.getView().findViewById(R.id.switch_position_mic);
        // The reopened switch is polled, because its checked state may arrive after the panel is
        // shown.
        InRoom.until(shown::isChecked);
    }
}
