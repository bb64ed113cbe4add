/*
 * Shows InterestPickerDialog with four items, drags its wheel two rows with slow synthetic touches
 * and confirms. The callback must get the item that settles in the middle. A second test builds
 * InterestPickerView from an attribute set naming a string array and compares its data list with
 * that array.
 */
package com.ixrivex.common_data.view.chooser.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixrivex.common_data.view.chooser.InterestPickerView;
import com.sysavia.common_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterestPickerDialogTest {

    @Test
    public void draggingTheWheelPicksTheItemThatStopsInTheMiddle() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        InterestPickerDialog<String> dialog = new InterestPickerDialog<>();
        dialog.setItems(List.of("唱歌", "游戏", "交友", "电影"));
        dialog.setCallback(picked::add);
        dialog.show(activity.getSupportFragmentManager(), "interest");
        // Idling lets the fragment transaction commit and the dialog lay out, so the wheel has a
        // height.
        shadowOf(Looper.getMainLooper()).idle();

        View wheel = dialog.getView().findViewById(R.id.picker_view);
        // Five rows show, so one row is a fifth of the wheel; drag two rows up, slowly.
        float row = wheel.getHeight() / 5f;
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves 400 ms apart climb in half-row steps to two rows up, so the release carries
        // little speed.
        for (int i = 1; i <= 4; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 400, MotionEvent.ACTION_MOVE, x, y - row * i / 2, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - row * 2, 0));
        // Two seconds of main-looper time let the wheel settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        dialog.getView().findViewById(R.id.picker_confirm).performClick();
        // Starting from the first item, 唱歌, two rows up brings the third, 交友, to the middle.
        assertEquals(List.of("交友"), picked);
    }

    @Test
    public void aPickerDeclaredWithAnArrayHoldsItsItems() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.interest_arr, "@android:array/phoneTypes").build();
        InterestPickerView<String> picker = new InterestPickerView<>(activity, attrs);
        assertEquals(Arrays.asList(activity.getResources().getStringArray(android.R.array.phoneTypes)),
                picker.getDataList());
    }
}
