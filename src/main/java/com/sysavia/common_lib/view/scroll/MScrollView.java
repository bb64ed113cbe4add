package com.sysavia.common_lib.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

/**
 * ScrollView that grows with its content up to a maximum height and can fade its top and bottom
 * edges.
 */
public class MScrollView extends ScrollView {
    private int maxHeight;

    public MScrollView(Context context) {
        super(context);
    }

    public MScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** A height of 0 or less means no cap. */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    /** Fades the top and bottom edges over the given length in px. */
    public void setEdgeFadingVertical(int length) {
        setVerticalFadingEdgeEnabled(length > 0);
        setFadingEdgeLength(length);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            int mode = View.MeasureSpec.getMode(heightMeasureSpec);
            int capped = mode == View.MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(capped, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
