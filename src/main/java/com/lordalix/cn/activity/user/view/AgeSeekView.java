/*
 * Draws a horizontal two-thumb slider for picking an age range between 18 and 42 and reports the
 * selection. Thumb positions are kept in pixels: layout and reset put the thumbs at the track
 * ends, and touch moves the thumb nearer the finger. Each onDraw turns the two x positions back
 * into integer ages, stores them for getMinValue/getMaxValue and passes them to the listener.
 * Values therefore change only after a redraw, and the listener fires on every draw, not only on
 * drags.
 */
package com.lordalix.cn.activity.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;

public class AgeSeekView extends View {

    /**
     * Values of dragMode: MAX moves the right thumb, MIN moves the left one.
     */
    public static final int DRAG_MODE_MAX = 0;
    public static final int DRAG_MODE_MIN = 1;

    private int thumbRadius = getResources().getDimensionPixelSize(R.dimen.dp_size_10); // 按钮radius
    private int trackHeight = getResources().getDimensionPixelSize(R.dimen.dp_size_2); // 进度条高度
    private int selectedHeight = getResources().getDimensionPixelSize(R.dimen.dp_size_2); // 滚动区域高度
    private int step = 1; // 滑动步进值
    private int rangeWindow = 40;
    /**
     * Minimum pixel gap kept between the thumbs while dragging, set to startPercent percent of the
     * width. With startPercent 0 the gap is 0, so a thumb may move up to the other thumb but not
     * onto it.
     */
    private float touchOffset = 0; // 偏移值

    private int startPercent = 0; // 初始化滚动距离
    private int absoluteMin = 18; // 滚动区域最小值
    private int absoluteMax = 42; // 滚动区域最大值

    /**
     * Span of ages covered by the track: 42 - 18 = 24.
     */
    private int range = absoluteMax - absoluteMin; // 实际滚动区域

    /**
     * Both current values are overwritten in onDraw from the thumb positions.
     */
    private int currentMin = absoluteMin; // 当前选择左滚动位置
    private int currentMax = absoluteMax; // 当前选择右滚动位置

    int dragMode = 0; //0表示拖动max，1表示拖动min

    private OnRangeChangeListener seekListener;
    private static final String TAG = "SeekView";
    private float leftThumbX;
    private float rightThumbX;
    private Paint bgPaint;
    private Paint progressPaint;
    private Paint thumbPaint;
    private Paint thumbInnerPaint;
    private int cornerRadius = getResources().getDimensionPixelSize(R.dimen.dp_size_10);


    public AgeSeekView(Context context) {
        this(context, null);
    }

    public AgeSeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#F4F5F9"));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor(R.color.main_color));
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        thumbPaint = new Paint();
        thumbPaint.setColor(getResources().getColor(R.color.main_color));
        thumbPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        thumbPaint.setTypeface(Typeface.DEFAULT_BOLD);
        thumbPaint.setAntiAlias(true);


