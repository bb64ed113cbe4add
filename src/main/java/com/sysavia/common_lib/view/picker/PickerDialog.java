/*
 * A bottom dialog that builds picker columns on the fly from a tree of PickerItems. showColumn
 * adds a column for a list and then recurses into the first item's children, so opening fills a
 * chain down the first branch. Picking an item in a column removes every column to its right and
 * rebuilds them from that item's children. Confirm reads the last column's selection, passes the
 * column list to whichever listeners are set, and dismisses the dialog.
 */
package com.sysavia.common_lib.view.picker;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sysavia.common_lib.view.loopview.MLoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom picker over nested PickerItems: the first column lists the given items, and each further
 * column lists the children of the item selected in the column before it. Confirming hands the
 * columns and the item selected in the last column to the listeners.
 */
public class PickerDialog extends DialogFragment {

    public interface PickedListener {
        void onPicked(ArrayList<MLoopView> loopViews, @Nullable MLoopView.Item item);
    }

    public static abstract class OptionsListener {
        public abstract void onSelected(ArrayList<MLoopView> optionColumnList, @Nullable MLoopView.OptionItem lastColumnItem);
    }

    /**
     * setItems replaces null with an empty list, so this is never null.
     */
    private List<? extends PickerItem> items = new ArrayList<>();
    /**
     * The columns from left to right, in the same order as their views in columnLayout; getColumns
     * and the listeners receive this list itself, not a copy.
     */
    private final ArrayList<MLoopView> columns = new ArrayList<>();
    private LinearLayout columnLayout;
    private PickedListener pickedListener;
    private OptionsListener optionsListener;

    /** Starts a new pick: drops the items and columns of an earlier one. */
    public void prepare() {
        items = new ArrayList<>();
        columns.clear();
    }

    public void setItems(List<? extends PickerItem> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void setData(List<? extends PickerItem> items) {
        setItems(items);
    }

    public void setPickedListener(PickedListener pickedListener) {
        this.pickedListener = pickedListener;
    }

    public void setOptionsListener(OptionsListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    public ArrayList<MLoopView> getColumns() {
        return columns;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(requireContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = createButton("取消");
        cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        TextView confirm = createButton("确定");
        confirm.setOnClickListener(v -> confirm());
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        columnLayout = new LinearLayout(requireContext());
        columnLayout.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(columnLayout);
        // Building starts with no columns, so showColumn(0, ...) creates the whole chain inside
        // the new columnLayout.
        columns.clear();
        // For items [A(children [A1, A2]), B], this builds a column with A and B, then a column
        // with A1 and A2; an empty root list shows no column at all.
        showColumn(0, items);
        return root;
    }

    private TextView createButton(String text) {
        TextView button = new TextView(requireContext());
        button.setText(text);
        button.setTextColor(Color.BLACK);
        button.setGravity(Gravity.CENTER);
        // Converts 12dp to pixels, for example 36px at density 3; the cast drops any fraction.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /** Shows list in column index and drops the columns after it; children follow recursively. */
    private void showColumn(int index, @Nullable List<? extends PickerItem> list) {
        // Trimming from the end keeps columns.get(k) aligned with column k; for example, with
        // three columns and index 1, columns 2 and 1 are removed and the new column becomes column
        // 1.
        while (columns.size() > index) {
            MLoopView removed = columns.remove(columns.size() - 1);
            columnLayout.removeView(removed);
        }
        // A null or empty child list ends the chain here, so the column count equals index.
        if (list == null || list.isEmpty()) {
            return;
        }
        MLoopView column = new MLoopView(requireContext());
        column.setItems(list);
        // The listener captures this column's list and index, so a later pick rebuilds only the
        // columns after it; MLoopView reports only changed selections, so picking the same item
        // again rebuilds nothing.
        column.setOnItemSelectedListener((view, selected) -> showColumn(index + 1, list.get(selected).getChildList()));
        columns.add(column);
        columnLayout.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // A new column always shows item 0 first, because setItems resets its selection, so item
        // 0's children fill the next column.
        showColumn(index + 1, list.get(0).getChildList());
    }

    private void confirm() {
        // With no columns the listeners get null; otherwise they get the last column's selected
        // item, which showColumn guarantees comes from a non-empty list.
        MLoopView.LoopItem last = columns.isEmpty() ? null : columns.get(columns.size() - 1).getSelectOriginTitle();
        if (pickedListener != null) {
            pickedListener.onPicked(columns, last);
        }
        if (optionsListener != null) {
            optionsListener.onSelected(columns, last);
        }
        // Runs after both listeners; allowing state loss keeps a confirm that comes after the
        // state is saved from throwing.
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // The window is available once the dialog has started; it gets a transparent
            // background so only the white root shows, full width, content height, and is pinned
            // to the bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
