package com.lordalix.cn.activity.broadcast;

import static com.lordalix.cn.SignedIn.find;
import static com.lordalix.cn.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.user.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The broadcast hall (page 32): a post written in the comment bar goes out over the socket, is
 * in the hall's list on the server, comes back live into the open hall's list, and is liked from
 * its long-press menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as on a device, so a button has its real size
public class BroadcastHallViewTest {

    private static final BackendServer server = BackendServer.shared();

    /** The hall's list of posts (the common view's), laid out. */
    private static RecyclerView hallList(Activity hall) {
        View common = Frames.first(Frames.laidOut(hall), BroadcastHallCommonView.class);
        return Frames.first(common, MListView.class).getRecyclerView();
    }

    /** The post as the hall's list endpoint gives it to this token's user, or null. */
    private static JSONObject post(String token, String text) {
        JSONObject page = JSON.parseObject(server.backend().handle("social/radio/newRadioList", new JSONObject(), token).body)
                .getJSONObject("data");
        for (Object row : page.getJSONArray("records")) {
            if (text.equals(((JSONObject) row).getString("content"))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** The row of the list that shows the text, or null. */
    private static View row(RecyclerView list, String text) {
        View shown = find(list, text);
        while (shown != null && shown.getParent() != list) {
            shown = (View) shown.getParent();
        }
        return shown;
    }

    @Test
    public void aPostFromTheCommentBarReachesTheHallLiveAndIsLiked() {
        String me = SignedIn.user("广播");
        String token = DbHelper.getAccessToken();
        ImHelper.login(DbHelper.getAccessTokenWs(), server.backend().user(me).getString("tel"), null);
        assertTrue(waitFor(() -> server.backend().isOnline(me)));

        SignedIn.main(); // the main screen has the app's message service observe the socket
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the main screen opened on its own
        }
        RouterManager.buildObject("交友大厅", 32);
        Activity hall = SignedIn.next();
        String text = "大家好 " + System.nanoTime();
        Frames.laidOut(hall);
        assertTrue(Frames.onScreen(hall.findViewById(R.id.et_input_comment)));
        assertTrue(Frames.onScreen(hall.findViewById(R.id.common_send)));
        ((EditText) hall.findViewById(R.id.et_input_comment)).setText(text);
        Frames.tap(hall.findViewById(R.id.common_send));
        assertTrue(waitFor(() -> post(token, text) != null));
        assertTrue(Frames.until(() -> row(hallList(hall), text) != null));

        row(hallList(hall), text).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Frames.tap(find(menu.getContentView(), "点赞"));
        assertTrue(waitFor(() -> "点赞成功".equals(SignedIn.toast())));
        assertEquals(1, post(token, text).getIntValue("thumbsUpNumber"));
    }
}
