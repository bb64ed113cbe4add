/*
 * Opens a room owned by the signed-in user, who also founds a guild, seats another user on seat 2,
 * and sends 请文明发言 through the room menu's 全员警告 dialog. It passes once the seated user receives a
 * user211 frame carrying that text and the global_warn dialog has closed.
 */
package com.lordalix.cn.activity.room;

import static org.junit.Assert.assertTrue;

import com.ixrivex.common_data.view.EditBoxView;
import com.lordalix.cn.R;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.dialog.UserWarnDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.RoomCore;

/** The owner, in a guild, warns everyone on a seat from the room menu's 全员警告. */
@RunWith(RobolectricTestRunner.class)
public class RoomWarnTest extends RoomJobs {

    @Test
    public void theOwnersWarningReachesTheUserOnASeat() {
        roomId = RoomCore.openRoom(backend, me, "Mine");
        // 全员警告 is offered to users in a guild (RoomAdministratorView).
        ApiFactory.getAccountApi().addGuild("Guild", "", "").blockingFirst();
        Listener seated = joinFromOtherPhone(other("Seated"));
        RoomCore.seat(backend, roomId, 2, seated.userId);
        RoomActivity activity = enterFromHomeList();

        room().showPermission();
        InRoom.tap(activity, "全员警告");
        UserWarnDialog dialog = InRoom.shown(activity, "global_warn", UserWarnDialog.class);
        ((EditBoxView) dialog.getView().findViewById(R.id.eb_content)).setContent("请文明发言");
        InRoom.tap(activity, "确定");

        assertTrue(seated.waitFor(f -> "user211".equals(f.getString("key"))
                && "请文明发言".equals(f.getJSONObject("data").getString("msg"))));
        InRoom.until(() -> InRoom.fragment(activity, "global_warn") == null);
    }
}
