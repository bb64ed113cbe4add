/*
 * Lays items out as a plain GridLayoutManager with no behaviour added; only the four-argument
 * constructor also stores the display width in pixels in screenWidth, and the two-argument one
 * leaves it at zero.
 */
package com.lordalix.cn.activity.room.gift.layout;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class GiftGridLayoutManager extends GridLayoutManager {
    private int screenWidth;

    public GiftGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GiftGridLayoutManager(Context context, int spanCount,int orientation, boolean reverseLayout){
        super(context,spanCount,orientation,reverseLayout);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

    }

}
