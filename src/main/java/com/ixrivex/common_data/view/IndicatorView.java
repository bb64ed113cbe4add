/*
 * Shows a row of CheckBox dots inside a RadioGroup, one per page, with one dot checked to mark the
 * current page. The build methods remove all dots, inflate new ones from a layout with horizontal
 * margins of dotMargin, and check the dot at the requested index. setIndex later moves the check
 * by setting each dot's state itself.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.AppUtils;

/**
 * 自定义CheckBox, 使用ViewPager的PagerIndicator
 */
public class IndicatorView extends BaseView {
    /**
     * Updated only by setIndex; the build methods check a dot without changing it.
     */
    private int index = 0;
    private final RadioGroup radioGroup;
    /**
     * Set to 5dp by the constructor, but setPageCount sets it to 2dp, and that value stays for
     * later buildIndicators calls.
     */
    private int dotMargin;

    public IndicatorView(@NonNull Context context) {
        this(context, null);
    }

    public IndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        radioGroup = findView(R.id.rg_dot_parent);
        dotMargin = AppUtils.dpToPx(context, 5);
    }

    /**
     * An index out of range gets null from getChildAt, so nothing is checked.
     */
    private void checkItem(int index) throws Exception {
        CheckBox checkButton = (CheckBox) radioGroup.getChildAt(index);
        if (checkButton != null) {
            checkButton.setChecked(true);
        }
    }

    public void setIndex(int index) {
        // Out-of-range indexes are ignored and leave index unchanged; every dot is set explicitly
        // because RadioGroup's own exclusivity covers RadioButtons, not CheckBoxes.
        if (index <= radioGroup.getChildCount() - 1 && index >= 0) {
            this.index = index;
            try {
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    View child = radioGroup.getChildAt(i);
                    if (child instanceof CheckBox) {
                        ((CheckBox) child).setChecked(i == index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_page_indicator;
    }

    public void setPageCount(int pageCount, int checkedIndex) {
        radioGroup.removeAllViews();
        dotMargin = AppUtils.dpToPx(getContext(), 2);
        // A single page shows no dot; zero or negative counts also leave the group empty, since
        // the loop adds nothing.
        if (pageCount == 1) {
            return;
        }
        for (int i = 0; i < pageCount; i++) {
            // Inflated without a parent, so the layout params are built here rather than taken
            // from the layout root.
            CheckBox checkBox = (CheckBox) LayoutInflater.from(getContext()).
                    inflate(R.layout.view_item_red, null);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(dotMargin, 0, dotMargin, 0);
            radioGroup.addView(checkBox, lp);
        }
        try {
            checkItem(checkedIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPageCountWithLayout(@LayoutRes int layout, int pageCount) {
        buildIndicators(layout, pageCount, 0);
    }

    public void clearIndicators() {
        radioGroup.removeAllViews();
    }

    public void setPageCountOnly(int pageCount) {
        setPageCount(pageCount, 0);
    }

    public void setDotCountAndIndex(int dotCount, int checkedIndex) {
        // Uses the view_item_dot layout, whereas setPageCount uses view_item_red and also changes
        // dotMargin.
        buildIndicators(R.layout.view_item_dot, dotCount, checkedIndex);
    }

    public void setDotCount(int dotCount) {
        setDotCountAndIndex(dotCount, 0);
    }

    public void buildIndicators(@LayoutRes int layout, int pageCount, int checkedIndex) {
        radioGroup.removeAllViews();
        // Unlike setPageCount, any count of one or less returns here.
        if (pageCount <= 1) {
            return;
        }
        for (int i = 0; i < pageCount; i++) {
            CheckBox checkBox = (CheckBox) LayoutInflater.from(getContext()).
                    inflate(layout, null);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(dotMargin, 0, dotMargin, 0);
            radioGroup.addView(checkBox, lp);
        }
        try {
            checkItem(checkedIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
