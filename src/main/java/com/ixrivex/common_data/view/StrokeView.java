/*
 * TextView that paints a white, bold copy of its text, centered in the view, before the normal
 * text is drawn on top, giving an outlined look. The white paint is copied from the view's own
 * paint on the first draw only, so later changes to text size or typeface do not reach it.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class StrokeView extends AppCompatTextView {

    private static final String TAG = "StrokeView";
    private TextPaint strokePaint;

    private float strokeWidth;

    public StrokeView(Context context) {
        this(context, null);
    }

    public StrokeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokePaint == null) {
            TextPaint paint = getPaint();
            strokePaint = new TextPaint(paint);
            strokePaint.setTypeface(Typeface.DEFAULT_BOLD);
            strokePaint.setColor(Color.WHITE);
            strokePaint.setAntiAlias(true);
            strokePaint.setTextSize(paint.getTextSize());
            // This widens the view's own regular text by 1 percent, not the white copy.
            paint.setTextScaleX(1.01f);
            // One tenth of the text size, e.g. 40px text gives 4. It only shifts the white text's
            // baseline upward.
            strokeWidth = strokePaint.getTextSize() / 10f;
        }
        float textLength = strokePaint.measureText(getText().toString());
        getPaint().measureText(getText().toString());
        // Centers horizontally from the white text's width. For example, a 200px view with 80px of
        // text draws at x = 60.
        canvas.drawText(getText().toString(), getWidth() / 2f - textLength / 2f,
                getHeight() / 2f + strokePaint.getTextSize() / 2f - strokeWidth, strokePaint);
        // The regular text is drawn afterwards, so it sits over the white copy.
        super.onDraw(canvas);
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
