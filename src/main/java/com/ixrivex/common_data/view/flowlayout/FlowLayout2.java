/*
 * Arranges child views into wrapped lines with configurable gaps between columns and between rows.
 * onMeasure rebuilds the lines list by offering each child to the current FlowLine and opening a
 * new line when it is refused, then sizes itself to the spec width and the summed line heights.
 * onLayout walks those same lines top to bottom, so it relies on the lines built by the preceding
 * measure pass. Children are supplied by an attached FlowAdapter, which replaces them all on every
 * refresh.
 */
package com.ixrivex.common_data.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.view.flowlayout.adapter.FlowAdapter;
import com.ixrivex.common_data.view.flowlayout.line.FlowLine;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout2 extends ViewGroup {

    /**
     * Rebuilt on every measure pass and read by onLayout and getContentHeight.
     */
    private List<FlowLine> lines = new ArrayList<>();
    private float columnSpace;
    private float rowSpace;
    private FlowAdapter adapter;
    private boolean lastAvg;

    public FlowLayout2(Context context) {
        this(context, null);
    }

    public FlowLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FlowLayout2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    /**
     * Attributes default to zero gaps and lastAvg false when absent from XML.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout2);
        columnSpace = typedArray.getDimension(R.styleable.FlowLayout2_fl2_column_space, 0);
        rowSpace = typedArray.getDimension(R.styleable.FlowLayout2_fl2_row_space, 0);
        lastAvg = typedArray.getBoolean(R.styleable.FlowLayout2_fl2_is_last_avg, false);
        typedArray.recycle();
    }

    /**
     * maxWidth minus horizontal padding is the width each FlowLine may fill; columnSpace and
     * lastAvg are passed to every new line.
     */
    private void measureLines(int widthMeasureSpec, int heightMeasureSpec, int maxWidth) {
        lines.clear();
        final int horizontalPaddings = getPaddingLeft() + getPaddingRight();
        final int lineMaxWidth = maxWidth - horizontalPaddings;
        FlowLine currLine = null;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // measureChild subtracts this view's padding from the specs, so children are measured
            // against the inner width.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            // start a new line when there is none yet or the current one does not accept the child
            if (currLine == null || !currLine.addView(childView) ) {
                currLine = new FlowLine(lineMaxWidth, columnSpace,lastAvg);
                if (i == childCount-1){
                    currLine.setNewLine(true);
                }
                currLine.addView(childView);
                lines.add(currLine);
            }

            if (i == childCount-1){
                currLine.setNewLine(true);
            }
        }
    }

    /**
     * Sum of line heights plus vertical padding plus one rowSpace per gap; e.g. three 40 px lines,
     * rowSpace 8 and padding 10 + 10 give 120 + 16 + 20 = 156.
     */
    private int getContentHeight() {
        int vPadding = getPaddingTop() + getPaddingBottom();
        int contentHeight = 0;
        for (FlowLine line : lines) {
            contentHeight += line.getLineHeight();
        }
        // The compound assignment truncates the float rowSpace product and the total to an int.
        contentHeight += vPadding + (Math.max(0, lines.size() - 1) * rowSpace);
        return contentHeight;
    }

    public boolean isLastAvg() {
        return lastAvg;
    }

    public FlowAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int lineLeft = getPaddingLeft();
        int lineTop = getPaddingTop();
        for (int index = 0; index < lines.size(); index++) {
            FlowLine line = lines.get(index);
            line.layoutChildren(lineTop, lineLeft);
            lineTop += line.getLineHeight();
            // No gap is added after the last line, matching getContentHeight's lines.size() - 1
            // gaps.
            if (index != lines.size() -1){
                lineTop += rowSpace;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the spec size in every mode, and the height ignores heightMeasureSpec and comes
        // only from content.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measureLines(widthMeasureSpec, heightMeasureSpec, width);
        setMeasuredDimension(width, getContentHeight());
    }

    /**
     * adapter must be non-null; attachTo refreshes at once, inflating its items as children.
     */
    public void setAdapter(FlowAdapter adapter) {
        this.adapter = adapter;
        adapter.attachTo(this);
    }

    public void setLastAvg(boolean lastAvg) {
        // requestLayout makes onMeasure rebuild the lines with the new flag.
        this.lastAvg = lastAvg;
        requestLayout();

    }
}
