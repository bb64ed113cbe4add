package com.lordalix.cn.activity.room.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixrivex.common_data.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The notice that slides across the room: a second notice takes over from the first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawPlaneNoticeViewTest {

    @Test
    public void aSecondNoticeWithinTwoSecondsHoldsAtTheCentre() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawPlaneNoticeView notice = new DrawPlaneNoticeView(activity);
        activity.setContentView(notice);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowChoreographer.setPaused(true); // frames come one by one as the clock moves on

        notice.showNotice("A", "B", 1);
        frames(1200);
        notice.showNotice("A", "B", 2);
        // The second notice holds at the centre while the first one's slide-out would have run.
        frames(700);
        assertEquals((AppUtils.getScreenWidth(activity) - notice.getWidth()) >> 1, notice.getX(), 1f);
    }

    private static void frames(int millis) {
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
