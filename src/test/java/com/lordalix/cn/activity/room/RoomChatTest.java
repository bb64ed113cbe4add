/*
 * Drives the room's public screen through the chat input dialog and checks what a second user's
 * socket receives, in the room RoomJobs opens before each test. The input dialog is opened by
 * tapping the bottom bar, text is typed and sent, and the other user's Listener frames with key
 * "home101" prove delivery, while onPublicScreen checks the local list. A message the other user
 * sends straight to the backend covers the reverse path, and the emoji panel behind the input's
 * switch button sends a second kind of message.
 */
package com.lordalix.cn.activity.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.R;
import com.lordalix.cn.Frames;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.dialog.CommentRoomDialog;
import com.lordalix.cn.activity.room.dialog.InRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The public screen: a text and an emoji reach the others over the socket; an empty text is not sent. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatTest extends RoomJobs {

    @Test
    public void aTextAndAnEmojiReachThePublicScreenOfTheOthersAndAnEmptyTextIsNotSent() {
        Listener other = joinFromOtherPhone(other("Other"));
        RoomActivity activity = enterFromHomeList();

        Fragment input = openChatInput(activity);
        ((EditText) input.getView().findViewById(R.id.et_input_comment)).setText("   ");
        input.getView().findViewById(R.id.common_send).performClick();
        assertEquals("请输入内容", SignedIn.toast());

        ((EditText) input.getView().findViewById(R.id.et_input_comment)).setText("hello room");
        Frames.press(input.getView().findViewById(R.id.common_send));
        // Matching on both key and msg waits for this message's frame, not just any "home101"
        // frame.
        assertTrue(other.waitFor(f -> "home101".equals(f.getString("key"))
                && "hello room".equals(f.getJSONObject("data").getString("msg"))));
        assertTrue(Frames.until(() -> onPublicScreen(activity, "hello room")));
        // Exactly one "home101" frame: the spaces sent nothing and the real text was delivered
        // once.
        assertEquals(1, other.count(f -> "home101".equals(f.getString("key"))));

        // This message goes to the backend as the other user, so it reaches this screen over the
        // app's own socket rather than through the input dialog.
        sendFromOtherPhone(other, "hi from other");
        assertTrue(Frames.until(() -> onPublicScreen(activity, "hi from other")));
        // The sender's name, coloured by its span, reads on the room's ground.
        TextView name = InRoom.find(activity.findViewById(R.id.vp_room_chat_view), TextView.class,
                t -> t.getId() == R.id.tv_name && "Other".contentEquals(t.getText())).get(0);
        // The name's colour lives in a ForegroundColorSpan inside its text, not in the TextView's
        // own colour, so the first span's colour is copied onto the view before Frames.readable
        // judges it.
        name.setTextColor(((Spanned) name.getText()).getSpans(0, name.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        assertTrue(Frames.readable(name));

        input = openChatInput(activity);
        input.getView().findViewById(R.id.iv_switch_input).performClick();
        View emojiPanel = input.getView().findViewById(R.id.brow_view);
        // The switch button swaps the typing field for the emoji panel brow_view, and the test
        // waits until an entry labelled 微笑 appears; the click goes to the label's parent, the
        // entry's cell.
        assertTrue(SignedIn.waitFor(() -> SignedIn.find(emojiPanel, "微笑") != null));
        ((View) SignedIn.find(emojiPanel, "微笑").getParent()).performClick();
        // An emoji goes out as messageType 5 whose msg ends with the image path "emoji/1.png",
        // unlike text sent as type "3".
        assertTrue(other.waitFor(f -> "home101".equals(f.getString("key"))
                && f.getJSONObject("data").getIntValue("messageType") == 5
                && f.getJSONObject("data").getString("msg").endsWith("emoji/1.png")));
    }

    /** Whether the room's public screen shows the text on screen, in a row of its own size (no screen-high rows). */
    private static boolean onPublicScreen(RoomActivity activity, String text) {
        Frames.laidOut(activity);
        View publicScreen = activity.findViewById(R.id.vp_room_chat_view);
        // Only shown TextViews count and the first match decides; it must also be on screen after
        // layout.
        List<TextView> found = InRoom.find(publicScreen, TextView.class, t -> t.isShown() && t.getText().toString().contains(text));
        if (found.isEmpty() || !Frames.onScreen(found.get(0))) {
            return false;
        }
        View row = found.get(0);
        // Climbs from the matched text to the RecyclerView's item view; the text must lie inside a
        // RecyclerView item for this walk to end.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // A row passes only under 96dp; at this test's xhdpi density of 2 that is under 192
        // pixels, so a row stretched to the screen height fails.
        return row.getHeight() < 96 * row.getResources().getDisplayMetrics().density;
    }

    /** Taps "说点什么" in the room's bottom bar; the chat input it shows. */
    private static Fragment openChatInput(RoomActivity activity) {
        Frames.laidOut(activity);
        assertTrue("chat box", Frames.onScreen(activity.findViewById(R.id.bottom_sub_input_view)));
        Frames.tap(activity.findViewById(R.id.bottom_sub_input_view));
        // A one-element array lets the lambda keep what it finds; if several CommentRoomDialogs
        // have views, the loop keeps the last one.
        Fragment[] found = new Fragment[1];
        assertTrue(SignedIn.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof CommentRoomDialog && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        }));
        // The input bar lies at the foot of the screen, its field and "发送" on it.
        View window = ((CommentRoomDialog) found[0]).getDialog().getWindow().getDecorView();
        // The window has a size only once laid out, so its height is awaited above zero before the
        // one-third check; on a 1280-pixel-high display the bar must be under 426 pixels (integer
        // division).
        assertTrue(Frames.until(() -> window.getHeight() > 0));
        assertTrue(window.getHeight() < window.getResources().getDisplayMetrics().heightPixels / 3);
        assertTrue(Frames.onScreen(found[0].getView().findViewById(R.id.et_input_comment)));
        assertTrue("发送", Frames.onScreen(SignedIn.find(found[0].getView().findViewById(R.id.common_send), "发送")));
        return found[0];
    }

    /**
     * Sends a plain text (messageType "3") as the given user; the backend's answer is not read,
     * the caller checks arrival on the screen instead.
     */
    private void sendFromOtherPhone(Listener user, String text) {
        JSONObject params = new JSONObject();
        params.put("homeId", roomId);
        params.put("userId", user.userId);
        params.put("messageType", "3");
        params.put("chatRoomType", "0");
        params.put("msg", text);
        backend.handle("home/aim/homeSendMsg", params, user.token);
    }
}
