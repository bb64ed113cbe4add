/*
 * Keeps a list of selected items in step with each item's checked flag. Both toggle methods flip a
 * view's checked state, copy that state onto the item and then call updateSelection. A null view
 * or null item is ignored.
 */
package com.lordalix.cn.activity.room.helper;

import android.widget.Checkable;
import android.widget.CompoundButton;

import com.ixrivex.common_data.model.base.CheckableItem;

import java.util.ArrayList;

public class MultiSelectHelper<T extends CheckableItem> {
    private static final String TAG = "MultiSelectHelper";
    /**
     * Membership uses the item's equals, and updateSelection keeps each item in the list at most
     * once.
     */
    private final ArrayList<T> selected = new ArrayList<>();

    public ArrayList<T> getSelected() {
        // Returns the live list, not a copy.
        return selected;
    }

    public boolean isNoneSelected() {
        return selected.isEmpty();
    }


    public void toggleCheckable(Checkable checkedView, T item) {
        if (checkedView == null || item == null) return;
        checkedView.setChecked(!checkedView.isChecked());
        item.setChecked(checkedView.isChecked());
        updateSelection(item);

    }

    public void toggleButton(CompoundButton compoundButton, T item) {
        if (compoundButton == null || item == null) return;
        compoundButton.setChecked(!compoundButton.isChecked());
        item.setChecked(compoundButton.isChecked());
        // The tagged item lets later code get it back from the button itself.
        compoundButton.setTag(item);
        updateSelection(item);
    }

    public void clearSelection() {
        // Empties the list only; items keep their checked flag, so a later updateSelection on a
        // still-checked item adds it again.
        selected.clear();
    }

    /**
     * Reconciles list membership with the item's flag. A checked item that is not listed is added,
     * and an unchecked listed item is removed. A checked item already listed is not added twice,
     * and an unchecked unlisted item is ignored.
     */
    public void updateSelection(T item) {
        if (item == null) return;
        if (selected.contains(item)) {
            if (!item.isChecked())
                selected.remove(item);
        } else {
            if (item.isChecked())
                selected.add(item);
        }
    }
}
