/*
 * Lays adapter items out in pages of rows × columns cells, with pages placed side by side
 * horizontally and each page one RecyclerView width wide. onLayoutChildren measures every item
 * once and stores its frame in itemRects in content coordinates, where page p starts at p × width.
 * fillVisibleItems then attaches only the items whose frame meets the visible window shifted by
 * scrollOffset. scrollHorizontallyBy clamps scrollOffset to the range 0..maxScrollOffset and
 * refills the window. onMeasure fixes the height from the row count and one item's height,
 * setFrozen stops relayout, and the PageEdgeChecker methods let decorations tell where a position
 * sits in its page.
 */
package com.lordalix.cn.activity.room.gift.layout;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;

/**
 * @function 水平分页 LayoutManager
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager implements PageEdgeChecker{

    private static final String TAG = "HorizontalPageLayoutMan";

    /**
     * 锁住排版。
     * 为 true 时 onLayoutChildren 不进行布局，滚动范围沿用已有页数。
     */
    private boolean frozen;

    /**
     * Passed to measureChildWithMargins so each child is measured as if the other cells already
     * used that space, confining it to one cell; for example, a width of 1000 with 4 columns gives
     * itemWidth 250 and widthUsed 750.
     */
    int widthUsed;
    int heightUsed;

    //单项高度：构造时传入，多于一项时按第二项的测量高度更新
    private int measuredItemHeight = 0;

    int pageSpacing = 0;

    //最大可滚动位置，对应最后一页的起点
    int maxScrollOffset = 0;

    int pendingScrollOffset = 0;

    //水平滚动偏移量
    int scrollOffset = 0;

    //一页的行数
    int rows = 0;
    //一页的列数
    int columns = 0;
    //总共的页数
    int pageCount = 0;
    //每项的宽度
    int itemWidth = 0;
    //每项的高度
    int itemHeight = 0;
    //每页条目数
    int itemsPerPage = 0;
    //存储RecyclerView所有项目的位置信息
    private SparseArray<Rect> itemRects = new SparseArray<>();

    /**
     * Construct a HorizontalPageLayoutManager.
     *
     * @param itemHeight Initial item height
     * @param rows    Row count in a page
     * @param columns Column count in a page
     */
    public HorizontalPageLayoutManager(int itemHeight,int rows, int columns) {
        // Kept for onMeasure when the adapter has fewer than two items, because the second item
        // then cannot be measured.
        measuredItemHeight=itemHeight;
        this.rows = rows;
        this.columns = columns;
        // Must be non-zero, because computePageCount, isLastRowOfPage and isLastOfPage all divide
        // by it.
        itemsPerPage = rows * columns;
    }

    /**
     * Ceiling division: with 10 items and 8 per page this gives 1 + 1 = 2 pages, and with 16 items
     * exactly 2; 0 items give 0 pages.
     */
    private void computePageCount(RecyclerView.State state) {
        //分页为总页数/每页数量
        pageCount = state.getItemCount() / itemsPerPage + (state.getItemCount() % itemsPerPage == 0 ? 0 : 1);
    }

    /**
     * @function 获取RecyclerView的实际可用宽度
     */
    private int getAvailableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * @function 获取RecyclerView的实际可用高度
     */
    private int getAvailableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Frames in itemRects are in content coordinates, so the visible frame is shifted by
     * scrollOffset. A position without a Rect from onLayoutChildren yet is skipped.
     */
    private void fillVisibleItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //在进行预布局的时候不需要进行回收和添加布局
        if (state.isPreLayout()) return;

        //它表示了RecyclerView的可视范围的位置信息
        Rect displayFrame = new Rect(
                getPaddingLeft() + scrollOffset, getPaddingTop(),
                getWidth() - getPaddingLeft() - getPaddingRight() + scrollOffset,
                getHeight() - getPaddingTop() - getPaddingBottom()
        );

        /**
         * Item的位置,用于与displayFrame的进行比对
         */
        Rect rect = new Rect();

        // The first pass drops attached children that no longer meet the window; the second pass
        // adds views for every stored frame that does.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            rect.left = getDecoratedLeft(child);
            rect.top = getDecoratedTop(child);
            rect.right = getDecoratedRight(child);
            rect.bottom = getDecoratedBottom(child);

            //判断displayFrame和Item的位置矩形是否相交
            if (!Rect.intersects(displayFrame, rect)) {
                //如果displayFrame和Item的位置矩形没有相交（表示Item已经不显示）
                //则从RecyclerView中移除View并回收该View
                removeAndRecycleView(child, recycler);
            }
        }

        /**
         * 循环所有的Item项目，根据displayFrame的位置，选择正确的显示在屏幕中
         */
        for (int i = 0; i < getItemCount(); i++) {
            //判断displayFrame和Item的位置矩形是否相交
            if (itemRects.get(i) != null && Rect.intersects(displayFrame, itemRects.get(i))) {
                //如果displayFrame和Item的位置矩形相交（表示Item在displayFrame中)
                //则从Recycler中获取该位置的View
                View scrap = recycler.getViewForPosition(i);
                //将Item布局添加到RecyclerView中
                addView(scrap);
                //调用measureChildWithMargins方法，该方法在RecyclerView.LayoutManager中进行实现
                measureChildWithMargins(scrap, widthUsed, heightUsed);
                //调用该方法进行确定Item在RecyclerView中显示的位置
                Rect frame = itemRects.get(i);
                // Subtracting scrollOffset turns content coordinates into on-screen coordinates;
                // for example, an item at x = 1080 on the second page, with scrollOffset 1080, is
                // drawn at x = 0.
                layoutDecorated(scrap, frame.left - scrollOffset, frame.top, frame.right - scrollOffset, frame.bottom);
            }
        }
    }

    /**
     * index is the 1-based slot within the page, and the last row holds slots (rows−1)×columns+1
     * to itemsPerPage; with 2 rows and 4 columns, position 13 gives 13 % 8 + 1 = 6 > 4, so it
     * returns true; positions outside the adapter give false.
     */
    @Override
    public boolean isLastRowOfPage(int position) {
        if (position >= 0 && position < getItemCount()) {
            final int index = position % itemsPerPage + 1;
            return index <= itemsPerPage && index > ((rows - 1) * columns);
        }
        return false;
    }

    /**
     * Unlike the other checks, this one has no range check; with 8 per page, positions 7 and 15
     * return true.
     */
    @Override
    public boolean isLastOfPage(int position) {
        //当前Item的下标+1，并用每页项目数求余数，如果为0表示该Item是当前页的最后一个Item
        return (position + 1) % itemsPerPage == 0;
    }

    /**
     * With 4 columns, positions 3, 7 and 11 return true; positions outside the adapter return
     * false.
     */
    @Override
    public boolean isLastColumn(int position) {
        if (position >= 0 && position < getItemCount()) {
            return (position + 1) % columns == 0;
        }
        return false;
    }

    /**
     * While true, onLayoutChildren returns at once and computeHorizontalScrollRange keeps the last
     * pageCount, so layout and scroll range stay as they were.
     */
    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }


    /**
     * One page is visible at a time, so the scrollbar thumb spans 1/pageCount of the range.
     */
    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getWidth();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        if (frozen) {
            //锁定时不重新计算页数
            return pageCount * getWidth();
        } else {
            computePageCount(state);
            return pageCount * getWidth();
        }
    }

    /**
     * 生成默认的布局参数
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        // Reset so a reattached list starts again at the first page.
        super.onDetachedFromWindow(view, recycler);
        //清除滚动偏移
        scrollOffset = 0;
        pendingScrollOffset = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        Logger.logDebugTag(TAG, "onLayoutChildren: ");
        if (frozen) return;
        //没有Item则不进行布局并移除缓存中的所有Item
        if (getItemCount() == 0) {
            //移除并回收所有的View
            removeAndRecycleAllViews(recycler);
            return;
        }
        //处于预布局阶段时不需要进行动作
        if (state.isPreLayout()) return;

        // 测量可用于绘制内容（item）的宽度和高度
        itemWidth = (getAvailableWidth()) / columns;
        int availableHeight = getAvailableHeight();
        // Cells split the available height evenly; for example, 400 px over 2 rows gives an
        // itemHeight of 200.
        itemHeight = availableHeight / rows;

        widthUsed = (columns - 1) * itemWidth;
        heightUsed = (rows - 1) * itemHeight;

        computePageCount(state);
        // Start of the last page; for example, 3 pages at width 1080 give 2160. pageCount is at
        // least 1 here, because an empty adapter returns early.
        maxScrollOffset = (pageCount - 1) * getWidth();

        // Attached views go to scrap so getViewForPosition can hand them back while every position
        // is measured.
        detachAndScrapAttachedViews(recycler);

        int itemCount = getItemCount();
        Rect frame = null;
        for (int page = 0; page < pageCount; ++page) {
            for (int row = 0; row < rows; ++row) {
                for (int column = 0; column < columns; ++column) {
                    // Positions fill a page row by row; with 2 rows and 4 columns, page 1, row 1,
                    // column 2 is 8 + 4 + 2 = 14.
                    int position = page * itemsPerPage + row * columns + column;
                    // Setting row and page to their limits, and then breaking, ends all three
                    // loops after the partly filled last page, once the outer loop's recycle call
                    // has run.
                    if (position == itemCount) {
                        //已到达最后一个元素
                        row = rows;
                        page = pageCount;
                        break;
                    }

                    // Every item's view is created and measured only to learn its decorated size;
                    // the views are recycled per page, and only the frames are kept.
                    View view = recycler.getViewForPosition(position);
                    addView(view);

                    measureChildWithMargins(view, widthUsed, heightUsed);
                    final int width = getDecoratedMeasuredWidth(view);
                    final int height = getDecoratedMeasuredHeight(view);

                    // Existing Rect objects in itemRects are reused, so relayout does not allocate
                    // a new frame for each position.
                    frame = itemRects.get(position);
                    if (frame == null) frame = new Rect();
                    // Pages sit side by side, offset by the full width.
                    final int x = page * getWidth() + column * itemWidth;
                    final int y = row * itemHeight;
                    // The frame takes the measured size rather than the cell size, so a smaller
                    // item sits at the top-left corner of its cell.
                    frame.set(x, y, x + width, y + height);
                    itemRects.put(position, frame);
                }
            }
            //移除并回收所有的View
            removeAndRecycleAllViews(recycler);
        }

        // Once all measuring views are recycled, only the items visible at the current
        // scrollOffset are attached.
        fillVisibleItems(recycler, state);
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        // Only the second item is measured, and its height drives the whole list height.
        if (getItemCount() > 1) {
            View attachedView = recycler.getViewForPosition(1);
            measuredItemHeight = attachedView.getMeasuredHeight();
            if (measuredItemHeight <= 0) {
                // If it has not been measured yet, it is measured with AT_MOST specs in both
                // directions, so it reports its own wrapped size.
                attachedView.measure(
                        View.MeasureSpec.makeMeasureSpec(0xffffff, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0xffffff, View.MeasureSpec.AT_MOST)
                );
                measuredItemHeight = attachedView.getMeasuredHeight();
            }
        }
        // The height is forced to EXACTLY rows × item height + 5 dp; for example, 2 rows of 150 px
        // give 300 px plus 5 dp, whatever heightSpec asked for.
        super.onMeasure(recycler, state, widthSpec, View.MeasureSpec.makeMeasureSpec(rows * measuredItemHeight+ AppUtils.dp2px( 5), View.MeasureSpec.EXACTLY));
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All views go to scrap first, so fillVisibleItems rebuilds the visible set from itemRects
        // at the new offset.
        detachAndScrapAttachedViews(recycler);
        //实际要滑动的距离
        int travel = dx;

        //如果超出最后一页的起点
        if (scrollOffset + dx > maxScrollOffset) {
            // Clamps at the last page start; for example, with maxScrollOffset 2160, scrollOffset
            // 2000 and dx 300, travel is 160.
            travel = maxScrollOffset - scrollOffset;
        } else if (scrollOffset + dx < 0) {//如果超出起点
            travel = 0 - scrollOffset;
        }

        //将水平方向的偏移量+travel
        scrollOffset += travel;

        //平移容器内的item
        offsetChildrenHorizontal(-travel);

        fillVisibleItems(recycler, state);

        // Returning less than dx tells RecyclerView that an edge was reached.
        return travel;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new PageSmoothScroller();
        smoothScroller.computeScrollVectorForPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /**
     * 空实现的平滑滚动器。
     */
    public class PageSmoothScroller extends RecyclerView.SmoothScroller {
        @Override
        protected void onStart() {

        }

        @Override
        protected void onSeekTargetStep(int dx, int dy, @NonNull RecyclerView.State state, @NonNull RecyclerView.SmoothScroller.Action action) {

        }

        @Override
        protected void onStop() {

        }

        @Override
        protected void onTargetFound(@NonNull View targetView, @NonNull RecyclerView.State state, @NonNull RecyclerView.SmoothScroller.Action action) {

        }
    }

}
