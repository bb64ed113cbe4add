/*
 * Types into SearchView's edit text, fires the IME search action and taps the clear icon,
 * recording text-change, search and clear callbacks in order.
 */
package com.ixrivex.common_data.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentActivity;

import com.sysavia.common_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchViewTest {

    @Test
    public void typedTextIsTrimmedSearchedAndCleared() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchView search = new SearchView(activity);
        List<String> events = new ArrayList<>();
        search.setTextChangeListener(text -> events.add("text:" + text));
        search.setImSearchListener(text -> events.add("search:" + text));
        search.setClearListener(() -> events.add("clear"));

        // Two leading spaces and one trailing space surround the name; both listeners must receive
        // it trimmed.
        search.getEditText().setText("  小明 ");
        View clear = search.findViewById(R.id.iv_clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        // IME_ACTION_SEARCH is what fires the search listener with the trimmed text.
        search.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        clear.performClick();
        assertEquals("", search.getContent());
        assertEquals(View.GONE, clear.getVisibility());
        // Only the first two events are fixed in order; clearing may add further events, so clear
        // is only checked for presence.
        assertEquals(List.of("text:小明", "search:小明"), events.subList(0, 2));
        assertTrue(events.contains("clear"));
    }
}
