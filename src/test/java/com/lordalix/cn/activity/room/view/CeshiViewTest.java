package com.lordalix.cn.activity.room.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The notices' scrolling text (PlaneOneLineView, PlaneNoticeCommonView, OpenNobleNoticeView): a
 * drag moves the text with the finger, and a new notice's text scrolls as fast as the last one did.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
public class CeshiViewTest {

    @Test
    public void theTextFollowsTheFingerDuringADrag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CeshiView text = new CeshiView(activity);
        text.setText("Ann sent Bob a rocket x5 in the room, congratulations to them both");
        activity.setContentView(text);
        text.startScroll();

        long down = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 20, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 200, 20, 0));
        assertEquals(100, text.getScrollX());
    }

    @Test
    public void textStartedAgainWhileScrollingScrollsAtTheSameSpeed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CeshiView text = new CeshiView(activity);
        text.setText("Ann sent Bob a rocket x5 in the room, congratulations to them both");
        activity.setContentView(text);
        text.startScroll();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        int firstRun = text.getScrollX();

        text.setText("Cat sent Dan a castle x2 in the room, congratulations to them both");
        text.startScroll();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(firstRun, text.getScrollX());
    }
}
