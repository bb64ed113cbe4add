/*
 * Gives every item the same space on all four sides, so neighbouring items end up 2×space apart
 * while the list edges get a single space.
 */
package com.ixrivex.common_data.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EqualSpaceDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public EqualSpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;
        outRect.bottom = space;
        outRect.left = space;
        outRect.right = space;
    }
}
