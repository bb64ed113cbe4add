/*
 * Drives SwipeCardView with a listener that builds TextViews, binds strings and serves six items
 * on the first request. It then drags the top card down with synthetic touch events. It checks the
 * order of the children and the flags the view passes to requestData.
 */
package com.ixrivex.common_data.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The swipe-card stack: a card dragged away goes under the stack showing the next item. */
@RunWith(RobolectricTestRunner.class)
public class SwipeCardViewTest {

    /**
     * Sends one single-pointer event through the view's dispatch path at the current uptime, with
     * down time equal to event time, and recycles it afterwards.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static String text(SwipeCardView cards, int index) {
        return ((TextView) cards.getChildAt(index)).getText().toString();
    }

    @Test
    public void aCardDraggedDownGoesUnderTheStackWithTheNextItemAndMoreIsAskedFor() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SwipeCardView cards = new SwipeCardView(activity);
        List<Boolean> requests = new ArrayList<>();
        cards.setActionListener(new SwipeCardView.CardAdapter.CardActionListener<TextView, String>() {
            @Override
            public TextView createView() {
                return new TextView(activity);
            }

            @Override
            public void bindData(TextView view, String item) {
                view.setText(item);
            }

            @Override
            public void attachAdapter(SwipeCardView.CardAdapter<TextView, String> adapter) {
            }

            // Each request's flag is recorded; only a request with next true adds data, six items
            // in one batch.
            @Override
            public void requestData(boolean next, SwipeCardView.CardAdapter<TextView, String> adapter) {
                requests.add(next);
                if (next) {
                    adapter.addData(List.of("a", "b", "c", "d", "e", "f"));
                }
            }
        });
        // Asks for the first batch, which records true and fills the adapter before layout.
        cards.loadMore();
        // Measured and laid out by hand at exactly 1000×2000, since the view is not attached to a
        // window.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1000, 2000);
        // Four of the six items get cards; the last child, drawn on top, shows d.
        assertEquals(4, cards.getChildCount());
        assertEquals("d", text(cards, 3));

        View top = cards.getChildAt(3);
        float x = (top.getLeft() + top.getRight()) / 2f;
        float y = (top.getTop() + top.getBottom()) / 2f;
        touch(cards, MotionEvent.ACTION_DOWN, x, y);
        // The drag moves 800 px down, two fifths of the view's height.
        touch(cards, MotionEvent.ACTION_MOVE, x, y + 800);
        touch(cards, MotionEvent.ACTION_UP, x, y + 800);

        assertEquals(4, cards.getChildCount());
        // The dragged card moves to index 0, bound to e, the first item without a card, and c
        // becomes the top child.
        assertEquals("e", text(cards, 0));
        assertEquals("c", text(cards, 3));
        assertEquals(List.of(true, false), requests);
    }
}
