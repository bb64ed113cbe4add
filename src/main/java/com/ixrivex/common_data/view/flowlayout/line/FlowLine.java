/*
 * Collects measured child views into one horizontal row of a flowing layout, tracking the width
 * the row has used and the height of its tallest child. Children are offered in order through
 * addView, which returns false for a child that would not fit in the remaining width, leaving it
 * to be placed on another row. Once the row is filled, layoutChildren places its children left to
 * right from a given top-left point, separated by the spacing. Children must be measured before
 * they are added, because every width and height here comes from getMeasuredWidth and
 * getMeasuredHeight.
 */
package com.ixrivex.common_data.view.flowlayout.line;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FlowLine {

    /**
     * Height of the tallest child added so far, kept by addView.
     */
    private int lineHeight;

    /**
     * Sum of child widths plus one spacing between each pair, with a lone first child capped at
     * maxWidth.
     */
    private int usedWidth;

    private boolean newLine;

    private List<View> views = new ArrayList<>();

    private int maxWidth;

    private float spacing;

    // 是否自动换行
    private boolean autoWrap;

    public FlowLine(int maxWidth, float spacing, boolean autoWrap) {
        this.maxWidth = maxWidth;
        this.spacing = spacing;
        this.autoWrap = autoWrap;
    }

    /**
     * An empty row accepts any child, so a child wider than maxWidth still gets a row of its own
     * instead of being refused on every row. Example: maxWidth 300, usedWidth 200 and spacing 10
     * leave 90, so a child 91 wide overflows and one 90 wide fits.
     */
    private boolean wouldOverflow(View child) {
        if (views.size() == 0) {
            return false;
        }

        // 剩余宽度（扣除间距）放不下该子View时，需要换到下一行
        return child.getMeasuredWidth() > maxWidth - usedWidth - spacing;
    }

    /**
     * Each child is re-measured with EXACTLY specs at its current measured size before layout, and
     * every child shares the row's top edge, so shorter children sit at the top of the row. The
     * compound assignment narrows left + width + spacing back to int.
     */
    public void layoutChildren(int flowLayoutTop, int flowLayoutLeft) {
        int childLeft = flowLayoutLeft;

        for (View child : views) {
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            child.measure(
                    View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY));
            childWidth = child.getMeasuredWidth();

            child.layout(childLeft, flowLayoutTop, childLeft + childWidth, flowLayoutTop + childHeight);
            childLeft += childWidth + spacing;
        }
    }

    public boolean addView(View child) {
        if (wouldOverflow(child)) {
            return false;
        }

        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();

        // A first child wider than the row is recorded as using exactly maxWidth, so usedWidth
        // never goes above maxWidth for a row holding one child.
        if(views.size() == 0){
            if(childWidth > maxWidth){
                this.usedWidth = maxWidth;
            }else{
                this.usedWidth = childWidth;
            }
            this.lineHeight = childHeight;
        }else {
            // The float spacing is added and the sum narrowed to int: usedWidth 100, child 50 and
            // spacing 8 give 158.
            this.usedWidth += childWidth + spacing;
            this.lineHeight = childHeight > lineHeight ? childHeight : lineHeight;
        }
        views.add(child);
        return true;
    }


    public float getSpacing() {
        return spacing;
    }

    public int getLineHeight() {
        return this.lineHeight;
    }


    public int getMaxWidth() {
        return maxWidth;
    }

    public int getUsedWidth() {
        return usedWidth;
    }

    public List<View> getViews() {
        return views;
    }

    public boolean isNewLine() {
        return newLine;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setNewLine(boolean newLine) {
        this.newLine = newLine;
    }

    public void setViews(List<View> views) {
        this.views = views;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setUsedWidth(int usedWidth) {
        this.usedWidth = usedWidth;
    }
}
