/*
 * Checks two scrolling text views with one pair of helpers, each taking the view and a Runnable
 * that starts its scroll. One helper drags a finger 100 px left and expects the text scrolled by
 * exactly that much. The other lets the scroll run for 100 ms, restarts it with new text, and
 * expects the same offset after another 100 ms.
 */
package com.lordalix.cn.activity.room.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The scrolling text of the entry banner (EclJionView, in JoinRoomEffect) and of the notices (CeshiView, its copy, in
 * PlaneOneLineView, PlaneNoticeCommonView, OpenNobleNoticeView): a drag moves the text with the finger, and a new
 * entry's text scrolls as fast as the last one did.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
public class EclJionViewTest {

    @Test
    public void theTextFollowsTheFingerDuringADrag() {
        // A set-up Activity gives each view a window through setContentView, so touches and layout
        // reach it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EclJionView entry = new EclJionView(activity);
        followsTheFinger(activity, entry, entry::startScroll);
        CeshiView notice = new CeshiView(activity);
        followsTheFinger(activity, notice, notice::startScroll);
    }

    @Test
    public void textStartedAgainWhileScrollingScrollsAtTheSameSpeed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EclJionView entry = new EclJionView(activity);
        keepsItsSpeed(activity, entry, entry::startScroll);
        CeshiView notice = new CeshiView(activity);
        keepsItsSpeed(activity, notice, notice::startScroll);
    }

    /**
     * The text is long enough to be worth scrolling, and the view is attached before the scroll
     * starts.
     */
    private static void followsTheFinger(Activity activity, TextView text, Runnable startScroll) {
        text.setText("Ann has entered the room, welcome her with a gift and a song");
        activity.setContentView(text);
        startScroll.run();

        // Both events share one down time, and the move comes 50 ms after it: the finger goes from
        // x=300 to x=200, so 300 − 200 = 100 px is the expected scrollX.
        long down = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 20, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 200, 20, 0));
        assertEquals(100, text.getScrollX());
    }

    private static void keepsItsSpeed(Activity activity, TextView text, Runnable startScroll) {
        text.setText("Ann has entered the room, welcome her with a gift and a song");
        activity.setContentView(text);
        startScroll.run();
        // This advances the main looper's clock by 100 ms, running the scroll steps posted in that
        // span.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        int firstRun = text.getScrollX();

        // The second text is started while the first is still scrolling.
        text.setText("Bob has entered the room, welcome him with a gift and a song");
        startScroll.run();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Equal offsets after equal 100 ms spans mean the restart begins from the same point at
        // the same rate; a faster or slower second run would give a different scrollX.
        assertEquals(firstRun, text.getScrollX());
    }
}
