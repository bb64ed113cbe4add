/*
 * Drives the broadcast hall as a signed-in user whose socket is online, sending a headline through
 * the comment bar with the "all" box checked. A first attempt with 50 diamonds is refused and the
 * recharge page opens; after the balance is raised, the same send is paid for, posted and pinned
 * in the HallHeadlineView. The headline's row is then long-pressed and replied to, and the reply
 * is checked both in the server's record and in its own list row. The helpers read the server's
 * list endpoint and the list's attached rows, and they return null until a post shows up, so they
 * can be polled.
 */
package com.lordalix.cn.activity.broadcast;

import static com.lordalix.cn.SignedIn.find;
import static com.lordalix.cn.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.assets.BuyOrExchangeDiamondActivity;
import com.lordalix.cn.activity.broadcast.sub.HallHeadlineView;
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
 * The broadcast hall (page 32): a headline, sent with the comment bar's "all" box checked, is
 * paid for after the price dialog (refused with the recharge page while the diamonds fall short)
 * and comes back pinned over the hall; a reply to it from its
 * long-press menu goes out quoting it and shows the quote in its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as on a device, so a button has its real size
public class HallHeadlineTest {

    private static final BackendServer server = BackendServer.shared();

    /**
     * Lays the hall out first, so the list's rows are attached before a caller looks through them.
     */
    private static RecyclerView hallList(Activity hall) {
        View common = Frames.first(Frames.laidOut(hall), BroadcastHallCommonView.class);
        return Frames.first(common, MListView.class).getRecyclerView();
    }

    /** The post whose content (mentions aside) is the text, as the hall's list endpoint gives it, or null. */
    private static JSONObject post(String token, String text) {
        JSONObject page = JSON.parseObject(server.backend().handle("social/radio/newRadioList", new JSONObject(), token).body)
                .getJSONObject("data");
        for (Object row : page.getJSONArray("records")) {
            // The test compares the content after trim(), which drops only leading and trailing
            // whitespace, so the posted text must match exactly apart from those ends.
            if (text.equals(((JSONObject) row).getString("content").trim())) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** The row of the list whose message shows the text, or null. */
    private static View row(RecyclerView list, String text) {
        // Looks only at rows the RecyclerView has attached, so an off-screen row counts as
        // missing; callers therefore poll with Frames.until.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.tv_summary);
            // Uses contains, not equals, so a row whose message also carries text around the post
            // still matches.
            if (message != null && message.getText().toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aPaidHeadlineIsPinnedAndAReplyQuotesIt() {
        String me = SignedIn.user("头条");
        server.backend().user(me).put("diamond", 50L);
        String token = DbHelper.getAccessToken();
        ImHelper.login(DbHelper.getAccessTokenWs(), server.backend().user(me).getString("tel"), null);
        // The socket must be online before the hall opens, because the posts come back live over
        // it.
        assertTrue(waitFor(() -> server.backend().isOnline(me)));
        SignedIn.main();
        // Drains every activity the main screen started, so the later peek and get calls see only
        // what the hall starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the main screen opened on its own
        }
        RouterManager.buildObject("交友大厅", 32);
        FragmentActivity hall = (FragmentActivity) SignedIn.next();

        String headline = "头条 " + System.nanoTime();
        Frames.laidOut(hall);
        assertTrue(Frames.onScreen(hall.findViewById(R.id.cb_action)));
        // Checks the "all" box, which turns the next send into a paid headline instead of a plain
        // post.
        hall.findViewById(R.id.cb_action).performClick();
        ((EditText) hall.findViewById(R.id.et_input_comment)).setText(headline);
        Frames.tap(hall.findViewById(R.id.common_send));
        // The price dialog is looked up by its "确认支付" text, and it is looked up again before each
        // use instead of being kept.
        assertTrue(Frames.until(() -> Frames.dialogWith(hall, "确认支付") != null));
        assertTrue(Frames.onScreen(find(Frames.dialogWith(hall, "确认支付"), "确认支付")));
        Frames.tap(find(Frames.dialogWith(hall, "确认支付"), "确认支付"));
        // 50 diamonds don't pay for it: refused, and the recharge page opens
        assertTrue(Frames.until(() -> "余额不足".equals(SignedIn.toast())));
        // Waits until a start is queued, then takes it; the queue was drained earlier, so this
        // start is the hall's recharge page.
        assertTrue(Frames.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals(BuyOrExchangeDiamondActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The refused headline must not reach the server's list.
        assertNull(post(token, headline));

        server.backend().user(me).put("diamond", 500L);
        // The box text and the checked box are not set again, so this second send relies on both
        // surviving the refusal; the post(token, headline) check below confirms the text did.
        Frames.tap(hall.findViewById(R.id.common_send));
        assertTrue(Frames.until(() -> Frames.dialogWith(hall, "确认支付") != null));
        Frames.tap(find(Frames.dialogWith(hall, "确认支付"), "确认支付"));
        assertTrue(waitFor(() -> post(token, headline) != null));
        // 500 before and 400 after means this headline cost 100, which the earlier 50 could not
        // cover.
        assertEquals(400L, server.backend().user(me).getLongValue("diamond"));
        HallHeadlineView pinned = Frames.first(hall.getWindow().getDecorView(), HallHeadlineView.class);
        assertTrue(Frames.until(() -> pinned.getVisibility() == View.VISIBLE && find(pinned, headline) != null));

        assertTrue(Frames.until(() -> row(hallList(hall), headline) != null));
        // The long-press opens a PopupWindow, and the shadow's latest popup is taken as that menu.
        row(hallList(hall), headline).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Frames.tap(find(menu.getContentView(), "回复"));
        String reply = "回复 " + System.nanoTime();
        EditText input = hall.findViewById(R.id.et_input_comment);
        // Appends, so anything the 回复 action already put into the box stays ahead of the reply
        // text.
        input.getText().append(reply);
        Frames.tap(hall.findViewById(R.id.common_send));
        assertTrue(waitFor(() -> post(token, reply) != null));
        // The reply's record quotes the headline's text and names its author, who is this same
        // user.
        assertEquals(headline, post(token, reply).getString("replyContent"));
        assertEquals(me, post(token, reply).getString("replyUserId"));
        assertTrue(Frames.until(() -> row(hallList(hall), reply) != null));
        // The headline is still pinned after the reply is sent.
        assertTrue(Frames.onScreen(Frames.first(hall.getWindow().getDecorView(), HallHeadlineView.class).findViewById(R.id.tv_summary)));
        TextView quote = row(hallList(hall), reply).findViewById(R.id.tv_reply_msg);
        assertEquals(View.VISIBLE, quote.getVisibility());
        assertEquals(headline, quote.getText().toString());
    }
}
