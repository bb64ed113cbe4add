/*
 * Lays out items in a fixed, non-scrolling pattern of two outer columns plus a middle slot. Items
 * 0 to 2 stack in a left column centred at one sixth of the width, items from 3 on stack in a
 * right column centred at five sixths, and item 6 goes to the middle. Each item's row offset comes
 * from its own height, so the pattern lines up only when items share a height.
 * setMeasuredDimension caps the height to the first maxRowCount rows of columnCount items, using
 * the heights of the currently attached children.
 */
package com.lordalix.cn.activity.room.lm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TwoColumnLayoutManager extends  LinearLayoutManager {

    private static final String TAG = "MiniEmotionLayoutManager";

    public TwoColumnLayoutManager(Context context) {
        super(context);
    }

    public TwoColumnLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public TwoColumnLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    @Override
    public boolean canScrollVertically() {
        // Returning false turns off vertical scrolling; every item is laid out at a fixed
        // position.
        return false;
    }


    /**
     * A large AT_MOST limit lets each child measure to its own wrap size; widthUsed and heightUsed
     * are ignored.
     */
    @Override
    public void measureChild(@NonNull View child, int widthUsed, int heightUsed) {
        // 让child尺寸无限大,我们只要所有child相加的尺寸
        int widthSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);
    }



    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

            // All items are re-added from the recycler on every pass, so existing views are
            // scrapped first to avoid duplicates.
            detachAndScrapAttachedViews(recycler);


            for (int i = 0; i < getItemCount(); i++) {
                final View child = recycler.getViewForPosition(i);
                addView(child);
                measureChild(child, 0, 0);
                int width = child.getMeasuredWidth(), height = child.getMeasuredHeight();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                width += params.leftMargin + params.rightMargin;
                height += params.topMargin + params.bottomMargin;

                int l;
                int t;
                // Index 6 is checked before the column cases, so it takes the middle slot instead
                // of the right column.
                if (i == 6) {

                    // Integer division comes first: a width of 1080 gives 180 * 3 = 540. t =
                    // height + height / 3 puts the item about one and a third rows down; for
                    // example, height 90 gives t = 120.
                    l = getWidth() / 6 * 3 - width / 2;
                    t = height + height / 3;


                } else if (i >= 0 && i < 3) {
                    // Left column centred at width / 6; for example, 1080 / 6 = 180 and a width of
                    // 120 gives l = 120. Rows are at 0, h and 2h.
                    l = getWidth() / 6 - width / 2;
                    t = i * height;


                } else if (i >= 3) {
                    // The right column is centred at five sixths of the width, with rows
                    // restarting from 0 at index 3.
                    l = getWidth() / 6 * 5 - width / 2;
                    t = (i - 3) * height;
                } else {
                    t = 0;
                    l = 0;
                }
                layoutDecoratedWithMargins(child, l, t, l + width, t + height);

            }
    }

    @Override
    public void setMeasuredDimension(int widthSize, int heightSize) {

        int count = getItemCount(); // 观察到的子view的个数
        // Rows are counted by rounding up, so 7 items in 2 columns make 4 rows, which is more than
        // 3 and triggers the cap.
        int lineCount = (int) Math.ceil((float) count / columnCount); // 总行数
        if (lineCount > maxRowCount) { // 行数大于最多显示行数

            // 计算maxRowCount行的总高度
            int maxLineH = 0;
            int totalH = 0;
            int rowIndex = 0;
            // The loop keeps the tallest height seen since the last row break and adds it to the
            // total whenever j is a multiple of columnCount. It stops once maxRowCount rows have
            // been added.
            for (int j = 0; j < count; j++) {
                View view = getChildAt(j);
                ViewGroup.MarginLayoutParams margin =
                        (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // getHeight is the height from the last layout, not a fresh measurement, with the
                // vertical margins added.
                int thisViewH = view.getHeight() + margin.topMargin + margin.bottomMargin;
                if (maxLineH < thisViewH) {
                    maxLineH = thisViewH;
                }
                // Trace with 2 columns and a cap of 3: j=0 adds child 0, j=2 adds the taller of
                // children 1 and 2, and j=4 adds the taller of children 3 and 4, then stops.
                if (j % columnCount == 0) { // j是columnCount的整数倍时，换行
                    totalH += maxLineH;
                    maxLineH = 0; // maxHeight置0，准备计算下一行的高度
                    rowIndex++;
                    if (rowIndex == maxRowCount) {
                        break;
                    }
                }
            }
            super.setMeasuredDimension(widthSize, totalH);
        } else {

            // When the rows fit within the cap, the offered size is kept unchanged.
            super.setMeasuredDimension(widthSize, heightSize);
        }





    }

    /**
     * These two values feed only the height cap in setMeasuredDimension; placement in
     * onLayoutChildren uses its own fixed positions.
     */
    private int maxRowCount = 3; // 默认最多显示3行
    private int columnCount = 2; // 默认2列

}
