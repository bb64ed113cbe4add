/*
 * Lays out RankSeekView on a fixed 360×640 dp xhdpi screen, draws it once into a bitmap and reads
 * the range its two thumbs mark.
 */
package com.ixrivex.common_data.view.seek;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RankSeekViewTest {

    @Test
    public void thumbsAtTheirEndsShowTheWholeRange() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RankSeekView seek = new RankSeekView(activity);
        activity.setContentView(seek);
        shadowOf(Looper.getMainLooper()).idle();

        // The values are read after one draw pass into a bitmap the size of the view.
        seek.draw(new Canvas(Bitmap.createBitmap(seek.getWidth(), seek.getHeight(), Bitmap.Config.ARGB_8888)));
        // Untouched thumbs at both ends give 18 and 48.
        assertEquals(18, seek.getMinValue());
        assertEquals(48, seek.getMaxValue());
    }
}
