/*
 * Drags a floating box onto the left half of a bare FrameLayout and lets it settle. It then forces
 * another layout and checks the box is still on the left, removes the box, and checks that a newly
 * built box also opens on the left. showBox builds, binds and attaches a box and lays out the
 * screen. onTheLeft compares the box's centre with the middle of the root view.
 */
package com.lordalix.cn.activity.room.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.lordalix.cn.Frames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The minimised room's box: dropped on the left half, it stays there, and the next box opens there too. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatingBoxViewTest {

    @Test
    public void aBoxDroppedOnTheLeftStaysOnTheLeft() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        FloatingBoxView box = showBox(screen);
        // The touch starts at the box's centre, so the drag carries the centre with it.
        float x = box.getX() + box.getWidth() / 2f;
        float y = box.getY() + box.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // At w360dp and xhdpi the screen is 720 px wide, so moving 600 px left leaves the centre
        // at most 720 − 600 = 120 px from the left edge, well inside the 360 px left half.
        box.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - 600, y + 40, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x - 600, y + 40, 0));
        // 400 ms of looper time lets the snap to the edge finish before the next layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the snap to the edge ends

        box.setPkStatus(true); // a PK starts in the room, and the box is laid out again
        Frames.laidOut(activity);
        assertTrue("box after a layout", onTheLeft(box));
        screen.removeView(box);
        // The first box is gone, so only a placement kept beyond that instance can put the new box
        // on the left.
        assertTrue("next box", onTheLeft(showBox(screen)));
    }

    private static FloatingBoxView showBox(FrameLayout screen) {
        FloatingBoxView box = new FloatingBoxView(screen.getContext());
        box.bindData(null, "Room", "1001", false);
        // Both click callbacks do nothing; the test only drags.
        box.setOnBoxClickListener((id, position, view) -> {
        }, v -> {
        });
        screen.addView(box);
        Frames.laidOut(screen.getRootView());
        assertTrue(Frames.onScreen(box));
        return box;
    }

    private static boolean onTheLeft(FloatingBoxView box) {
        // On the 720 px screen, the box's centre must lie left of x=360 and the box must be on
        // screen.
        return Frames.onScreen(box) && box.getX() + box.getWidth() / 2f < box.getRootView().getWidth() / 2f;
    }
}