        thumbInnerPaint = new Paint();
        thumbInnerPaint.setColor(getResources().getColor(R.color.white));
        thumbInnerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        thumbInnerPaint.setTypeface(Typeface.DEFAULT_BOLD);
        thumbInnerPaint.setAntiAlias(true);

    }

    /**
     * Puts the thumbs at the two ends of the usable span, each inset by twice the radius. Because
     * onLayout calls this, every layout pass moves the thumbs back to the ends.
     */
    private void updatePositions() {
        leftThumbX = thumbRadius * 2;
        touchOffset = getWidth() / 100f * startPercent;
        rightThumbX = getWidth() - thumbRadius * 2f;
    }

    /**
     * Resetting these fields alone would not last, because the next onDraw recomputes them from
     * the thumb positions set here.
     */
    public void reset() {
        currentMin = absoluteMin;
        currentMax = absoluteMax;
        updatePositions();
        invalidate();
    }

    public int getMaxValue() {
        return currentMax;
    }

    public int getMinValue() {
        return currentMin;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float selectedHeight = this.selectedHeight;
        float trackHeight = this.trackHeight;
        float centerY = getHeight() / 2f;
        float trackTop = centerY - trackHeight / 2f;
        float selectedTop = centerY - selectedHeight / 2f;
        float selectedBottom = selectedTop + selectedHeight;
        float trackBottom = trackTop + trackHeight;
        //先画背景
        if (Build.VERSION.SDK_INT >= 21) {
            // The drawRoundRect overload that takes plain coordinates needs API 21, so older
            // devices get square ends.
            canvas.drawRoundRect(thumbRadius, trackTop, getWidth() - thumbRadius, trackBottom, cornerRadius, cornerRadius, bgPaint);
        } else {
            canvas.drawRect(thumbRadius, trackTop, getWidth() - thumbRadius, trackBottom, bgPaint);
        }


        canvas.drawRect(leftThumbX, selectedTop, rightThumbX, selectedBottom, progressPaint);

        canvas.drawCircle(leftThumbX, centerY,
                thumbRadius,
                thumbPaint);
        // A white circle 5 px smaller, drawn over the colored one, turns each thumb into a ring.
        canvas.drawCircle(leftThumbX, centerY,
                thumbRadius - 5,
                thumbInnerPaint);

        canvas.drawCircle(rightThumbX, centerY,
                thumbRadius,
                thumbPaint);

        canvas.drawCircle(rightThumbX, centerY,
                thumbRadius - 5,
                thumbInnerPaint);

        // A thumb's x becomes an age through its share of the width minus two radii. Example: with
        // width 300 and radius 10, a left thumb at 150 gives (150 - 10) / 280 = 0.5, and 18 + 0.5
        // * 24 = 30. The int cast drops any fraction.
        float rangeWidth = getWidth() - thumbRadius * 2;

        //计算当前最小值
        float leftPercent = (leftThumbX - thumbRadius) / rangeWidth;
        int minValue = (int) (absoluteMin + leftPercent * range);

        //计算当前最大值
        float rightPercent = (rightThumbX - thumbRadius) / rangeWidth;
        int maxValue = (int) (absoluteMin + rightPercent * range);

        currentMin = minValue;
        currentMax = maxValue;

        // The listener is called on every draw, including redraws not caused by a drag.
        if (seekListener != null) {
            seekListener.onRangeChanged(minValue, maxValue);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updatePositions();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float disRightX = Math.abs(x - rightThumbX);
                float disLeftX = Math.abs(x - leftThumbX);
                // The thumb nearer the touch is picked; at equal distance the right thumb wins.
                if (disRightX > disLeftX) {
                    dragMode = 1;
                } else {
                    dragMode = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 0) {
                    // The right thumb follows the finger only while it stays right of the left
                    // thumb plus the gap and left of the end inset. Otherwise the event goes to
                    // View's default handling and the thumb stays where it is.
                    if (event.getX() - touchOffset > leftThumbX && event.getX() < getWidth() - thumbRadius * 2) {
                        rightThumbX = event.getX();
                        invalidate();
                    } else {
                        return super.onTouchEvent(event);
                    }
                } else {
                    // The same rule, mirrored, for the left thumb.
                    if (event.getX() + touchOffset < rightThumbX && event.getX() > thumbRadius * 2) {
                        leftThumbX = event.getX();
                        invalidate();
                    } else {
                        return super.onTouchEvent(event);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        Logger.log(TAG, "onTouchEvent: ");
        // Consuming ACTION_DOWN is what makes the view receive the MOVE events that follow.
        return true;
    }

    /**
     * 设置监听器
     */
    public void setSeekListener(OnRangeChangeListener listener) {
        this.seekListener = listener;
    }

    public interface OnRangeChangeListener {
        void onRangeChanged(int min, int max);
    }
}
