/*
 * Reserves a strip of dividerHeight pixels below every RecyclerView item and paints a drawable
 * divider into it after the children are drawn. Constructors choose the drawable, falling back to
 * the library default when the resource id is 0, and set optional exclusions, while setters add
 * horizontal margins and insets. getItemOffsets makes the room, and onDrawOver fills it for each
 * visible child except the last one and any excluded ones.
 */
package com.ixrivex.common_data.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sysavia.common_lib.R;

import java.util.Arrays;
import java.util.List;

/**
 * 普通分割线。
 */

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int dividerHeight;
    private int margin = 0;
    /**
     * -1 means no exclusion; otherwise it is compared with the child's index among the attached
     * children, not with its adapter position.
     */
    private int excludedPosition = -1;
    private List<Integer> excludedPositions;
    /**
     * Only read when excludedPositions is set: a child whose bottom edge lies above this Y gets no
     * divider.
     */
    private int minVisibleY;

    private int startInset;
    private int endInset;

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setStartInset(int inset) {
        startInset = inset;
    }

    public void setEndInset(int inset) {
        endInset = inset;
    }

    public DividerDecoration(Context context, int height) {
        divider = ContextCompat.getDrawable(context, R.drawable.shape_line_divider);
        dividerHeight = height;
    }

    public DividerDecoration(Context context, int dividerResId, int height) {
        if (dividerResId == 0) {
            divider = ContextCompat.getDrawable(context, R.drawable.shape_line_divider);
        } else {
            divider = ContextCompat.getDrawable(context, dividerResId);
        }
        dividerHeight = height;
    }

    public DividerDecoration(Context context, int dividerResId, int height, int excludedPosition) {
        this(context, dividerResId, height);
        this.excludedPosition = excludedPosition;
    }

    public DividerDecoration(Context context, int dividerResId, int height, int minVisibleY, Integer... excludedPositions) {
        this(context, dividerResId, height);
        this.minVisibleY = minVisibleY;
        this.excludedPositions = Arrays.asList(excludedPositions);
    }

    public DividerDecoration(Context context, int minVisibleY, Integer... excludedPositions) {
        // Uses the default drawable with a height of 1 px.
        this(context, R.drawable.shape_line_divider, 1, minVisibleY, excludedPositions);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, the last included, gets the bottom strip, even though the last visible child
        // has no divider drawn in it.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildLayoutPosition(child);
            if (excludedPosition != -1 && excludedPosition == i) // 排除某个子 View 的分割线
                continue;
            // A position of -1 means the child currently has no layout position, so it is skipped
            // along with listed positions and children above minVisibleY.
            if (excludedPositions != null && (position == -1 || excludedPositions.contains(position) || ((child.getY() + child.getHeight()) < minVisibleY)))
                continue;
            if (i != count - 1) { // 最后一个分割线不绘制
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starting below the child's bottom margin puts the divider inside the strip
                // reserved by getItemOffsets.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + dividerHeight;
                // The horizontal extent subtracts parent padding, then margin on both sides, then
                // the start and end insets; for example, width 1080 with no padding, margin 16 and
                // startInset 40 spans 56 to 1064.
                divider.setBounds(left + margin + startInset, top, right - margin - endInset, bottom);
                divider.draw(canvas);
            }
        }
    }
}
