/*
 * Draws one percentage arc, starting at 12 o'clock and going clockwise, with a single stroked
 * paint. onMeasure stores the measured width and an inset of half the stroke, and onDraw rebuilds
 * a path inside that square on every frame. setPercent triggers a redraw. applyGradient swaps the
 * flat colour for a sweep gradient centred on the square, and it needs a measured width to place
 * that centre.
 */
package com.ixrivex.common_data.view.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

public class CircleRingProgressView extends View {

    private static final String TAG = "CircleRingProgressView";

    // 5sp 换算成像素后加 0.5
    private float strokeWidth = getResources().getDisplayMetrics().scaledDensity * 5.0f + 0.5f;


    /**
     * Kept within 0 to 100 on every draw, because getPercentAngle writes the clamped value back.
     */
    private int percent = 0;
    private final int maxPercent = 100;


    /**
     * Half the stroke width, so the stroke's outer edge stays inside the view.
     */
    private float ringInset;
    private Path ringPath;
    private Paint ringPaint;

    /**
     * Only the width is kept and used as both sides of the square, so a view taller or shorter
     * than it is wide gets a ring sized to its width.
     */
    private int measuredWidth;


    public CircleRingProgressView(Context context) {
        this(context, null);
    }

    public CircleRingProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);    //抗锯齿
        ringPaint.setColor(Color.BLACK);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPath = new Path();
    }

    /**
     * Reads measuredWidth, so it only gives a sensible centre after measuring. For
     * width 200 the centre is (100, 100). Once set, the shader replaces the
     * colour from setRingColor.
     */
    public void applyGradient() {
        //渐变色
        int[] colors;
        float[] positions;

        colors = new int[]{Color.parseColor("#A44BE6"), Color.parseColor("#6992F8"), Color.parseColor("#A44BE6"), Color.parseColor("#6992F8"), Color.parseColor("#A44BE6"), Color.parseColor("#6992F8")};
        // The stops are fractions of the full circle, one for each colour.
        positions = new float[]{0.0f, 0.1f, 0.3f, 0.6f, 0.8f, 0.9f};

        SweepGradient sweepGradient = new SweepGradient(measuredWidth / 2f, measuredWidth / 2f, colors, positions);
        ringPaint.setShader(sweepGradient);
    }

    /**
     * Worked values: 25 gives 90 degrees, 150 is clamped to 100 and gives 360, and -10 is clamped
     * to 0 and gives 0.
     */
    private float getPercentAngle() {
        if (percent > maxPercent)
            percent = maxPercent;
        else if (percent < 0)
            percent = 0;

        return 360f * ((float) percent / maxPercent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //draw percent
        {
            ringPath.reset();
            // -90 starts the arc at the top. With width 200 and an inset of 8, the oval spans 8 to
            // 192 on both axes.
            ringPath.addArc(ringInset, ringInset, measuredWidth - ringInset, measuredWidth - ringInset, -90, getPercentAngle());

            canvas.drawPath(ringPath, ringPaint);
        }

        super.onDraw(canvas);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = getMeasuredWidth();
        ringInset = strokeWidth / 2.0f;
    }


    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }

    /**
     * Does not call invalidate, so the new colour appears on the next redraw.
     */
    public void setRingColor(@ColorInt int color) {
        ringPaint.setColor(color);
    }

    public void setRingColorRes(@ColorRes int res) {
        ringPaint.setColor(getResources().getColor(res));
    }
}
