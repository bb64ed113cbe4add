package com.ixrivex.common_data.view.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.sysavia.common_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LetterSwitchViewTest {

    @Test
    public void aTopIconLargerThanARowIsShrunkIntoTheFirstRow() {
        // The icon is 48px square; a row is 36px at this density (text 24.5px times 1.5).
        LetterSwitchView letters = shownWithTopIcon(R.mipmap.awj_back_black);

        Bitmap shot = Bitmap.createBitmap(letters.getWidth(), letters.getHeight(), Bitmap.Config.ARGB_8888);
        letters.draw(new Canvas(shot));
        assertNotEquals(Color.TRANSPARENT, shot.getPixel(letters.getWidth() / 2, 18));
        // Below the first row, left of where the letter "A" is drawn, nothing is painted.
        assertEquals(Color.TRANSPARENT, shot.getPixel(2, 40));
    }

    @Test
    public void aShapeDrawableIsNoTopIconAndTheLettersStillDraw() {
        LetterSwitchView letters = shownWithTopIcon(R.drawable.all_radius_20ffffff_24);

        letters.draw(new Canvas(Bitmap.createBitmap(letters.getWidth(), letters.getHeight(), Bitmap.Config.ARGB_8888)));
        // 26 rows of 36px and half a row below them: no row for an icon.
        assertEquals(954, letters.getHeight());
    }

    @Test
    public void removingTheTopIconGivesBackItsRow() {
        LetterSwitchView letters = shownWithTopIcon(R.mipmap.awj_back_black);
        assertEquals(1026, letters.getHeight());

        letters.removeTopIcon();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(954, letters.getHeight());
    }

    @Test
    public void aLargerTextSizeMakesTallerRowsThatTouchesFollow() {
        LetterSwitchView letters = shownWithTopIcon(R.drawable.all_radius_20ffffff_24);
        String[] picked = new String[1];
        letters.setPickLetterTouchListener((top, letter) -> picked[0] = letter);

        // 24dp text is 48.5px at this density, so a row is 72px.
        letters.setTxtSize(24);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(72 * 26 + 36, letters.getHeight());
        letters.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        assertEquals("B", picked[0]);
    }

    /** A letter bar alone on a screen, given the top icon and laid out. */
    private static LetterSwitchView shownWithTopIcon(int resId) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        LetterSwitchView letters = new LetterSwitchView(activity);
        root.addView(letters);
        activity.setContentView(root);
        letters.setTopIcon(resId);
        shadowOf(Looper.getMainLooper()).idle();
        return letters;
    }
}
