/*
 * Draws an inline image vertically centred on the text line of the paint it is given, instead of
 * sitting on the baseline.
 */
package com.ixrivex.common_data.danmu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenteredImageSpan extends ImageSpan {
    /**
     * @param drawable image drawable for the image span.
     */
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenteredImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The midpoint between the descent and ascent lines around baseline y, minus half the
        // drawable height; for example y=100, ascent=-40, descent=10 and bounds bottom 30 give
        // (110+60)/2 - 15 = 70.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        // save/restore keeps the translation from shifting whatever is drawn on the canvas
        // afterwards.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
