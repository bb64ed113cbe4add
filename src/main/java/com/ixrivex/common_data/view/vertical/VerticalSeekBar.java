/*
 * Lets the horizontal SeekBar lay out and draw in a frame with width and height swapped, then
 * rotates the canvas so its left end lands at the bottom. It handles touches itself, turning the
 * finger's height into progress. For that reason it keeps its own reference to the listener, to
 * report the start and end of tracking.
 */
package com.ixrivex.common_data.view.vertical;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar turned upright: the minimum is at the bottom, the maximum at the top.
 */
public class VerticalSeekBar extends AppCompatSeekBar {
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class sizes its track from the swapped dimensions, so its length is the view's
        // height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base class measured with swapped specs, so the result is swapped back to give the
        // upright size.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // Together, the rotation and shift map a horizontal x to height minus x, so x 0 draws at
        // the bottom and x equal to the height draws at the top.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The thumb position is computed from the swapped size, so it is refreshed here.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // fall through: the touch point sets the progress at once
            case MotionEvent.ACTION_MOVE:
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                // A zero or negative track height leaves the progress unchanged instead of being
                // divided by.
                if (height > 0) {
                    // For example, with height 200 and no padding, a touch at y 50 is 150 from the
                    // bottom, which with max 100 gives progress 75, clamped between 0 and max.
                    float fromBottom = getHeight() - getPaddingBottom() - event.getY();
                    int progress = Math.round(getMax() * fromBottom / height);
                    setProgress(Math.max(0, Math.min(getMax(), progress)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
