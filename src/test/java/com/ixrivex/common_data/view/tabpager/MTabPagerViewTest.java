/*
 * Tests the tab and pager views MTabPagerView, MViewPager, MViewPager3 and MTabPagerView1 under
 * Robolectric. Pages are either plain Views or pages that append their title or name to a shared
 * loads list when loaded. The tests can therefore assert which pages loaded, in what order and how
 * often. Page changes are followed by idling the main looper, so posted work runs before the
 * checks. TabItem.ofTitle gives each MViewPager3 page a title and a supplier of its view.
 */
package com.ixrivex.common_data.view.tabpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixrivex.common_data.view.list.MPagerSubView;
import com.sysavia.common_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MTabPagerViewTest {

    @Test
    public void tabsTakePageTitlesAndEachPageLoadsOnceWhenShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MTabPagerView tabPager = new MTabPagerView(activity, null);
        activity.setContentView(tabPager);
        List<String> loads = new ArrayList<>();
        MPagerSubView follow = MPagerSubView.create(activity, "关注");
        MPagerSubView hot = MPagerSubView.create(activity, "热门");
        // Each load listener appends the page title, so loads records both order and repeats.
        follow.setLoadListener(page -> loads.add(page.getPageTitle()));
        hot.setLoadListener(page -> loads.add(page.getPageTitle()));

        tabPager.addPageViews(follow, hot);
        shadowOf(Looper.getMainLooper()).idle();
        // Tab count and titles come from the added pages.
        assertEquals(2, tabPager.getTabLayout().getTabCount());
        assertEquals("热门", tabPager.getTabLayout().getTabAt(1).getText().toString());
        // Only the first page loads at setup.
        assertEquals(List.of("关注"), loads);

        tabPager.getTabLayout().getTabAt(1).select();
        tabPager.getTabLayout().getTabAt(0).select();
        tabPager.getTabLayout().getTabAt(1).select();
        // Selecting hot, then follow, then hot again loads hot once and does not load follow
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("关注", "热门"), loads);
    }

    @Test
    public void nextPageReachesTheLastOfFourPages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MViewPager pager = new MViewPager(activity);
        activity.setContentView(pager);
        // Four plain views with no load hooks; only the index matters.
        pager.setViews(new View(activity), new View(activity), new View(activity), new View(activity));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 3; i++) {
            pager.nextPage();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Three nextPage calls from index 0 reach index 3, the last.
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void aPageAddsToTabsSetUpFromViewsGivenOneByOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MViewPager pager = new MViewPager(activity);
        activity.setContentView(pager);
        // Passes null for the tabs and two views given one by one.
        pager.setupTabsForViews(null, new View(activity), new View(activity));
        // After addPage with true, the added third page, index 2, must be current.
        pager.addPage(new View(activity), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());

        MViewPager3 pager3 = new MViewPager3(activity);
        activity.setContentView(pager3);
        // TabItem.ofTitle pairs a title with a supplier of the page view.
        pager3.setupWithTabs(null, null, TabItem.ofTitle("a", () -> new View(activity)));
        pager3.addItem(TabItem.ofTitle("b", () -> new View(activity)), true);
        shadowOf(Looper.getMainLooper()).idle();
        // The added item b is at index 1 and must be current.
        assertEquals(1, pager3.getCurrentItem());
    }

    @Test
    public void pagesSetUpAgainLoadOnceWhenShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> loads = new ArrayList<>();
        MViewPager pager = new MViewPager(activity);
        activity.setContentView(pager);
        MPagerSubView[] pages = new MPagerSubView[4];
        for (int i = 0; i < 4; i++) {
            pages[i] = MPagerSubView.create(activity, "p" + i);
            pages[i].setLoadListener(page -> loads.add(page.getPageTitle()));
        }
        // The rank board sets up its pages again for each room it is given.
        pager.setupTabsForViews(null, pages[0], pages[1]);
        // The second call replaces p0 and p1 with p2 and p3.
        pager.setupTabsForViews(null, pages[2], pages[3]);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // p0 loaded on the first setup, p2 on the second, and p3 on moving to index 1; p1 never
        // shows and nothing loads twice.
        assertEquals(List.of("p0", "p2", "p3"), loads);

        // The list is cleared so the MViewPager3 half is checked on its own.
        loads.clear();
        MViewPager3 pager3 = new MViewPager3(activity);
        activity.setContentView(pager3);
        pager3.setItems(false, true, TabItem.ofTitle("a", () -> new ShownPage(activity, loads, "a")));
        pager3.setItems(false, true, TabItem.ofTitle("b", () -> new View(activity)),
                TabItem.ofTitle("c", () -> new ShownPage(activity, loads, "c")));
        pager3.moveNext();
        shadowOf(Looper.getMainLooper()).idle();
        // Only c records a load: a belonged to the replaced set, and b is a plain View with no
        // loadData.
        assertEquals(List.of("c"), loads);
    }

    @Test
    public void aRightTextItemShowsOnTheRight() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MTabPagerView1 tabPager = new MTabPagerView1(activity);
        activity.setContentView(tabPager);
        tabPager.addRightTextItem("刷新", v -> { });
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = tabPager.getLlTabRight().getChildAt(0).findViewById(R.id.iv_item_top_bar_txt);
        assertEquals("刷新", text.getText().toString());
        int[] at = new int[2];
        text.getLocationOnScreen(at);
        // The text's left edge on screen lies right of the middle of the tab pager.
        assertTrue(at[0] > tabPager.getWidth() / 2);
    }

    /**
     * A page view that appends its name to the shared list when the pager calls loadData.
     */
    static class ShownPage extends View implements MViewPager3.PageShowListener {
        final List<String> loads;
        final String name;

        ShownPage(FragmentActivity activity, List<String> loads, String name) {
            super(activity);
            this.loads = loads;
            this.name = name;
        }

        @Override
        public void loadData() {
            loads.add(name);
        }
    }

    @Test
    public void pager3MovesOverAllPagesAndADelayedLoadIsForTheShownPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MViewPager3 pager = new MViewPager3(activity);
        activity.setContentView(pager);
        List<String> loads = new ArrayList<>();
        View a = new ShownPage(activity, loads, "a");
        View b = new ShownPage(activity, loads, "b");
        View c = new ShownPage(activity, loads, "c");
        View d = new View(activity);
        // b's 500 ms delay defers its load; the other pages have none.
        pager.setItems(false, true, TabItem.ofTitle("a", () -> a), TabItem.ofTitle("b", () -> b).setDelay(500),
                TabItem.ofTitle("c", () -> c), TabItem.ofTitle("d", () -> d));
        shadowOf(Looper.getMainLooper()).idle();

        // b loads half a second after it is shown; the user has gone on to c by then.
        pager.moveNext();
        pager.moveNext();
        // One second runs c's load and then b's delayed one, giving c before b; a, shown at setup,
        // adds nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("c", "b"), loads);

        pager.moveNext();
        shadowOf(Looper.getMainLooper()).idle();
        // A third move reaches d, index 3, the last of four.
        assertEquals(3, pager.getCurrentItem());
        for (int i = 0; i < 3; i++) {
            pager.movePrevious();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Three moves back return to index 0.
        assertEquals(0, pager.getCurrentItem());
    }
}
