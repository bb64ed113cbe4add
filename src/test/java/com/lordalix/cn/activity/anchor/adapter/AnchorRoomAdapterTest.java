/*
 * Builds the anchor list's adapter with one banner row in a RecyclerView inside a plain activity,
 * and checks that the banner pager stops turning once the adapter releases it. The banners come
 * from the shared test backend after a user is signed in. pages() digs the ViewPager out of the
 * row's banner view after each layout, since the row is created only during layout.
 */
package com.lordalix.cn.activity.anchor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.room.model.HomeListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The anchor list's banner row scrolls its banners by itself until the list releases it. */
@RunWith(RobolectricTestRunner.class)
public class AnchorRoomAdapterTest {

    @Test
    public void releasingTheBannerStopsItsScrolling() {
        SignedIn.user("Kit");
        // Two banners give the pager a second page to turn to; with one it could never change.
        BackendServer.shared().backend().home.addBanner("anchor", "一", "", "");
        BackendServer.shared().backend().home.addBanner("anchor", "二", "", "");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeListItem bannerRow = new HomeListItem();
        // The single row gets item type 2, which the test then expects to hold the plaza_banner
        // view.
        bannerRow.setItemType(2);
        List<HomeListItem> rows = new ArrayList<>();
        rows.add(bannerRow);
        AnchorRoomAdapter adapter = new AnchorRoomAdapter(activity, rows);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Waits until the row exists, its pager has an adapter, and both banners are loaded into
        // it.
        assertTrue(Frames.until(() -> pages(list) != null && pages(list).getAdapter() != null
                && pages(list).getAdapter().getCount() == 2));

        // The page shown at release; it must still be shown afterwards.
        int shown = pages(list).getCurrentItem();
        adapter.releaseBanner();
        // The wait is expected to run out with the page unchanged, so its result is ignored; the
        // assertion below is the check.
        Frames.until(() -> pages(list).getCurrentItem() != shown); // well past the 5 s a banner stays
        assertEquals(shown, pages(list).getCurrentItem());
    }

    private static ViewPager pages(RecyclerView list) {
        // Lays the list out first, since its children are created during layout.
        Frames.laidOut(list);
        // Null while the list has no row yet; otherwise the pager is taken as the first child of
        // the row's banner view.
        return list.getChildCount() == 0 ? null
                : (ViewPager) ((ViewGroup) list.getChildAt(0).findViewById(R.id.plaza_banner)).getChildAt(0);
    }
}
