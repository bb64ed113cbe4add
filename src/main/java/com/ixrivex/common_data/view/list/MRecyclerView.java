/*
 * A RecyclerView with two switches: one removes the bottom fading edge, and the other measures
 * height against a very large AT_MOST bound so the list can grow to fit its content. The flags are
 * only read while drawing and measuring, and the setters request neither, so a change shows at the
 * next draw or layout.
 */
package com.ixrivex.common_data.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MRecyclerView extends RecyclerView {
    private boolean maxHeightEnabled;
    private boolean bottomFadingEdgeEnabled = true;

    public MRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        // Returning 0 means no bottom fade is drawn; the top edge keeps the default strength.
        return bottomFadingEdgeEnabled ? super.getBottomFadingEdgeStrength() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeightEnabled) {
            // The caller's height spec is ignored. MAX_VALUE shifted right by 2 fits in the size
            // bits of a MeasureSpec, whose top two bits hold the mode, so the list may take any
            // height up to that bound.
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    public void setBottomFadingEdgeEnable(boolean enable) {
        bottomFadingEdgeEnabled = enable;
    }

    public void setMaxHeight(boolean enable) {
        maxHeightEnabled = enable;
    }
}
