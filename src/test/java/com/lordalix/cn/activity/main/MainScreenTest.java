package com.lordalix.cn.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.activity.main.navigator.BottomNavigatorView;
import com.lordalix.cn.activity.main.page.DynamicTabFragment;
import com.lordalix.cn.activity.main.page.MainTabFragment;
import com.lordalix.cn.activity.main.page.MineTabFragment;
import com.lordalix.cn.activity.main.page.MsgTabFragment;
import com.lordalix.cn.nav.event.StateBox;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen of a signed-in user: its four tabs, switching between them by the tab bar, a
 * page asking for a tab, and the tab kept when the screen is recreated.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void signIn() {
        SignedIn.user("tester");
    }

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

        Class<?>[] pages = {MainTabFragment.class, DynamicTabFragment.class, MsgTabFragment.class, MineTabFragment.class};
        for (int tab : new int[]{MainActivity.TAB_DYNAMIC, MainActivity.TAB_MSG, MainActivity.TAB_MINE, MainActivity.TAB_HOME}) {
            navigator.getChildAt(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab, activity.getCurrentTab());
            for (int other = 0; other < pages.length; other++) {
                assertEquals(pages[other].getSimpleName(), other == tab, shown(activity, pages[other]));
            }
        }
    }

    @Test
    public void aPageCanAskForATab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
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

        MainActivity recreated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.TAB_MINE, recreated.getCurrentTab());
        assertTrue(shown(recreated, MineTabFragment.class));
        assertFalse(shown(recreated, MainTabFragment.class));
    }
}
