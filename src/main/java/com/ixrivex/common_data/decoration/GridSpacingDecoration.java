/*
 * Forces each item to one fifth of the screen width and nudges it left or right by a fraction of
 * that width, according to its slot in a repeating group of four.
 */
package com.ixrivex.common_data.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 每个 item 宽度 = 1/5 屏幕宽度
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        int dimenWidth = screenWidth / 5;
        // The layout params are rewritten on every offset pass, and horizontal margins are cleared
        // so that only outRect shifts the item.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.width = dimenWidth;
        layoutParams.rightMargin = 0;
        layoutParams.leftMargin = 0;
        view.setLayoutParams(layoutParams);
        // Adapter positions 0,1,2,3 map to slots 1,2,3,0, and slot 1 keeps a zero offset; on a
        // 1080 px screen (width 216), slot 2 moves 54 left, slot 3 gets 108 and slot 0 gets 54.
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
