package com.ixrivex.common_data.view.tabpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixrivex.common_data.view.list.MPagerSubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        follow.setLoadListener(page -> loads.add(page.getPageTitle()));
        hot.setLoadListener(page -> loads.add(page.getPageTitle()));

        tabPager.addPageViews(follow, hot);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tabPager.getTabLayout().getTabCount());
        assertEquals("热门", tabPager.getTabLayout().getTabAt(1).getText().toString());
        assertEquals(List.of("关注"), loads);

        tabPager.getTabLayout().getTabAt(1).select();
        tabPager.getTabLayout().getTabAt(0).select();
        tabPager.getTabLayout().getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("关注", "热门"), loads);
    }

    @Test
    public void nextPageReachesTheLastOfFourPages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MViewPager pager = new MViewPager(activity);
        activity.setContentView(pager);
        pager.setViews(new View(activity), new View(activity), new View(activity), new View(activity));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 3; i++) {
            pager.nextPage();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, pager.getCurrentItem());
    }
}
