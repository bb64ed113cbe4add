/*
 * Checks MainActivity's home tab against the shared server. setUp adds an owner, opens one room of
 * type 1 and one of type 2, adds a banner to the home page and signs in as a viewer. The first
 * test expects two room-type tabs, only the type 1 room on the first tab, a non-empty banner, and
 * the owner listed once among the anchors. The second test taps the random-chat button and expects
 * a chat with a recommended anchor, a toast, and the server marking only that anchor as greeted.
 * find, roomIds and anchorIds dig the views and adapter data out of the view tree.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.callback.base.WebSocketConstants;
import com.lordalix.cn.model.user2.UserInfo;
import com.lordalix.cn.net.msg.activity.P2PMessageActivity;
import com.lordalix.cn.room.model.RoomListItem;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

/**
 * The home tab against the backend stand-in: one page of rooms per room type, the banners of the
 * "home" page, the anchors, and the button that greets a recommended anchor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTabTest {

    private static final BackendServer server = BackendServer.shared();

    private String ownerId;
    private String partyRoom;
    private String partyName;
    private String musicRoom;

    @Before
    public void setUp() {
        // The nanoTime remainder keeps the suffix to at most five digits. Appended to the account
        // prefix and the room name, it keeps runs from colliding on the shared server.
        long n = System.nanoTime() % 100000;
        ownerId = server.backend().addUser("1373" + n, "secret", "Host").getString("userId");
        partyName = "派对 " + n;
        partyRoom = server.backend().home.openRoom(ownerId, partyName, 1);
        musicRoom = server.backend().home.openRoom(ownerId, "唱歌 " + n, 2);
        server.backend().home.addBanner("home", "活动", "", "");
        SignedIn.user("Me");
        // Tracking the app runs after the viewer signs in, so the activities built by the tests
        // start signed in as Me.
        SignedIn.trackThisApp();
    }

    /**
     * Depth-first search in child order, checking the root first. It returns the first view of the
     * type, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the rooms from the first adapter inside the list's delegate adapter. The result is
     * empty while the delegate is missing, holds no adapters, or its data is null.
     */
    @SuppressWarnings("unchecked")
    private static List<String> roomIds(RoomListSubView page) {
        List<String> ids = new ArrayList<>();
        if (page.mListView.getDelegateAdapter() == null || page.mListView.getDelegateAdapter().getAdaptersCount() == 0) {
            return ids;
        }
        List<RoomListItem> rooms = ((LayoutAdapter<RoomListItem>) page.mListView.getDelegateAdapter().findAdapterByIndex(0)).getData();
        for (RoomListItem room : rooms == null ? new ArrayList<RoomListItem>() : rooms) {
            ids.add(room.getId());
        }
        return ids;
    }

    private static MainTabSubView home(MainActivity main) {
        return find(main.findViewById(R.id.fl_container), MainTabSubView.class);
    }

    @Test
    public void showsRoomsByTypeBannersAndAnchors() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainTabSubView home = home(main);
        // Two tabs are expected because setUp opened rooms of exactly two types.
        SignedIn.waitFor(() -> home.roomListViews.size() == 2);
        assertEquals("交友", home.mListView2.getTabLayout().getTabAt(0).getText().toString());
        assertEquals("娱乐", home.mListView2.getTabLayout().getTabAt(1).getText().toString());

        RoomListSubView first = (RoomListSubView) home.roomListViews.get(0);
        SignedIn.waitFor(() -> roomIds(first).contains(partyRoom));
        assertTrue(roomIds(first).contains(partyRoom));
        // The type 2 room must stay off the first tab, which shows one room type only.
        assertFalse(roomIds(first).contains(musicRoom));
        assertTrue(Frames.until(() -> Frames.onScreen(SignedIn.find(Frames.laidOut(main), partyName))));

        BannerViewPager<?> banner = home.findViewById(R.id.banner);
        ViewPager2 bannerPages = find(banner, ViewPager2.class);
        // The banner's inner ViewPager2 gets an adapter only after the banner data loads, so both
        // the adapter and a positive count are awaited.
        SignedIn.waitFor(() -> bannerPages.getAdapter() != null && bannerPages.getAdapter().getItemCount() > 0);
        assertTrue(Frames.onScreen(Frames.laidOut(main).findViewById(R.id.banner)));
        assertTrue(bannerPages.getAdapter().getItemCount() > 0);

        MTabPagerView homePages = find(main.findViewById(R.id.fl_container), MTabPagerView.class);
        // Selecting the third tab and idling the main looper lets the page switch finish, so
        // MainAnchorAllView exists when it is looked up.
        homePages.getTabLayout().getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        MainAnchorAllView anchors = find(main.findViewById(R.id.fl_container), MainAnchorAllView.class);
        BaseQuickAdapter<?, ?> anchorAdapter = (BaseQuickAdapter<?, ?>) anchors.mListView2.getAdapter();
        // The anchor list loads asynchronously, so the test waits for the owner before counting.
        SignedIn.waitFor(() -> anchorIds(anchorAdapter).contains(ownerId));
        assertEquals(1, Collections.frequency(anchorIds(anchorAdapter), ownerId)); // once, with two rooms
    }

    @Test
    public void theGreetButtonGreetsARecommendedAnchorAndOpensTheirChat() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Frames.laidOut(main);
        assertTrue(Frames.onScreen(home(main).suijiliaot));
        assertTrue(SignedIn.find(home(main).suijiliaot, "随机聊天") != null);
        Frames.tap(home(main).suijiliaot);
        // peekNextStartedActivity looks without consuming, so getNextStartedActivity below still
        // returns the chat intent.
        assertTrue(SignedIn.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("发送成功", SignedIn.toast());
        // The chat's ACCOUNT extra names the greeted anchor. In the loop, that user must read yes
        // for isHello and every other recommended user must read no.
        String anchor = chat.getStringExtra(WebSocketConstants.UserKeys.ACCOUNT);
        for (UserInfo user : ApiFactory.getAccountApi().getStarRecommendationList().blockingFirst().getData()) {
            assertEquals(user.getUserId().equals(anchor) ? "yes" : "no", user.getIsHello());
        }
    }

    /**
     * Casts each adapter item to UserInfo, so the adapter is expected to hold only users.
     */
    private static List<String> anchorIds(BaseQuickAdapter<?, ?> adapter) {
        List<String> ids = new ArrayList<>();
        for (Object user : adapter.getData()) {
            ids.add(((UserInfo) user).getUserId());
        }
        return ids;
    }
}
