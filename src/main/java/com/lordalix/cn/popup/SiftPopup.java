/*
 * Shows a popup anchored to the bottom, filled with one single-choice grid per FilterGroup, and on
 * confirm reports the chosen FilterValue of each grid. buildFilterGroups adds a GridTitleView per
 * group to the container and preselects the value whose id matches the group's select id. Reset
 * clicks the first option of every grid. Confirm reads each grid's selected tag, stamps it with
 * the grid's value string as field name, hands the list to the SiftConfirmListener and dismisses
 * the popup. Touching outside also dismisses it.
 */
package com.lordalix.cn.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.ixrivex.common_data.helper.SingleChoiceHelper;
import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.GridTitleView;
import com.lordalix.cn.dialog.FullWidthPopup;
import com.lordalix.cn.model.user3.FilterOptions;
import com.lordalix.cn.R;

import java.util.ArrayList;
import java.util.List;

public class SiftPopup extends FullWidthPopup implements View.OnClickListener {

    /**
     * Holds the grids from buildFilterGroups; onClick walks its children and skips any child that
     * is not a GridTitleView.
     */
    private final LinearLayout optionsContainer;
    private final CommonButton resetButton, confirmButton;

    /**
     * One list object is reused across confirms, so a listener that keeps it will see it cleared
     * and refilled on the next confirm.
     */
    private List<FilterOptions.FilterGroup.FilterValue> selectedItems;

    private SiftConfirmListener siftListener;

    public SiftPopup(Context context) {
        super(context);
        optionsContainer = getContentView().findViewById(R.id.ll_container);
        resetButton = getContentView().findViewById(R.id.common_button_reset);
        confirmButton = getContentView().findViewById(R.id.common_button_affirm);
        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setOutSideDismiss(true);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_pop_sift);
    }

    /**
     * Appends to whatever grids are already in the container instead of replacing them, so calling
     * it twice shows every group twice.
     */
    public void buildFilterGroups(final List<FilterOptions.FilterGroup> filterGroups) {
        for (FilterOptions.FilterGroup group : filterGroups) {
            String title = group.getTitle();
            String fieldName = group.getName();
            int selectId = group.getSelectId();
            GridTitleView cellFormatAssistant = new GridTitleView.GridTitleBuilder(getContext())
                    .setColumn2(4)
                    .setRadioMode2(3)
                    .setTitleStyle(title, 14, ContextCompat.getColor(getContext(), R.color.color_333))
                    .setValueStr2(fieldName)
                    .setSize(80, 35)
                    .setClickOnly()
                    .setItemBackground(R.drawable.selector_filter_purple_bg)
                    .setItemFontColor(R.color.selector_radio_font_sift_pop_color)
                    .setLabelMaxLength2(5)
                    .setLabels(group.getValue())
                    .build();
            //select position
            int index = 0;
            // Finds the first value whose id equals the group's select id. For ids 5, 7, 9 and
            // select id 7, index becomes 1. If nothing matches, index stays 0 and the first option
            // is chosen.
            for (FilterOptions.FilterGroup.FilterValue value : group.getValue()) {
                if (value.getId() == selectId) {
                    index = group.getValue().indexOf(value);
                    break;
                }
            }
            // Selection is made by simulating a click on that child, so the grid's own click
            // handling records it.
            selectOption(cellFormatAssistant, index);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            optionsContainer.addView(cellFormatAssistant, layoutParams);
        }
    }

    public void setConfirmBackground(@DrawableRes int id) {
        confirmButton.setBackgroundId(id);
    }

    public void setResetBackground(@DrawableRes int id) {
        resetButton.setBackgroundId(id);
    }

    public void setSiftListener(SiftConfirmListener siftListener) {
        this.siftListener = siftListener;
    }

    private void selectOption(GridTitleView gridTitleView, int position) {
        // Empty grids are skipped; otherwise position must be a valid child index of the grid.
        if (gridTitleView.getGridLayoutChildCount() > 0) {
            gridTitleView.getChildView(position).performClick();
        }
    }


    /**
     * Creates the list on first use and empties it, so each confirm starts with no selections.
     */
    private List<FilterOptions.FilterGroup.FilterValue> resetSelectedItems() {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        selectedItems.clear();
        return selectedItems;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_button_reset) {
            // Reset only moves each grid back to its first option; it neither notifies the
            // listener nor dismisses the popup.
            for (int i = 0; i < optionsContainer.getChildCount(); i++) {
                View view = optionsContainer.getChildAt(i);
                if (view instanceof GridTitleView) {
                    GridTitleView gridTitleView = (GridTitleView) view;
                    selectOption(gridTitleView, 0);
                }
            }
        } else if (v.getId() == R.id.common_button_affirm) {
            selectedItems = resetSelectedItems();
            for (int i = 0; i < optionsContainer.getChildCount(); i++) {
                View view = optionsContainer.getChildAt(i);
                if (view instanceof GridTitleView) {
                    GridTitleView gridTitleView = (GridTitleView) view;
                    SingleChoiceHelper choiceHelper = gridTitleView.getRadioSelectHelper();
                    String fieldName = gridTitleView.getValueStr();
                    // A grid without a choice helper adds nothing, so the list can hold fewer
                    // entries than there are grids.
                    if (choiceHelper != null) {
                        FilterOptions.FilterGroup.FilterValue filterValue = choiceHelper.getSelectedTag(FilterOptions.FilterGroup.FilterValue.class);
                        filterValue.setFieldName(fieldName);//设置字段名称
                        selectedItems.add(filterValue);
                    }

                }
            }
            if (siftListener != null) {
                siftListener.onSiftConfirm(selectedItems);
            }
            // Dismisses only if the popup is still showing, and only after the listener has run.
            if (isShowing()) {
                dismiss();
            }
        }
    }

    public interface SiftConfirmListener {
        void onSiftConfirm(List<FilterOptions.FilterGroup.FilterValue> filterValues);
    }

}
