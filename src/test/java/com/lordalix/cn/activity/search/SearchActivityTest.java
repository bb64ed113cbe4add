/*
 * Drives the search screen the way a person does. Each test opens it from MainActivity through the
 * router, types a keyword into the SearchView and fires the keyboard's search action, then polls
 * the SearchFragments' list adapters until the shared backend's results arrive. Set-up creates a
 * fresh user and a room named after that user's nickname, then signs in as a separate searcher, so
 * the nickname is expected to match one user and one room. Helpers find the Nth SearchFragment's
 * list, and seenRow also insists the first row is laid out, visible and row-sized before it is
 * tapped.
 */
package com.lordalix.cn.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.SearchView;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.user.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


import backend.BackendServer;
import backend.RoomCore;

/**
 * Searching users and rooms by a keyword against the backend stand-in, from the home tab's search
 * button, opening what was found; an empty keyword is refused and only a keyword that found
 * something is kept in the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, so that a word is seen at its size
public class SearchActivityTest {

    /**
     * One backend shared by every test in the JVM; tests here only add users and rooms to it, so
     * each one relies on its own unique nickname instead of an empty store.
     */
    private static final BackendServer server = BackendServer.shared();

    private String nickname;
    private String userId;
    private String roomId;

    @Before
    public void signIn() {
        // The nanosecond clock modulo 100000 gives a suffix of up to five digits, so nicknames and
        // phone numbers differ between tests; for example n = 4217 gives phone 13744217 and a
        // nickname ending in 4217.
        long n = System.nanoTime() % 100000;
        nickname = "星语" + n;
        userId = server.backend().addUser("1374" + n, "secret", nickname).getString("userId");
        // The room is named after the nickname, so the same keyword hits it on the room page as
        // well as the user on the user page.
        roomId = RoomCore.openRoom(server.backend(), userId, nickname + "的房间");
        // The searcher is a different account from the one searched for, so a result cannot simply
        // be the signed-in user.
        SignedIn.user("searcher");
        SignedIn.trackThisApp();
    }

    /** The search screen as the home tab's search button opens it. */
    private static SearchActivity open() {
        // A real MainActivity is built because the router starts the search screen from it; the
        // recorded intent is then replayed so SearchActivity gets exactly the extras the app's own
        // navigation supplies.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RouterBaseManager.navigateWithPairs(main, "/module/SearchActivity");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static void search(SearchActivity activity, String keyword) {
        SearchView searchView = activity.findViewById(R.id.search_view);
        searchView.setViewText(keyword);
        // The action is fired on the inner EditText, as the keyboard's search key would do; any
        // text set just before it is what gets searched, including an empty string.
        searchView.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static RecyclerView recycler(SearchActivity activity, int page, int recyclerId) {
        int index = 0;
        // Fragments are counted in the manager's order, and index++ runs only for a SearchFragment
        // because && short-circuits, so page 0 is the first SearchFragment and page 1 the second;
        // other fragments are skipped without being counted.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchFragment && index++ == page) {
                // requireView throws if the matched fragment has no view yet, so a page must be
                // created before this is called on it.
                return fragment.requireView().findViewById(recyclerId);
            }
        }
        // Null means fewer SearchFragments than the page asked for; callers such as the room-tab
        // wait test for it.
        return null;
    }

    private static BaseQuickAdapter<?, ?> list(SearchActivity activity, int page, int recyclerId) {
        RecyclerView recycler = recycler(activity, page, recyclerId);
        // Null passes through unchanged so the polling lambdas can wait for a page that is still
        // being created.
        return recycler == null ? null : (BaseQuickAdapter<?, ?>) recycler.getAdapter();
    }

    /** The first row of the list, laid out on the screen: a person sees it, its name on it, as one row of several. */
    private static View seenRow(SearchActivity activity, int page, int recyclerId, int nameId) {
        RecyclerView recycler = recycler(activity, page, recyclerId);
        // Polls until the activity is laid out, the list has a child, and both that row and its
        // name view are on screen.
        assertTrue(Frames.until(() -> Frames.laidOut(activity) != null && recycler.getChildCount() > 0
                && Frames.onScreen(recycler.getChildAt(0)) && Frames.onScreen(recycler.getChildAt(0).findViewById(nameId))));
        View row = recycler.getChildAt(0);
        // A row must be under a quarter of the window height, about 320px of a 1280px-tall 640dp
        // xhdpi screen, so a row stretched to fill the list fails here.
        assertTrue(row.getHeight() < row.getRootView().getHeight() / 4);
        return row;
    }

    @Test
    public void aKeywordFindsUsersAndRoomsAndAUserOpens() throws Exception {
        SearchActivity activity = open();
        search(activity, nickname);
        // The result comes back asynchronously, so the count is polled first and then asserted on
        // its own, giving a clear failure if the wait ran out.
        SignedIn.waitFor(() -> list(activity, 0, R.id.recycler_view_user).getData().size() == 1);
        BaseQuickAdapter<?, ?> users = list(activity, 0, R.id.recycler_view_user);
        assertEquals(1, users.getData().size());

        Frames.tap(seenRow(activity, 0, R.id.recycler_view_user, R.id.item_search_user_name));
        Intent person = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), person.getComponent().getClassName());
        // String.valueOf compares the extra whatever type it was put in as, string or number.
        assertEquals(userId, String.valueOf(person.getExtras().get("user_id")));

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Selecting the second tab brings up the room page, whose list may still be null, so the
        // wait checks for null before reading its data.
        tabs.getTabAt(1).select();
        SignedIn.waitFor(() -> list(activity, 1, R.id.recycler_view_room) != null
                && list(activity, 1, R.id.recycler_view_room).getData().size() == 1);
        assertEquals(1, list(activity, 1, R.id.recycler_view_room).getData().size());
        seenRow(activity, 1, R.id.recycler_view_room, R.id.tv_room_name);
    }

    @Test
    public void anEmptyKeywordIsRefused() {
        SearchActivity activity = open();
        search(activity, "");
        // Idling the main looper runs the posted work, so the refusal toast is shown before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyASearchWithResultsIsRemembered() {
        SearchActivity activity = open();
        search(activity, nickname);
        // The history keeps the last successful keyword under the key DbHelper.getUserId2()
        // returns; polling waits for the async search to store it.
        SignedIn.waitFor(() -> nickname.equals(AppUtils.getInstance().getStringByKey(DbHelper.getUserId2())));
        assertEquals(nickname, AppUtils.getInstance().getStringByKey(DbHelper.getUserId2()));

        // A keyword that matches nobody; once the history block shows, the stored keyword must
        // still be the earlier nickname, so an empty search left it unchanged.
        search(activity, "无人之境");
        View history = activity.findViewById(R.id.search_history_ll);
        SignedIn.waitFor(() -> history.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(nickname, AppUtils.getInstance().getStringByKey(DbHelper.getUserId2()));
    }
}
