/*
 * Checks MainActivity for a user signed in before each test. It counts four tabs and starts on
 * home. It switches tabs by the bottom bar and by a StateBox posted on EventBus, and checks that
 * the tab survives recreation. For each switch, the helper shown tests that exactly one tab's
 * fragment is visible and resumed. The last test goes through the Mine tab's entries. Each must be
 * seen with its word after scrolling, and each tap must start the expected activity, which is
 * either a named class or CommonActivity with an id extra.
 */
package com.lordalix.cn.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.Screens;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.CommonActivity;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.activity.assets.MyWalletActivity;
import com.lordalix.cn.activity.dress.DressActivity;
import com.lordalix.cn.activity.main.navigator.BottomNavigatorView;
import com.lordalix.cn.activity.main.page.DynamicTabFragment;
import com.lordalix.cn.activity.main.page.MainTabFragment;
import com.lordalix.cn.activity.main.page.MineTabFragment;
import com.lordalix.cn.activity.main.page.MsgTabFragment;
import com.lordalix.cn.activity.user.FansFollowActivity;
import com.lordalix.cn.activity.user.MyRoomActivity;
import com.lordalix.cn.net.msg.activity.P2PMessageActivity;
import com.lordalix.cn.nav.event.StateBox;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The main screen of a signed-in user: its four tabs, switching between them by the tab bar, a
 * page asking for a tab, the tab kept when the screen is recreated, and the Mine tab's entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, so that a word is seen at its size
public class MainScreenTest {

    @Before
    public void signIn() {
        SignedIn.user("tester");
    }

    /**
     * Looks only at the first fragment of the given type. It needs the fragment's view to be
     * visible and the fragment resumed, and it is false when no such fragment exists.
     */
    private static boolean shown(MainActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView() != null && fragment.getView().getVisibility() == View.VISIBLE
                        && fragment.isResumed();
            }
        }
        return false;
    }

    @Test
    public void landsOnHomeAndSwitchesBetweenTheFourTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigatorView navigator = activity.findViewById(R.id.bottom_navigator);
        assertEquals(4, navigator.getTabCount());
        assertEquals(MainActivity.TAB_HOME, activity.getCurrentTab());
        assertTrue(shown(activity, MainTabFragment.class));

        // Each tab constant is used both as a child index of the navigator and as an index into
        // this array, so the order must match them.
        Class<?>[] pages = {MainTabFragment.class, DynamicTabFragment.class, MsgTabFragment.class, MineTabFragment.class};
        Frames.laidOut(activity);
        // The order ends on TAB_HOME, so going back to the first tab is checked as well.
        for (int tab : new int[]{MainActivity.TAB_DYNAMIC, MainActivity.TAB_MSG, MainActivity.TAB_MINE, MainActivity.TAB_HOME}) {
            assertTrue(Frames.onScreen(navigator.getChildAt(tab)));
            navigator.getChildAt(tab).performClick();
            // The tab switch runs on the main looper, so it is idled before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab, activity.getCurrentTab());
            for (int other = 0; other < pages.length; other++) {
                // For the clicked tab, only its page may be shown and the other three must not be.
                // The class name labels any failure.
                assertEquals(pages[other].getSimpleName(), other == tab, shown(activity, pages[other]));
            }
        }
    }

    @Test
    public void aPageCanAskForATab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Any code on the bus can ask for a tab. Idling delivers the event before the checks.
        EventBus.getDefault().post(new StateBox(MainActivity.TAB_MSG));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.TAB_MSG, activity.getCurrentTab());
        assertTrue(shown(activity, MsgTabFragment.class));
        assertFalse(shown(activity, MainTabFragment.class));
    }

    @Test
    public void aRecreatedScreenKeepsItsTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BottomNavigatorView navigator = controller.get().findViewById(R.id.bottom_navigator);
        navigator.getChildAt(MainActivity.TAB_MINE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Recreating goes through saved state, so only the tab kept in that state can bring Mine
        // back.
        MainActivity recreated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.TAB_MINE, recreated.getCurrentTab());
        assertTrue(shown(recreated, MineTabFragment.class));
        assertFalse(shown(recreated, MainTabFragment.class));
    }

    /** Scrolls the entry into the laid-out screen; whether a person then sees it with its word. */
    private static boolean seenWithWord(MainActivity main, int id, String word) {
        View entry = main.findViewById(id);
        // Layout runs first, so the entry has a real width and height for the rectangle. With
        // immediate set to true, the scroll happens without animation.
        Frames.laidOut(main);
        entry.requestRectangleOnScreen(new Rect(0, 0, entry.getWidth(), entry.getHeight()), true);
        return Frames.onScreen(entry) && Screens.visibleTexts(entry).contains(word);
    }

    @Test
    public void theMineTabsEntriesShowTheirWordsAndOpenTheirPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigatorView) main.findViewById(R.id.bottom_navigator)).getChildAt(MainActivity.TAB_MINE).performClick();
        // The Mine tab loads the user's name asynchronously, so the test waits for tester before
        // scrolling to the entries.
        assertTrue(SignedIn.waitFor(() -> SignedIn.find(main, "tester") != null));

        // Each row holds a view id, the word it must show, and either an Integer or a Class. An
        // Integer is the id extra a CommonActivity start must carry, for example 513 for 设置. A
        // Class is the activity that must start.
        Object[][] entries = {
                {R.id.ly_setting, "设置", 513},
                {R.id.ly_my_wallet, "我的钱包", MyWalletActivity.class},
                {R.id.ll_fans, "粉丝", FansFollowActivity.class},
                {R.id.item_my_room, "我的房间", MyRoomActivity.class},
                {R.id.item_dress, "装扮", DressActivity.class},
                {R.id.item_guild, "公会", 35},
                {R.id.ly_my_level, "我的等级", 64},
                {R.id.ly_kefu, "客服", P2PMessageActivity.class},
        };
        for (Object[] entry : entries) {
            String word = (String) entry[1];
            assertTrue(word, seenWithWord(main, (Integer) entry[0], word));
            Frames.tap(main.findViewById((Integer) entry[0]));
            assertTrue(word, SignedIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
            // get consumes the intent, so the next entry's peek sees only its own start.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (entry[2] instanceof Integer) {
                assertEquals(word, CommonActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals(word, entry[2], opened.getIntExtra("id", 0));
            } else {
                assertEquals(word, ((Class<?>) entry[2]).getName(), opened.getComponent().getClassName());
            }
        }
    }
}
