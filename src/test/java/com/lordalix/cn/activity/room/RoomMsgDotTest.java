/*
 * Opens the home screen first, then has another user join and the signed-in user enter a room.
 * That user sends me a text chat through the backend's sendChat endpoint. The test waits for the
 * count badge inside the room's 消息 button to turn visible and read 1, then lays the screen out to
 * check the badge is on screen.
 */
package com.lordalix.cn.activity.room;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.activity.RoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In a room, a first private message from someone with no conversation yet lights the 消息 button's dot. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomMsgDotTest extends RoomJobs {

    @Test
    public void aFirstMessageFromANewSenderShowsTheDotWithOne() {
        Robolectric.buildActivity(MainActivity.class).setup(); // the home screen, which stores incoming chats
        Listener sender = joinFromOtherPhone(other("私信阿远"));
        RoomActivity activity = enterFromHomeList();

        JSONObject message = new JSONObject();
        message.put("toUid", me);
        message.put("content", "你好");
        message.put("msgType", "0");
        // A millisecond timestamp gives the message a different id on each run.
        message.put("messageId", String.valueOf(System.currentTimeMillis()));
        backend.handle("msg/chat/sendChat", message, sender.token);

        TextView dot = activity.findViewById(R.id.iv_room_msg).findViewById(R.id.tv_msg_count);
        assertTrue(Frames.until(() -> dot.getVisibility() == View.VISIBLE && "1".contentEquals(dot.getText())));
        Frames.laidOut(activity);
        assertTrue(Frames.onScreen(dot));
    }
}
