/*
 * A TextView that scrolls its text horizontally, 3 px every 10 ms, from the start until the end of
 * the text meets the visible width, and that lets the user drag the text sideways. startScroll
 * measures the text, attaches the touch handling and posts the first tick. run keeps reposting
 * itself while the scroll is not paused. Touching the view pauses the scroll, the gesture detector
 * moves it with the finger, and lifting the finger resumes ticking from the offset the drag left.
 */
package com.lordalix.cn.activity.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixrivex.common_data.utils.AppUtils;

public class CeshiView extends TextView implements Runnable, View.OnTouchListener {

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
     * This override stores the visible width used by the stop test in run and does not call the
     * TextView version, so the view's own width is left unchanged.
     */
    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    public CeshiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CeshiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CeshiView(Context context) {
        super(context);
    }

    public void resume() {
        if (paused) {
            paused = false;
            // A new tick is posted only on a change from paused to running, so repeated calls do
            // not start extra loops.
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
                // onTouch has already paused by the time a MOVE reaches here, so the view follows
                // the finger and scrolling resumes from there.
                scrollOffset += (int) distanceX;
                CeshiView.this.scrollTo(scrollOffset, 0);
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
        baseOffset = 0;
        paused = false;
        // The text is read and measured once here, so text set later does not change where the
        // scroll stops.
        text = getText().toString();
        scrollOffset = 0;
        textWidth = (int) Math.abs(this.getPaint().measureText(text));
        // A tick still pending from an earlier start is dropped, so only one loop scrolls.
        this.removeCallbacks(this);
        this.post(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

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
        // Every event is consumed, so the gesture detector sees the whole gesture even though
        // onDown returns false.
        return true;
    }

    @Override
    public void run() {
        if (!paused) {
            scrollOffset += 3;
            this.scrollTo(scrollOffset, 0);
            // The scroll stops once the offset passes textWidth minus the visible width. With text
            // 500 px wide and a visible width of 370 px, it pauses at 132 px after 44 ticks. One
            // more tick is still posted, and it returns at once because paused is set.
            if (scrollOffset > textWidth - width) {
                pause();
            }
            this.postDelayed(this, 10);
        }

    }
}
