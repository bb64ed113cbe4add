/*
 * Builds preconfigured vlayout helpers for grid and linear sections, so callers need no chains of
 * setters. Most grid builders go through createGridHelper(row, color), which sets the background
 * and turns off auto-expand. The variants then add gap, margin or padding on top of that result.
 * Most linear builders create a new LinearLayoutHelper and set divider height together with
 * padding or a bottom margin. createLinearFromDimen first turns a dimension resource into pixels
 * and then hands off to createLinearDividerMargin.
 */
package com.ixrivex.common_data.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;

import com.alibaba.android.vlayout.layout.FixAreaLayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.ScrollFixLayoutHelper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * vlayout LayoutHelper 工厂类
 */
public class LayoutHelperFactory {

    /**
     * row is passed as the span count of GridLayoutHelper. The grid variants below all start from
     * this method, except createBasicGridHelper, so they share its background and auto-expand
     * settings.
     */
    public static GridLayoutHelper createGridHelper(int row, @ColorInt int gridBgColor) {
        GridLayoutHelper gridHelper = new GridLayoutHelper(row);
        gridHelper.setBgColor(gridBgColor);
        // With auto-expand off, a row holding fewer items than the span count should keep the
        // normal column width instead of stretching those items across the row.
        gridHelper.setAutoExpand(false);
        return gridHelper;
    }

    public static GridLayoutHelper createGridHelper(int row) {
        // With no color given, the grid is drawn on an opaque white background.
        return createGridHelper(row, Color.WHITE);
    }

    /**
     * 创建 ScrollFix 布局Helper
     */
    public static FixAreaLayoutHelper createScrollFixHelper(int alignType, int x, int y) {
        // The alignment type and the x and y offsets go straight to ScrollFixLayoutHelper. The
        // return type is the wider FixAreaLayoutHelper.
        return new ScrollFixLayoutHelper(alignType, x, y);
    }

    /**
     * 创建grid的基础
     */
    public static GridLayoutHelper createBasicGridHelper(int row) {
        // Unlike createGridHelper, this sets no background color and leaves auto-expand at the
        // library default.
        return new GridLayoutHelper(row);
    }

    public static GridLayoutHelper createGridWithGapMarginColor(int row, int gap, int horizontalEdge, @ColorInt int gridBgColor) {
        GridLayoutHelper gridHelper = createGridHelper(row, gridBgColor);
        gridHelper.setGap(gap);
        // horizontalEdge is used for all four margins, not only left and right. For example, gap
        // 10 and horizontalEdge 16 give a 16-pixel margin on every side.
        gridHelper.setMargin(horizontalEdge, horizontalEdge, horizontalEdge, horizontalEdge);
        return gridHelper;
    }

    public static GridLayoutHelper createGridWithPadding(int row, int padding) {
        return createGridWithPaddingColor(row, Color.TRANSPARENT, padding);
    }

    public static GridLayoutHelper createGridWithPaddingColor(int row, @ColorInt int bgColor, int padding) {
        GridLayoutHelper gridHelper = createGridHelper(row, bgColor);
        // Integer division halves the padding for the gap between cells. For example, padding 15
        // gives a gap of 7 and 15 pixels of left and right padding.
        gridHelper.setGap(padding / 2);
        gridHelper.setPaddingLeft(padding);
        gridHelper.setPaddingRight(padding);
        return gridHelper;
    }

    public static GridLayoutHelper createGridWithGap(int row, int gap) {
        // The gap value is also used as the margin on all four sides, and the background is
        // transparent.
        return createGridWithGapMarginColor(row, gap, gap, Color.TRANSPARENT);
    }

    public static GridLayoutHelper createGridWithGapAndMargin(int row, int gap, int horizontalEdge) {
        // -1 as a ColorInt is 0xFFFFFFFF, which is opaque white.
        return createGridWithGapMarginColor(row, gap, horizontalEdge, -1);
    }


    /**
     * 创建grid的基础
     */
    public static GridLayoutHelper createGridWithPaddedMargins(int row, int gap, int horizontalEdge,
                                                               int top, int bottom, @ColorInt int gridBgColor) {
        GridLayoutHelper gridHelper = createGridHelper(row, gridBgColor);
        gridHelper.setGap(gap);
        // Left and right share horizontalEdge, while top and bottom come from their own arguments.
        gridHelper.setMargin(horizontalEdge, top, horizontalEdge, bottom);
        return gridHelper;
    }

    // ------------------------------------Line------------------------------------------
    public static LinearLayoutHelper createLinearVerticalPadding(int padding) {
        // Defaults to a white background.
        return createLinearVerticalPaddingColor(padding, Color.WHITE);
    }

    public static LinearLayoutHelper createLinearVerticalPaddingColor(int padding, @ColorInt int bgColor) {
        LinearLayoutHelper linearHelper = new LinearLayoutHelper();
        // The divider height is half the padding. For example, padding 20 gives 10 pixels between
        // items and 20 pixels above and below the whole section.
        linearHelper.setDividerHeight(padding / 2);
        linearHelper.setBgColor(bgColor);
        linearHelper.setPaddingTop(padding);
        linearHelper.setPaddingBottom(padding);
        return linearHelper;
    }

    public static LinearLayoutHelper createLinearHorizontalPadding(int padding) {
        return createLinearHorizontalPaddingColor(padding, Color.WHITE);
    }

    public static LinearLayoutHelper createLinearHorizontalPaddingColor(int padding, @ColorInt int bgColor) {
        LinearLayoutHelper linearHelper = new LinearLayoutHelper();
        // Spacing between items is still set through divider height. Only the outer padding moves
        // to left and right.
        linearHelper.setDividerHeight(padding / 2);
        linearHelper.setBgColor(bgColor);
        linearHelper.setPaddingLeft(padding);
        linearHelper.setPaddingRight(padding);
        return linearHelper;
    }

    public static LinearLayoutHelper createLinearDividerMargin(@Dimension int dividerHeight) {
        LinearLayoutHelper linearHelper = new LinearLayoutHelper();
        linearHelper.setDividerHeight(dividerHeight);
        // The same value is used for the spacing between items and for the section's bottom
        // margin.
        linearHelper.setMarginBottom(dividerHeight);
        return linearHelper;
    }

    public static LinearLayoutHelper createLinearHelper() {
        return new LinearLayoutHelper();
    }

    public static LinearLayoutHelper createLinearFromDimen(Context context, @DimenRes int dimenRes) {
        Resources resources = context.getResources();
        // getDimensionPixelSize converts the resource to a whole number of pixels before it is
        // used as divider height and bottom margin. context must not be null.
        return createLinearDividerMargin(resources.getDimensionPixelSize(dimenRes));
    }

    /**
     * A marker annotation for parameters with no members. SOURCE retention means the compiler
     * drops it, so it does not exist at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    @interface ParameterMarker {

    }

}
