/*
 * Builds MListView with a LayoutAdapter that inflates view_item_room_menu for each row, and checks
 * the bound rows in the RecyclerView after a layout pass. It then drives the adapter's paging
 * helper, whose page listener feeds each load back through setDataByMode.
 */
package com.ixrivex.common_data.view.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.sysavia.common_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MListViewTest {

    @Test
    public void layoutAdapterBindsEachItemIntoTheList() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MListView listView = new MListView(activity);
        // The binder gets the view holder, the item and its zero-based position.
        LayoutAdapter<String> adapter = LayoutAdapter.create(activity, R.layout.view_item_room_menu,
                new ArrayList<>(Arrays.asList("one", "two")),
                (holder, item, position) -> ((TextView) holder.findViewTyped(R.id.item_title)).setText(position + ":" + item));
        listView.setAdapters(adapter);
        activity.setContentView(listView);
        // Idling runs the layout pass that creates and binds the rows.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = listView.getRecyclerView();
        assertEquals(2, rows.getChildCount());
        // Position 1 with item two gives 1:two.
        assertEquals("1:two", ((TextView) rows.getChildAt(1).findViewById(R.id.item_title)).getText().toString());

        // setDataAndNotify replaces the data, leaving one row.
        adapter.setDataAndNotify(Arrays.asList("three"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getChildCount());
    }

    @Test
    public void nextPageAppendsAndResetReplaces() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MListView listView = new MListView(activity);
        LayoutAdapter<String> adapter = LayoutAdapter.create(activity, R.layout.view_item_room_menu,
                new ArrayList<>(), (holder, item, position) -> { });
        listView.setAdapters(adapter);
        // A one-slot array lets the listener count loads across calls.
        int[] loads = {0};
        // Each load serves the next page of two rows.
        adapter.setPageListener(helper -> {
            loads[0]++;
            adapter.setDataByMode(Arrays.asList("p" + loads[0] + "a", "p" + loads[0] + "b"));
        });
        // Setting the page listener loads page 1 at once.
        assertEquals(List.of("p1a", "p1b"), adapter.getData());

        adapter.getPagingHelper().nextPage();
        // nextPage appends page 2 after page 1.
        assertEquals(List.of("p1a", "p1b", "p2a", "p2b"), adapter.getData());

        adapter.getPagingHelper().resetPage();
        // resetPage replaces the list; the counter keeps rising, so the new content is page 3.
        assertEquals(List.of("p3a", "p3b"), adapter.getData());
    }
}
