package com.ixrivex.common_data.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays children out in rows, wrapping to a new row when one is full. Child margins count. Each
 * row is aligned by mGravity: -1 left, 0 centre, 1 right. The LayoutListener hears of each
 * layout pass that changed this view's bounds, so a listener that adjusts the children's
 * margins doesn't lay it out again for ever.
 */
public class MFlowLayout extends ViewGroup {
    /**
     * Any negative value aligns left and any positive value aligns right, not only -1 and 1.
     */
    private int mGravity = -1;
    private LayoutListener layoutListener;
    /**
     * These lists are rebuilt on each onLayout pass. rows[i], rowWidths[i] and rowHeights[i]
     * describe the same row, and the widths and heights include child margins.
     */
    private final List<List<View>> rows = new ArrayList<>();
    private final List<Integer> rowHeights = new ArrayList<>();
    private final List<Integer> rowWidths = new ArrayList<>();

    public MFlowLayout(Context context) {
        this(context, null);
    }

    public MFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmGravity(int gravity) {
        mGravity = gravity;
        requestLayout();
    }

    public void setLayoutListener(LayoutListener listener) {
        layoutListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width nothing wraps, so every visible child lands on one row.
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The used width is 0, so each child is measured against the full width, less padding
            // and its own margins, whatever the current row already holds.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child wraps only when the row already holds something, so a child wider than
            // maxLine gets a row of its own instead of leaving an empty row before it. For
            // example, with maxLine 300, a row at 250 and a child 80 wide, 330 > 300, so the row
            // closes at 250 and the child starts the next row.
            if (lineWidth > 0 && lineWidth + cw > maxLine) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // The last row has not yet been folded into width and height, and padding is added only
        // once, here.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // An EXACTLY width is kept as given. Otherwise the content width is used, capped by an
        // AT_MOST spec.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();
        rowWidths.clear();
        // Rows wrap against the width this view was actually given, and the sizes measured in
        // onMeasure are reused without measuring again. onMeasure and onLayout must wrap by the
        // same rule, so a change to one needs the same change in the other.
        int maxLine = getWidth() - getPaddingLeft() - getPaddingRight();
        List<View> row = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + cw > maxLine) {
                addRow(row, lineWidth, lineHeight);
                row = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            row.add(child);
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // Closes the last row; addRow drops it if no child in it was visible.
        addRow(row, lineWidth, lineHeight);

        int top = getPaddingTop();
        for (int i = 0; i < rows.size(); i++) {
            // Free space is the width left after the row's children and their margins. For
            // example, maxLine 300 and a row of 240 give 60: a centred row starts 30 in, a
            // right-aligned row 60 in.
            int free = maxLine - rowWidths.get(i);
            int left = getPaddingLeft() + (mGravity == 0 ? free / 2 : mGravity > 0 ? free : 0);
            for (View child : rows.get(i)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                // The next child starts after this one's right margin, so margins of neighbouring
                // children add up instead of overlapping.
                left = cl + child.getMeasuredWidth() + lp.rightMargin;
            }
            // Each row is as tall as its tallest child plus that child's margins.
            top += rowHeights.get(i);
        }
        // The listener runs only after every child has been placed, so it can read the children's
        // final positions.
        if (changed && layoutListener != null) {
            layoutListener.onLayoutChanged(this);
        }
    }

    private void addRow(List<View> row, int width, int height) {
        if (!row.isEmpty()) {
            rows.add(row);
            rowWidths.add(width);
            rowHeights.add(height);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Margins are copied when the incoming params have them; otherwise they start at zero.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes addView convert them through
        // generateLayoutParams(LayoutParams), which keeps the MarginLayoutParams casts in
        // onMeasure and onLayout valid.
        return p instanceof MarginLayoutParams;
    }

    public interface LayoutListener {
        void onLayoutChanged(ViewGroup viewGroup);
    }
}
