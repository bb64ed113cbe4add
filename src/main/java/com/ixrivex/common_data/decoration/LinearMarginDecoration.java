package com.ixrivex.common_data.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.common_data.utils.Logger;

/**
 * 描述：　线性布局的margin 包括水平和垂直的。
 * if the orientation of the recyclerView is vertical, startMargin is the first item's top margin and the
 * last item's bottom margin; if it is horizontal, they are the left and right margins.
 * endMargin is the spacing between items.
 */

public class LinearMarginDecoration extends RecyclerView.ItemDecoration {

    private int startMargin;
    private int endMargin;
    private boolean excludeEdges;
    private final String logTag = "MarginExDecoration";

    /**
     * @param margin      margin for view, used between items and, unless excluded, at both ends
     * @param excludeEdge whether or not you exclude the margin at both ends of the list
     */
    public LinearMarginDecoration(@Px int margin, boolean excludeEdge) {
        // startMargin matters only when excludeEdges is false; the exclude branches always put 0
        // at the ends.
        startMargin = excludeEdge ? 0 : margin;
        endMargin = margin;
        excludeEdges = excludeEdge;
    }

    /**
     * @param startMargin start margin for view
     * @param endMargin   end margin for view
     */
    public LinearMarginDecoration(@Px int startMargin, @Px int endMargin, boolean excludeEdges) {
        this.startMargin = startMargin;
        this.endMargin = endMargin;
        this.excludeEdges = excludeEdges;
    }

    /**
     * @param startMargin start margin for view
     * @param endMargin   end margin for view
     */
    public LinearMarginDecoration(@Px int startMargin, @Px int endMargin) {
        // excludeEdges stays false, so both ends get startMargin.
        this.startMargin = startMargin;
        this.endMargin = endMargin;
    }

    /**
     * start and end margin use the same value
     *
     * @param margin margin for view
     */
    public LinearMarginDecoration(@Px int margin) {
        // One margin for both ends and the gaps, e.g. 16: first item top 16, every later item top
        // 16, last item also bottom 16.
        this(margin, false);
    }

    private LinearLayoutManager getLinearLayoutManager(@NonNull RecyclerView parent){
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager and passes this check. Any other manager
        // throws on the first layout pass.
        if (manager instanceof LinearLayoutManager){
            return (LinearLayoutManager) manager;
        }else {
            throw new IllegalStateException("The layoutManager must be LinearLayoutManager");
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        LinearLayoutManager layoutManager = getLinearLayoutManager(parent);
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as removed items, get no offset.
        if (-1 == position){
            Logger.logFile(logTag,"getItemOffsets: ");
            return;
        }
        // Gaps go on the leading side of each non-first item, so consecutive items are endMargin
        // apart.
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL){ // 垂直方向
            if (excludeEdges) {
                // With one item, position 0 matches first and the trailing edge is never set.
                if (position == 0) {
                    outRect.top = 0;
                } else if (position == (layoutManager.getItemCount() - 1)) { // last position of item
                    outRect.top = endMargin;
                    outRect.bottom = 0;
                } else {
                    outRect.top = endMargin;
                }
            } else {
                if (position == 0) {
                    outRect.top = startMargin;
                    if (layoutManager.getItemCount() == 1) {
                        outRect.bottom = startMargin;
                    }
                } else if (position == (layoutManager.getItemCount() - 1)) {
                    outRect.top = endMargin;
                    outRect.bottom = startMargin;
                } else {
                    outRect.top = endMargin;
                }
            }
        } else {
            //水平方向
            if (excludeEdges) {
                if (position == 0) {
                    outRect.left = 0;
                } else if (position == (layoutManager.getItemCount() - 1)) { // last position of item
                    outRect.left = endMargin;
                    outRect.right = 0;
                } else {
                    outRect.left = endMargin;
                }
            } else {
                if (position == 0) {
                    outRect.left = startMargin;
                    if (layoutManager.getItemCount() == 1) {
                        outRect.right = startMargin;
                    }
                } else if (position == (layoutManager.getItemCount() - 1)) { // last position
                    outRect.left = endMargin;
                    outRect.right = startMargin;
                } else {
                    outRect.left = endMargin;
                }
            }
        }

    }

}
