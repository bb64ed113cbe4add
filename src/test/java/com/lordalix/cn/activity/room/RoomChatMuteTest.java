package com.lordalix.cn.activity.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.dialog.authormanage.BannedManageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.RoomCore;

/**
 * The owner bans a user on a seat from speaking ("禁言" on the seat's menu): what that user says is
 * refused until the owner lifts the ban in 封禁管理 (its 禁言 list).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomChatMuteTest extends RoomJobs {

    @Test
    public void aMutedUserIsRefusedUntilTheOwnerLiftsTheMute() {
        roomId = RoomCore.openRoom(backend, me, "Mine");
        Listener member = joinFromOtherPhone(other("Member"));
        RoomCore.seat(backend, roomId, 2, member.userId);
        RoomActivity activity = enterFromHomeList();

        tapSeat(2);
        clickShown("禁言(当前:否)");
        clickShown("1小时");
        assertTrue(member.waitFor(f -> "user203".equals(f.getString("key"))
                && f.getJSONObject("data").getIntValue("state") == 1));
        assertEquals("你已被禁言", say(member, "hello"));

        room().showPermission(); // the room's menu, its 管理 page
        InRoom.tap(activity, "封禁管理");
        View banned = InRoom.shown(activity, "banned_list_dialog", BannedManageDialog.class).getView();
        InRoom.until(() -> !mutedRows(banned).isEmpty());
        ((View) mutedRows(banned).get(0).getParent().getParent().getParent()).performClick();
        InRoom.tap(activity, "确认");
        InRoom.until(() -> mutedRows(banned).isEmpty());
        assertTrue(member.waitFor(f -> "user203".equals(f.getString("key"))
                && f.getJSONObject("data").getIntValue("state") == 0));
        assertEquals("success", say(member, "hello again"));
    }

    /** The rows of the 禁言 list that name the member. */
    private static List<TextView> mutedRows(View banned) {
        return InRoom.find(banned, TextView.class,
                t -> t.getId() == R.id.tv_nickname && t.isShown() && "Member".contentEquals(t.getText()));
    }

    /** The user says text on the public screen from their phone; the backend's answer. */
    private String say(Listener user, String text) {
        JSONObject params = new JSONObject();
        params.put("homeId", roomId);
        params.put("userId", user.userId);
        params.put("messageType", "3");
        params.put("chatRoomType", "0");
        params.put("msg", text);
        return JSON.parseObject(backend.handle("home/aim/homeSendMsg", params, user.token).body).getString("message");
    }
}
