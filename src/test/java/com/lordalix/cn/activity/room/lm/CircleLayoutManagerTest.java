/*
 * Checks that a seat layout manager keeps all seven seats in the list after one seat changes.
 * sevenSeatsStayWhenOneChanges takes a factory for the manager, and TwoColumnLayoutManagerTest
 * runs the same check with its own manager. The helper builds a plain activity and a list with a
 * seven-item adapter whose bind does nothing. It lays the list out by idling the main looper,
 * reports a change to the first item, and lays out again.
 */
package com.lordalix.cn.activity.room.lm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Function;

import com.lordalix.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The blind-date seat circle: its seven seats stay in the list when one of them changes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CircleLayoutManagerTest {

    @Test
    public void theSevenSeatsStayWhenASeatChanges() {
        sevenSeatsStayWhenOneChanges(CircleLayoutManager::new);
    }

    /** Lays out seven seats with the given manager, changes the first, and checks that all seven stay. */
    static void sevenSeatsStayWhenOneChanges(Function<Activity, RecyclerView.LayoutManager> manager) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(manager.apply(activity));
        // Each seat is a frame holding a 40 by 40 pixel child with the fl_head_parent id, and all
        // seven seats share one view type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> seats = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                FrameLayout seat = new FrameLayout(parent.getContext());
                View head = new View(parent.getContext());
                head.setId(R.id.fl_head_parent);
                seat.addView(head, new FrameLayout.LayoutParams(40, 40));
                return new RecyclerView.ViewHolder(seat) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 7;
            }
        };
        list.setAdapter(seats);
        activity.setContentView(list);
        // Idling the main looper runs the pending layout pass, so the children are counted only
        // after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, list.getChildCount());

        // A change to item 0 asks for a new layout, and after it the count must still be seven,
        // with no seat dropped.
        seats.notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, list.getChildCount());
    }
}
