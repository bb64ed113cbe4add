/*
 * Drives role management end to end. The owner opens a room, and a second user joins it through
 * the backend. On screen, the owner then opens the menu and the role list, sets the guest as host
 * and cancels it again. Each change is checked twice: on the guest's row label and in the role the
 * backend reports when the guest joins. Screen and server must therefore agree.
 */
package com.lordalix.cn.activity.room.dialog.authormanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.room.dialog.BottomMenuDialog;
import com.lordalix.cn.activity.room.dialog.InRoom;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import backend.RoomCore;

/** 身份管理 in the owner's room menu: the owner makes a user in the room a host (主持), then takes it back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
public class AuthorManageDialogTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void theOwnerMakesAUserAHostAndTakesItBack() {
        JSONObject owner = InRoom.signedIn("owner", 0);
        String roomId = RoomCore.openRoom(InRoom.backend, owner.getString("userId"), "mine");
        JSONObject guest = InRoom.other("guest");
        JSONObject join = new JSONObject();
        join.put("homeId", roomId);
        // The guest joins with its own token before the owner enters, so it is already among the
        // room's users when the role list loads.
        InRoom.backend.handle("home/home/joinHome", join, InRoom.tokenOf(guest));
        FragmentActivity activity = InRoom.enter(roomId);

        // Views have sizes only once laid out, so the onScreen checks come after this.
        Frames.laidOut(activity);
        assertTrue("tools", Frames.onScreen(activity.findViewById(R.id.iv_more)));
        Frames.tap(activity.findViewById(R.id.iv_more)); // the room's menu, its 管理 page
        assertTrue(Frames.until(() -> InRoom.shows(activity, "身份管理")));
        View menu = InRoom.shown(activity, "bottom_menu_dialog", BottomMenuDialog.class).getView();
        // The menu is a dialog with a window of its own, so its root is laid out apart from the
        // activity.
        Frames.laidOut(menu.getRootView());
        assertTrue("身份管理", Frames.onScreen(SignedIn.find(menu, "身份管理")));
        InRoom.tap(activity, "身份管理");
        View list = InRoom.shown(activity, "author_list_manage", AuthorManageDialog.class).getView();

        // The guest's row must exist before its set button can be checked or tapped.
        InRoom.until(() -> row(list, "guest") != null);
        Frames.laidOut(list.getRootView());
        assertTrue("设置", Frames.onScreen(row(list, "guest").findViewById(R.id.tv_set)));
        row(list, "guest").findViewById(R.id.tv_set).performClick();
        InRoom.tap(activity, "设为主持");
        InRoom.until(() -> "主持".contentEquals(((TextView) row(list, "guest").findViewById(R.id.tv_author)).getText()));
        // After 设为主持 the backend reports role 2 for the guest; after 取消身份 it reports 4.
        assertEquals(2, roleAtTheBackend(roomId, guest));

        row(list, "guest").findViewById(R.id.tv_set).performClick();
        InRoom.tap(activity, "取消身份");
        InRoom.until(() -> "大众".contentEquals(((TextView) row(list, "guest").findViewById(R.id.tv_author)).getText()));
        assertEquals(4, roleAtTheBackend(roomId, guest));
    }

    /** The row of the list showing this nickname, or null. */
    private static View row(View list, String nickname) {
        // Only a nickname TextView with exactly this text matches; if several rows share the name,
        // the first is taken.
        List<TextView> names = InRoom.find(list, TextView.class,
                t -> t.getId() == R.id.tv_nick_name && nickname.contentEquals(t.getText()));
        View row = names.isEmpty() ? null : names.get(0);
        // Climbs from the name up to its user_list_cl container, which holds the tv_set and
        // tv_author views the test reads. An empty match leaves row null, so the loop is skipped.
        while (row != null && row.getId() != R.id.user_list_cl) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The user's role in the room as the user's own phone is told on entering. */
    private static int roleAtTheBackend(String roomId, JSONObject user) {
        JSONObject join = new JSONObject();
        join.put("homeId", roomId);
        // Joining again as the user serves as a read: the reply carries the user's own entry under
        // data.ownerInfo, and its author field is the role.
        return JSON.parseObject(InRoom.backend.handle("home/home/joinHome", join, InRoom.tokenOf(user)).body)
                .getJSONObject("data").getJSONObject("ownerInfo").getIntValue("author");
    }
}
