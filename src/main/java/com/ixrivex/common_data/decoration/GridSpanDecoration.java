/*
 * Sizes every item to a fifth of the screen width and applies a left offset that depends on where
 * the item falls in a repeating cycle of four adapter positions.
 */
package com.ixrivex.common_data.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpanDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 每个 item 宽度 = 1/5 屏幕宽度
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        int dimenWidth = screenWidth / 5;
        // Item width is set here, not by the layout, and left and right margins are zeroed so that
        // the outRect offset alone decides horizontal placement.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.width = dimenWidth;
        layoutParams.rightMargin = 0;
        layoutParams.leftMargin = 0;
        view.setLayoutParams(layoutParams);
        // Position 5 gives (5+1)%4 = 2, so with a 720 px screen (width 144) that item is pulled 36
        // px left; slot 3 gets +72 and slot 0 gets +36.
        int currentIndex = (parent.getChildAdapterPosition(view) + 1) % 4;

        // 按 item 在每组 4 个中的位置调整左偏移
        if (currentIndex == 2) {
            outRect.left -= dimenWidth / 4;
        } else if (currentIndex == 3) {
            outRect.left += dimenWidth / 2;
        } else if (currentIndex == 0) {
            outRect.left += dimenWidth / 4;
        }
    }
}
