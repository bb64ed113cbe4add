/*
 * A TextView that marquees its text sideways by itself and lets the user drag it. startScroll
 * measures the current text, resets the offset, installs a touch listener and a gesture detector,
 * and starts a run loop that moves the text 3 px every 10 ms. The loop stops when the end of the
 * text reaches the visible width. A press or drag pauses the loop while the finger moves the text,
 * and any other touch action, such as lifting the finger, resumes it from where the drag left the
 * offset.
 */
package com.lordalix.cn.activity.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixrivex.common_data.utils.AppUtils;

public class EclJionView extends TextView implements Runnable, View.OnTouchListener {

    GestureDetector gestureDetector;

    //左右滚动
    public int scrollOffset;

    int baseOffset;

    private String text;

    private int textWidth;

    private boolean paused;

    //设置看得到的控件的宽度
    private int width = AppUtils.dp2px(185);

    /**
     * Only the stored visible width changes. The TextView version is not called, so layout is
     * unaffected.
     */
    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    public EclJionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EclJionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EclJionView(Context context) {
        super(context);
    }

    public void resume() {
        // Posting only when paused keeps a single self-reposting loop alive.
        if (paused) {
            paused = false;
            this.post(this);
        }
    }

    public void pause() {
        paused = true;
    }

    public void startScroll() {
        this.setOnTouchListener(this);
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                // onTouch pauses the auto-scroll before passing a MOVE here, so the view follows
                // the finger and auto-scroll resumes from there.
                scrollOffset += (int) distanceX;
                EclJionView.this.scrollTo(scrollOffset, 0);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }
        });
        // All scroll state is reset, so calling startScroll again restarts from offset 0 with the
        // text as it is now.
        baseOffset = 0;
        paused = false;
        text = getText().toString();
        scrollOffset = 0;
        // If the text is narrower than the visible width, the stop limit is negative and the first
        // tick pauses after a shift of 3 px.
        textWidth = (int) Math.abs(this.getPaint().measureText(text));
        // A tick still pending from an earlier start is dropped, so only one loop scrolls.
        this.removeCallbacks(this);
        this.post(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // DOWN, MOVE and SCROLL pause the loop. UP, CANCEL and every other action resume it.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_SCROLL:
                pause();
                break;
            default:
                resume();
                break;
        }

        gestureDetector.onTouchEvent(motionEvent);
        return true;
    }

    @Override
    public void run() {
        if (!paused) {
            scrollOffset += 3;
            this.scrollTo(scrollOffset, 0);
            // The offset is checked after the move, so the last step can overshoot the limit by up
            // to 3 px.
            if (scrollOffset > textWidth - width) {
                pause();
            }
            // The tick reposts even on the step that pauses. That final tick sees paused and ends
            // the loop.
            this.postDelayed(this, 10);
        }

    }
}
