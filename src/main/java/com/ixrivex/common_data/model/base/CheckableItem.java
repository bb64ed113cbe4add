package com.ixrivex.common_data.model.base;

import android.widget.Checkable;

/**
 * A list item that remembers whether it is the checked one, for the select helpers.
 */
public class CheckableItem implements Checkable {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void toggle() {
        checked = !checked;
    }
}
