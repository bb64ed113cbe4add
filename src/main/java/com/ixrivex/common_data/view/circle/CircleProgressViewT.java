/*
 * Draws a circular progress indicator: a full background ring with backPaint, then a progress arc
 * over it with progPaint. The constructor reads stroke widths, colours, an optional two-colour
 * gradient and the starting progress from layout attributes. onMeasure fits a square arcBounds
 * inside the padded area and rebuilds the gradient shader from gradientColors, and onDraw strokes
 * both arcs into that square. Drawing therefore depends on a measure pass having set arcBounds.
 * The setters change a paint or the progress and call invalidate; setProgressAnimated instead
 * drives progress through a ValueAnimator.
 */
package com.ixrivex.common_data.view.circle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sysavia.common_lib.R;

public class CircleProgressViewT extends View {

    /**
     * Both paints stroke with round caps, so the ends of the progress arc are rounded rather than
     * square.
     */
    private Paint backPaint, progPaint;
    /**
     * Stays null until the first onMeasure, and onDraw passes it straight to drawArc.
     */
    private RectF arcBounds;

    /**
     * Read as a percentage: onDraw turns 0 to 100 into 0 to 360 degrees, and nothing here clamps
     * it.
     */
    private int progress;
    /**
     * Null keeps the plain progColor. With two or more entries, onMeasure and the gradient setters
     * build a top-to-bottom LinearGradient from these colours.
     */
    private int[] gradientColors;

    public CircleProgressViewT(Context context) {
        this(context, null);
    }

    public CircleProgressViewT(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressViewT(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every attribute has to be read before the recycle call at the end of the constructor.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);

        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        // getDimension returns pixels, so the fallback is 5 px for the background ring and 10 px
        // for the progress ring.
        backPaint.setStrokeWidth(typedArray.getDimension(R.styleable.CircularProgressView_backWidth, 5));
        backPaint.setColor(typedArray.getColor(R.styleable.CircularProgressView_backColor, Color.LTGRAY));

        progPaint = new Paint();
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setAntiAlias(true);
        progPaint.setDither(true);
        progPaint.setStrokeWidth(typedArray.getDimension(R.styleable.CircularProgressView_progWidth, 10));
        progPaint.setColor(typedArray.getColor(R.styleable.CircularProgressView_progColor, Color.BLUE));

        // The gradient is used only when both colour attributes are present in the layout;
        // otherwise the plain progColor stays.
        int progStartColor = typedArray.getColor(R.styleable.CircularProgressView_progStartColor, -1);
        int progressFirstColor = typedArray.getColor(R.styleable.CircularProgressView_progFirstColor, -1);
        if (typedArray.hasValue(R.styleable.CircularProgressView_progStartColor)
                && typedArray.hasValue(R.styleable.CircularProgressView_progFirstColor)) {
            // Only the colours are stored here. The shader is built in onMeasure, once a measured
            // width exists to size it.
            gradientColors = new int[]{progStartColor, progressFirstColor};
        } else {
            gradientColors = null;
        }
        progress = typedArray.getInteger(R.styleable.CircularProgressView_progress, 0);
        typedArray.recycle();
    }

    /**
     * Resolves each colour resource id to a colour int and ignores null or single-entry arrays. If
     * this runs before measuring, the measured width is 0, but the next onMeasure rebuilds the
     * shader from the stored colours.
     */
    public void setProgColor(@ColorRes int[] colorRes) {
        if (colorRes != null && colorRes.length >= 2) {
            final int[] colorInts = new int[colorRes.length];
            for (int i = 0; i < colorInts.length; ++i) {
                colorInts[i] = ContextCompat.getColor(getContext(), colorRes[i]);
            }
            gradientColors = colorInts;
            progPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, getMeasuredWidth(),
                    gradientColors, null, Shader.TileMode.MIRROR));
            invalidate();
        }
    }

    /**
     * Two-colour form of the gradient setter; it stores the colours so later measure passes keep
     * the gradient.
     */
    public void setProgGradient(@ColorRes int colorStart, @ColorRes int colorEnd) {
        gradientColors = new int[]{ContextCompat.getColor(getContext(), colorStart),
                ContextCompat.getColor(getContext(), colorEnd)};
        progPaint.setShader(new LinearGradient(
                0.0f, 0.0f, 0.0f, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR));
        invalidate();
    }

    /**
     * A zero or negative duration sets the value at once. Otherwise the value animates from the
     * current progress, and the overshoot interpolator runs briefly past the target: going from 0
     * to 80, the arc passes 80 and then settles back.
     */
    public void setProgressAnimated(int targetProgress, long duration) {
        if (duration <= 0) {
            setProgress(targetProgress);
        } else {
            final ValueAnimator animator = ValueAnimator.ofInt(progress, targetProgress);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Writes the field directly instead of calling setProgress, then redraws each
                    // frame.
                    progress = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.setInterpolator(new OvershootInterpolator());
            animator.setDuration(duration);
            animator.start();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The full 360-degree background ring is drawn first so the progress arc paints over it.
        canvas.drawArc(arcBounds, 0, 360, false, backPaint);
        // Angles run clockwise from 3 o'clock, so 275 starts just past 12 o'clock. The
        // multiplication comes before the integer division: progress 25 gives 9000/100 = 90
        // degrees, and 33 gives 11880/100 = 118.
        canvas.drawArc(arcBounds, 275, progress * 360 / 100, false, progPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        int min = Math.min(width, height);
        // The diameter is the shorter side minus the thicker stroke, so half of that stroke fits
        // on each side. For 200x300 with no padding, back 5 and prog 10: paintW is 190, left is 5,
        // top is 55, and the rectangle is (5, 55, 195, 245).
        int paintW = (int) (min - (backPaint.getStrokeWidth() <= progPaint.getStrokeWidth() ?
                progPaint : backPaint).getStrokeWidth());

        int left = getPaddingLeft() + (width - paintW) / 2;
        int top = getPaddingTop() + (height - paintW) / 2;

        arcBounds = new RectF(left, top, left + paintW, top + paintW);

        // 按测量后的尺寸重新生成渐变色
        if (gradientColors != null && gradientColors.length > 1) {
            progPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, getMeasuredWidth(),
                    gradientColors, null, Shader.TileMode.MIRROR));
        }
    }

    public void setBackColor(@ColorRes int backColor) {
        backPaint.setColor(ContextCompat.getColor(getContext(), backColor));
        invalidate();
    }

    /**
     * Takes pixels. Only invalidate is called, so arcBounds keeps its old inset until the next
     * measure.
     */
    public void setBackWidth(int backWidth) {
        backPaint.setStrokeWidth(backWidth);
        invalidate();
    }

    public void setProgColor(@ColorRes int progColor) {
        progPaint.setColor(ContextCompat.getColor(getContext(), progColor));
        // 去除之前设置的渐变色渲染
        progPaint.setShader(null);
        invalidate();
    }

    public void setProgWidth(int progWidth) {
        progPaint.setStrokeWidth(progWidth);
        invalidate();
    }
}
