/*
 * Checks buying a guard for the room's anchor. A fan with 1000 diamonds enters the anchor's room,
 * opens the guard dialog and pays. The fan must then be charged and appear on the guard list, and
 * the anchor's charm must rise. The me and anchor objects are polled directly, so the backend
 * updates these same objects.
 */
package com.lordalix.cn.activity.room.dialog.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.view.fm.SubGuardInfoTopView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.RoomCore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
public class GuardDialogTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void guardingTheAnchorCostsDiamondsAndPutsMeOnTheGuardList() {
        JSONObject me = InRoom.signedIn("fan", 1000);
        JSONObject anchor = InRoom.other("anchor");
        FragmentActivity activity = InRoom.enter(RoomCore.openRoom(InRoom.backend, anchor.getString("userId"), "room"));

        // After this call the guard dialog is taken from the fragment tag fm_guard_dialog.
        InRoom.room().setSeatListener(null);
        GuardDialog dialog = InRoom.shown(activity, "fm_guard_dialog", GuardDialog.class);
        // The guard levels' tabs name each level once.
        InRoom.until(() -> InRoom.shows(dialog.getView(), "青铜守护"));
        // No tab may double the word 守护 in a level's name.
        assertFalse(InRoom.shows(dialog.getView(), "守护守护"));
        InRoom.until(() -> InRoom.seen(activity, "开通守护"));
        InRoom.tap(activity, "开通守护");
        InRoom.until(() -> InRoom.seen(activity, "确定支付"));
        assertTrue(Frames.readable((TextView) InRoom.roots(activity).stream().map(r -> SignedIn.find(r, "确定支付"))
                .filter(v -> v != null).findFirst().get()));
        InRoom.tap(activity, "确定支付");

        // The price is read from the change: 1000 down to 900 is 100 diamonds.
        InRoom.until(() -> me.getLongValue("diamond") == 900);
        InRoom.find(dialog.getView(), SubGuardInfoTopView.class, v -> true).get(0).performClick();
        InRoom.until(() -> InRoom.shows(activity, "fan"));
        InRoom.until(() -> InRoom.seen(activity, "fan"));
        // The anchor's charm rises by the same 100 the fan paid.
        assertEquals(100.0, anchor.getDoubleValue("charm"), 0);
    }
}
