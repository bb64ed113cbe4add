package com.lordalix.cn.activity.room;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.callback.ApiFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.RoomCore;

/**
 * The room menu's 设置 page: the owner's 关闭房间 and a guild user's 房间下线, each confirmed, close the
 * room for everyone in it ("home112"), and a user who was in it may not enter again.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomCloseTest extends RoomJobs {

    private void confirmFromTheMenu(RoomActivity activity, String entry, String question, String confirm) {
        Listener guest = joinFromOtherPhone(other("Guest"));
        Frames.laidOut(activity);
        assertTrue(Frames.onScreen(activity.findViewById(R.id.iv_more)));
        Frames.tap(activity.findViewById(R.id.iv_more));
        InRoom.tap(activity, "设置");
        assertTrue(entry, Frames.until(() -> InRoom.seen(activity, entry)));
        InRoom.tap(activity, entry);
        InRoom.until(() -> InRoom.seen(activity, question));
        InRoom.tap(activity, confirm);

        assertTrue(guest.waitFor(f -> "home112".equals(f.getString("key"))));
        InRoom.until(activity::isFinishing);
        assertFalse(RoomCore.inRoom(backend, roomId, guest.userId));
        JSONObject enter = new JSONObject();
        enter.put("homeId", roomId);
        assertTrue(JSON.parseObject(backend.handle("home/home/preJoin", enter, guest.token).body)
                .getJSONObject("data").getBooleanValue("forbidden"));
    }

    @Test
    public void aGuildUserTakesARoomOfflineAndTheOwnerClosesAnother() {
        // 房间下线 is offered to users in a guild (RoomOtherView), 关闭房间 to the room's owner.
        ApiFactory.getAccountApi().addGuild("Guild", "", "").blockingFirst();
        roomId = RoomCore.openRoom(backend, me, "Mine");
        confirmFromTheMenu(enterFromHomeList(), "房间下线", "确认下线房间", "确认");
        roomId = RoomCore.openRoom(backend, me, "Another");
        confirmFromTheMenu(enterFromHomeList(), "关闭房间", "确定关闭房间", "确定");
    }
}
