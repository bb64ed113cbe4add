/*
 * Draws the image through ImageView's own drawing, clipped to a circle centred in the view in the
 * circle mode and unclipped in any other mode, then strokes an optional border over it. The border
 * is inset by half its stroke width, so the whole line falls inside the view or the circle.
 */
package com.ixrivex.common_data.view.img;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Head portrait view. Shape mode 0 clips the image to a circle; mode 1 shows it unclipped (masked
 * and empty seats). A border of borderWidth pixels follows the shape.
 */
public class CircleImageView extends AppCompatImageView {
    public static final int SHAPE_CIRCLE = 0;
    public static final int SHAPE_RECT = 1;

    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int shapeMode = SHAPE_CIRCLE;
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Fully transparent until setBorderColor is called, so setting a width alone draws nothing
        // visible.
        borderPaint.setColor(0);
        // Centre crop fills the square around the circle, so the clipped image has no empty edges.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBorderColor(@ColorInt int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setShapeMode(int mode) {
        shapeMode = mode;
        invalidate();
    }

    private float radius() {
        // Half the shorter side, for example 40 for a 100 by 80 view, so the circle fits in both
        // directions.
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shapeMode != SHAPE_CIRCLE) {
            super.onDraw(canvas);
            if (borderWidth > 0) {
                float half = borderWidth / 2f;
                canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
            }
            return;
        }
        float r = radius();
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        // The clip is saved and restored so that the border drawn after it is not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            // The stroke is centred on r minus half the width; for example, r 40 and width 4 give
            // a path at 38 whose line covers 36 to 40.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - borderWidth / 2f, borderPaint);
        }
    }
}
