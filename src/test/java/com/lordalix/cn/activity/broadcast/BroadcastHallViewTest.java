package com.lordalix.cn.activity.broadcast;

import static com.lordalix.cn.SignedIn.find;
import static com.lordalix.cn.SignedIn.waitFor;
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
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.user.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The broadcast hall (page 32): a post written in the comment bar goes out over the socket and
 * is in the hall's list on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastHallViewTest {

    private static final BackendServer server = BackendServer.shared();

    private static RecyclerView hallList(Activity hall) {
        RecyclerView list = ((MListView) hall.findViewById(R.id.m_list_view)).getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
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

    @Test
    public void aPostFromTheCommentBarReachesTheHall() {
        String me = SignedIn.user("广播");
        String token = DbHelper.getAccessToken();
        ImHelper.login(DbHelper.getAccessTokenWs(), server.backend().user(me).getString("tel"), null);
        assertTrue(waitFor(() -> server.backend().isOnline(me)));

        RouterManager.buildObject("交友大厅", 32);
        Activity hall = SignedIn.next();
        String text = "大家好 " + System.nanoTime();
        ((EditText) hall.findViewById(R.id.et_input_comment)).setText(text);
        hall.findViewById(R.id.common_send).performClick();
        assertTrue(waitFor(() -> post(token, text) != null));
    }
}
