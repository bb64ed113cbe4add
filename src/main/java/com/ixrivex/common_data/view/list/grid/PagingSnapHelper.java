/*
 * A SnapHelper that snaps a RecyclerView by whole pages of pageRows × pageColumns items and
 * reports the page it moves to. On a fling, findTargetSnapPosition finds the page of the child
 * with the smallest start coordinate, moves one page in the fling direction or stays, clamps the
 * result to the last page, and returns that page's first position. The scroller from
 * createSnapScroller then brings that item to the container start using
 * calculateDistanceToFinalSnap. When settling without a fling, findSnapView picks the child whose
 * start is nearest to the container start. attachToRecyclerView must run before any snap, because
 * the scroller uses the stored RecyclerView.
 */
package com.ixrivex.common_data.view.list.grid;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class PagingSnapHelper extends SnapHelper {
    /**
     * Upper bound in milliseconds for one page scroll; it also sets the speed per pixel below.
     */
    private static final int MAX_SCROLL_TIME_MS = 100;
    @Nullable
    private RecyclerView recyclerView;
    private int pageColumns = 1;
    private int pageRows = 1;
    @Nullable
    private OrientationHelper verticalHelper;
    @Nullable
    private OrientationHelper horizontalHelper;
    /**
     * Updated only in findTargetSnapPosition, and only while a listener is set; otherwise
     * getCurrentPage stays 0.
     */
    private int currentPage;
    private OnPageChangeListener pageListener;

    public PagingSnapHelper(int pageRows, int pageColumns) {
        this.pageRows = pageRows;
        this.pageColumns = pageColumns;
    }

    private int distanceToStart(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView,
                                OrientationHelper helper) {
        final int childStart = helper.getDecoratedStart(targetView);
        // With clipToPadding, content begins after the padding, so distances are measured from
        // there; otherwise they are measured from the view's edge.
        final int containerStart = layoutManager.getClipToPadding()
                ? helper.getStartAfterPadding() : 0;
        // Scrolling by this amount brings the child's start to the container start; for example, a
        // child start of 120 with 20 padding gives 100.
        return childStart - containerStart;
    }

    // 获取离容器start距离最短的view
    @Nullable
    private View findNearestToStart(RecyclerView.LayoutManager layoutManager,
                                    OrientationHelper helper) {
        int n = layoutManager.getChildCount();
        if (n == 0) {
            return null;
        }
        View closestChild = null;
        int startest = layoutManager.getClipToPadding() ? helper.getStartAfterPadding() : 0;
        int absClosest = Integer.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            final View child = layoutManager.getChildAt(i);
            int childStart = helper.getDecoratedStart(child);
            // The absolute value lets a child that is partly scrolled out before the start compete
            // equally with one after it; on ties, the earlier child in layout order is kept.
            int absDistance = Math.abs(childStart - startest);

            /** if child is more to start than previous closest, set it as closest */
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    // 获取x或者y坐标最小值的view
    @Nullable
    private View findFirstChildAtStart(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int n = layoutManager.getChildCount();
        if (n == 0) {
            return null;
        }
        int minStart = Integer.MAX_VALUE;
        View firstChild = null;
        for (int i = 0; i < n; i++) {
            final View child = layoutManager.getChildAt(i);
            int childStart = helper.getDecoratedStart(child);
            // Strict less-than keeps the first child among equal starts. Unlike
            // findNearestToStart, this picks the leftmost or topmost laid-out child even when it
            // is mostly scrolled out, which fixes the page being left.
            if (childStart < minStart) {
                minStart = childStart;
                firstChild = child;
            }
        }
        return firstChild;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        // The cached helper is rebuilt when the layout manager changes, so a new manager never
        // reads through a helper bound to the old one.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    public void setPageListener(OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView)
            throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        // Stored for the snap scroller, which takes its context and layout manager from here.
        this.recyclerView = recyclerView;
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                              @NonNull View targetView) {
        int[] out = new int[2];
        // An axis the layout manager cannot scroll gets 0, so the snap moves along the scroll axis
        // only.
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(layoutManager, targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(layoutManager, targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        // Returning null means SnapHelper makes no scroller, and the fling proceeds with
        // RecyclerView's normal behavior.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {
            // Milliseconds per pixel equals 100 divided by densityDpi; for example, 420 dpi gives
            // about 0.24 ms per pixel.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 每 density 单位的屏幕翻页花的时间
                return MAX_SCROLL_TIME_MS / (float) displayMetrics.densityDpi;
            }

            // Caps any distance, even a multi-page jump, at 100 ms.
            @Override
            protected int calculateTimeForScrolling(int dx) {
                // 单页的最长时间
                return Math.min(MAX_SCROLL_TIME_MS, super.calculateTimeForScrolling(dx));
            }

            // The target view here is the item at the position findTargetSnapPosition returned,
            // which is the first item of a page.
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                // Snap to target view
                int[] snapDistance =
                        PagingSnapHelper.this.calculateDistanceToFinalSnap(recyclerView
                                .getLayoutManager(), targetView);
                int dx = snapDistance[0];
                int dy = snapDistance[1];

                // Uses the larger axis distance. A time of 0 leaves the action unchanged, so a
                // view that is already aligned does not start a new move.
                int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }
        };
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Vertical is checked first, so a manager that scrolls both ways snaps vertically.
        if (layoutManager.canScrollVertically()) {
            // start -> end  坐标从小到大
            return findNearestToStart(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findNearestToStart(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            // With an empty adapter there is no target, and the fling is left to RecyclerView.
            return RecyclerView.NO_POSITION;
        }
        View currentView = null;
        if (layoutManager.canScrollVertically()) {
            currentView = findFirstChildAtStart(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            currentView = findFirstChildAtStart(layoutManager, getHorizontalHelper(layoutManager));
        }

        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        final int currentPosition = layoutManager.getPosition(currentView);

        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        int maxItemCountPerPage = pageColumns * pageRows;
        // For example, 2 rows × 3 columns gives 6 per page, so position 14 is on page 2.
        int currentPageIndex = currentPosition / maxItemCountPerPage;
        boolean forwardDirection = false;
        // Only a positive velocity moves forward. A backward or zero fling keeps currentPageIndex,
        // because the first child at the start already belongs to the page being revealed when
        // moving backward.
        if (layoutManager.canScrollHorizontally()) {
            forwardDirection = velocityX > 0;
        } else {
            forwardDirection = velocityY > 0;
        }

        boolean reverseLayout = false;
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                    (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
            // Here we test whether the first item's position is currently on the left(up) of the
            // anchor item(decided by current snap helper). If not, it means the user may be using
            // a RTL or a reverseLayout configuration.
            PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
            // In a reversed or right-to-left layout, the vector toward the last item points
            // negative, so a forward fling goes to a lower page index.
            if (vectorForEnd != null && (vectorForEnd.x < 0 || vectorForEnd.y < 0)) {
                reverseLayout = true;
            }
        }

        final int nextPageIndex;

        if (reverseLayout) {
            nextPageIndex = forwardDirection ? currentPageIndex - 1 : currentPageIndex;
        } else {
            nextPageIndex = forwardDirection ? currentPageIndex + 1 : currentPageIndex;
        }

        // Clamps to the range 0 to the last page. For example, 14 items with 6 per page gives a
        // last page of 13/6 = 2, so page 3 becomes 2 (position 12) and −1 becomes 0 (position 0).
        int targetPosition = Math.max(0, Math.min(nextPageIndex, (itemCount - 1) / maxItemCountPerPage))
                * pageColumns * pageRows;
        if (pageListener != null) {
            // The reported page is the index of the target page, derived back from its first
            // position.
            currentPage = targetPosition / (pageRows * pageColumns);
            pageListener.onPageChanged(currentPage);
        }
        return targetPosition;
    }

    public interface OnPageChangeListener {
        void onPageChanged(int page);
    }
}
