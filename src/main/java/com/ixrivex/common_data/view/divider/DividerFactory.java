/*
 * Static helpers that each return a new RecyclerView item decoration: a DividerDecoration built
 * from the context and, for every method except createDefaultDivider, a drawable shape resource.
 * No state is kept between calls. The two inset variants also pass the caller's insetHeight
 * through to the decoration.
 */
package com.ixrivex.common_data.view.divider;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.decoration.DividerDecoration;

/**
 * @Description 分隔线
 */
public class DividerFactory {

    /**
     * 普通分隔线
     */
    public static RecyclerView.ItemDecoration createDefaultDivider(Context context) {
        return new DividerDecoration(context, 1);
    }

    public static RecyclerView.ItemDecoration createLineDivider(Context context) {
        return new DividerDecoration(context, R.drawable.shape_line_divider, 1);
    }

    /**
     * insetHeight is passed as-is; no dp conversion happens here, unlike in CheckBoxFactory's
     * constructors.
     */
    public static RecyclerView.ItemDecoration createTranslucentDivider(Context context, int insetHeight) {
        return new DividerDecoration(context, R.drawable.shape_line_divider_gray_translucent, 1, insetHeight);
    }

    /**
     * 单像素厚度线条
     */
    public static RecyclerView.ItemDecoration createThinDivider(Context context) {
        return new DividerDecoration(context, R.drawable.shape_line_divider_1, 1);
    }

    /**
     * 单像素厚度线条 & 插值
     */
    public static RecyclerView.ItemDecoration createInsetThinDivider(Context context, int insetHeight) {
        return new DividerDecoration(context, R.drawable.shape_line_divider_1,
                1, insetHeight);
    }

}
