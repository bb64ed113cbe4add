/*
 * Walks the room owner's pages with taps on buttons that are seen on screen. A fan with diamonds
 * gives a gift in the owner's room and joins it. The owner then sees the income on the flow page,
 * that day's gifts on the detail page with search by name, makes the fan a host and finds the
 * change in the log, and takes a share in the wallet. Another test opens eleven rooms to drive
 * paging with the pull-to-refresh layout, and a third shows the empty-list message. Each step
 * polls with until, since the lists load asynchronously.
 */
package com.lordalix.cn.activity.user;

import static com.lordalix.cn.SignedIn.find;
import static com.lordalix.cn.SignedIn.next;
import static com.lordalix.cn.SignedIn.toast;
import static com.lordalix.cn.Frames.laidOut;
import static com.lordalix.cn.Frames.onScreen;
import static com.lordalix.cn.Frames.press;
import static com.lordalix.cn.Frames.tap;
import static com.lordalix.cn.Frames.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.callback.ApiFactory;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.RoomCore;

/**
 * My rooms: the list, a room's income by day from the gifts given in it, a day's gifts opened
 * from its row and searched by name, a member made host and the change in the room's log,
 * searched by name too, and the room wallet where the owner takes a share of that income; by the
 * buttons a person sees at 360x640dp. Without a room the list says so. Pulled up, the list adds
 * the next page of rooms; pulled down, it shows the first page again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyRoomActivityTest {

    /**
     * Shared backend whose users and rooms persist across tests; each test signs in its own
     * freshly named account.
     */
    private static final BackendServer server = BackendServer.shared();

    @Test
    public void listsMyRoomItsIncomeAndPaysOutTheShare() {
        String me = SignedIn.user("房主");
        String room = RoomCore.openRoom(server.backend(), me, "星光房");
        // Signing in the fan makes the calls below run as the fan; SignedIn.again(me) switches
        // back to the owner before the owner's pages open.
        String fan = SignedIn.user("粉丝");
        // The fan gets 1000 diamonds first so the gift call below can be paid for.
        server.backend().user(fan).put("diamond", 1000L);
        // blockingFirst waits for the gift and the join to complete, so the pages opened next read
        // data that already includes them.
        ApiFactory.getSessionApi().sendGift(room, 1, "3", Collections.singletonList(me), false, "1").blockingFirst();
        ApiFactory.getSessionApi().joinHome(room).blockingFirst();
        SignedIn.again(me);

        Activity rooms = SignedIn.open(new Intent(RuntimeEnvironment.getApplication(), MyRoomActivity.class));
        assertTrue(until(() -> find(laidOut(rooms), "星光房") != null));
        press(rooms.findViewById(R.id.tv_sy));
        Activity flow = next();
        // The page must show both the income of 520 and 52; the 52 matches the 52.00 share the
        // wallet shows below.
        assertTrue(until(() -> find(laidOut(flow), "520") != null && find(laidOut(flow), "52") != null));
        assertTrue("the totals are read on the page's dark ground", Frames.readable((TextView) find(flow, "520")));
        TextView day = (TextView) find(flow.findViewById(R.id.recycler_view), "520");
        assertTrue("so is the day's row", Frames.readable(day));
        // The day's text view is not the clickable part; its parent row is what opens that day's
        // gifts.
        press((View) day.getParent());
        Activity gifts = next();
        assertTrue(gifts instanceof MyRoomDetaildActivity);
        assertTrue(until(() -> find(laidOut(gifts), "粉丝") != null));
        // Searching a name no gift came from must empty the list, and the partial word 粉 then
        // brings the fan back, so the search matches part of a name.
        search(gifts, "路人"); // no gift came from a 路人
        assertTrue(until(() -> find(laidOut(gifts), "粉丝") == null));
        search(gifts, "粉");
        assertTrue(until(() -> find(laidOut(gifts), "粉丝") != null));

        press(rooms.findViewById(R.id.tv_sf));
        FragmentActivity members = (FragmentActivity) next();
        assertTrue(until(() -> find(laidOut(members), "粉丝") != null));
        press(members.findViewById(R.id.tv_set));
        assertTrue(until(() -> Frames.dialogWith(members, "主持") != null));
        View role = find(Frames.dialogWith(members, "主持"), "主持");
        // The role's text may be clickable itself or sit inside a clickable parent, so whichever
        // has a listener is pressed.
        press(role.hasOnClickListeners() ? role : (View) role.getParent());
        assertTrue(until(() -> "设置成功".equals(toast())));
        press(members.findViewById(R.id.tv_right_title));
        Activity log = next();
        assertTrue(until(() -> find(laidOut(log), "房主房主将粉丝\n从大众改为主持") != null));
        search(log, "路人");
        // Searching the log for a name not in that entry must hide it, which shows the log search
        // filters entries.
        assertTrue(until(() -> find(laidOut(log), "房主房主将粉丝\n从大众改为主持") == null));

        Activity wallet = SignedIn.open(new Intent(RuntimeEnvironment.getApplication(), MyRommWalleActivity.class));
        TextView share = wallet.findViewById(R.id.tv_charm_rebates);
        // The wallet first shows 52.00 to take; pressing the take button must zero it, toast
        // success and add it to the owner's charm.
        assertTrue(until(() -> "52.00".contentEquals(share.getText())));
        press(wallet.findViewById(R.id.tv_charm_room));
        assertTrue(until(() -> "0.00".contentEquals(share.getText())));
        assertEquals("领取成功", toast());
        // Charm is read as a double; the owner ends 52 above the 520 the gift gave, within 0.001
        // to allow for rounding.
        assertEquals(52.0, server.backend().user(me).getDoubleValue("charm") - 520, 0.001);
        assertTrue(until(() -> find(laidOut(wallet), "52.00") != null));
    }

    @Test
    public void pullingUpAddsTheNextRoomsAndPullingDownStartsOver() {
        String me = SignedIn.user("多房");
        // Eleven rooms are one more than a page of ten, so loading more must add exactly one row.
        for (int i = 1; i <= 11; i++) { // a page of 10 rooms and one more
            RoomCore.openRoom(server.backend(), me, "房间" + i);
        }
        Activity rooms = SignedIn.open(new Intent(RuntimeEnvironment.getApplication(), MyRoomActivity.class));
        SmartRefreshLayout pull = rooms.findViewById(R.id.refresh_layout);
        // The title counts the rows loaded so far: 10 after the first page, 11 after loading more,
        // and back to 10 after a refresh.
        assertTrue(until(() -> find(laidOut(rooms), "我的房间(10)") != null));

        pull.autoLoadMore();
        // The result of until is ignored here, so the assertEquals below gives a clear message if
        // the count never came.
        until(() -> rows(rooms).size() == 11);
        assertEquals("page 2 is added below page 1", 11, rows(rooms).size());
        assertTrue(until(() -> find(laidOut(rooms), "我的房间(11)") != null));

        pull.autoRefresh();
        until(() -> rows(rooms).size() == 10);
        assertEquals("a refresh shows page 1 again", 10, rows(rooms).size());
        assertTrue(until(() -> find(laidOut(rooms), "我的房间(10)") != null));
    }

    /** Types the word into the page's search box, seen, and presses the keyboard's search key. */
    private static void search(Activity page, String word) {
        // Two seconds of main-looper time let an earlier search's refresh finish, so its late
        // results cannot overwrite the new search.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // an earlier search's refresh has settled
        EditText box = page.findViewById(R.id.et_search);
        laidOut(page);
        assertTrue(onScreen(box));
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<?> rows(Activity rooms) {
        // Reads the adapter's data list, which holds every loaded row, not just the ones laid out
        // on screen.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) rooms.findViewById(R.id.recycler_view)).getAdapter()).getData();
    }

    @Test
    public void withoutARoomTheListSaysSo() {
        SignedIn.user("无房");
        Activity rooms = SignedIn.open(new Intent(RuntimeEnvironment.getApplication(), MyRoomActivity.class));
        // until also polls the onScreen check, so the empty-list text must be both present and
        // visible.
        assertTrue(until(() -> onScreen(find(laidOut(rooms), "暂无房间"))));
    }
}
