/*
 * Checks that RoomSpanTools.appendLevelIcon, given level 2, appends exactly one ImageSpan to a
 * CharacterHelper's builder. It then rasterises that span's drawable into a bitmap of the
 * drawable's own size and reads its centre pixel, so the test looks at what is painted and not
 * just that a span exists.
 */
package com.lordalix.cn.activity.roomspan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.ixrivex.common_data.helper.CharacterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The pieces a room line is built of: a level 1 to 3 shows its level label. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomSpanToolsTest {

    @Test
    public void levelTwoShowsItsLevelLabel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CharacterHelper line = new CharacterHelper();
        // The activity is passed as the Context, presumably for resolving the icon's resources;
        // the span is searched over the builder's whole length, so it is found wherever the method
        // places it.
        RoomSpanTools.appendLevelIcon(activity, 2, line);
        ImageSpan[] spans = line.getBuilder().getSpans(0, line.getBuilder().length(), ImageSpan.class);
        assertEquals(1, spans.length);
        Drawable icon = spans[0].getDrawable();
        Rect box = icon.getBounds();
        // The bitmap takes the drawable's bounds, so the centre read below lands inside the
        // painted icon; bounds of zero width or height would make createBitmap throw before any
        // colour is compared.
        Bitmap drawn = Bitmap.createBitmap(box.width(), box.height(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(drawn));
        // The level label's amber, in the middle of the box.
        assertEquals(0xFFF59E0B, drawn.getPixel(box.width() / 2, box.height() / 2));
    }
}
