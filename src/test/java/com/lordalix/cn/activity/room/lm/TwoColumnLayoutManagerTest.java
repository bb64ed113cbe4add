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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The two-column seat list (room template 2): its seven seats stay in the list when one of them changes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TwoColumnLayoutManagerTest {

    @Test
    public void theSevenSeatsStayWhenASeatChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new TwoColumnLayoutManager(activity));
        RecyclerView.Adapter<RecyclerView.ViewHolder> seats = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                FrameLayout seat = new FrameLayout(parent.getContext());
                seat.addView(new View(parent.getContext()), new FrameLayout.LayoutParams(40, 40));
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
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, list.getChildCount());

        seats.notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, list.getChildCount());
    }
}
