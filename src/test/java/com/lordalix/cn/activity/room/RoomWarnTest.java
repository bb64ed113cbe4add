package com.lordalix.cn.activity.room;

import static org.junit.Assert.assertTrue;

import com.ixrivex.common_data.view.EditBoxView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.helper.RoomMidPresenter;
import com.lordalix.cn.dialog.UserWarnDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.RoomCore;

/** The owner warns everyone on a seat (what the room menu's 全员警告 does, RoomMidPresenter.showGlobalWarnDefault). */
@RunWith(RobolectricTestRunner.class)
public class RoomWarnTest extends RoomJobs {

    @Test
    public void theOwnersWarningReachesTheUserOnASeat() {
        roomId = RoomCore.openRoom(backend, me, "Mine");
        Listener seated = joinFromOtherPhone(other("Seated"));
        RoomCore.seat(backend, roomId, 2, seated.userId);
        RoomActivity activity = enterFromHomeList();

        ((RoomMidPresenter) room()).showGlobalWarnDefault();
        UserWarnDialog dialog = InRoom.shown(activity, "global_warn", UserWarnDialog.class);
        ((EditBoxView) dialog.getView().findViewById(R.id.eb_content)).setContent("请文明发言");
        InRoom.tap(activity, "确定");

        assertTrue(seated.waitFor(f -> "user211".equals(f.getString("key"))
                && "请文明发言".equals(f.getJSONObject("data").getString("msg"))));
        InRoom.until(() -> InRoom.fragment(activity, "global_warn") == null);
    }
}
