/*
 * LinearLayout that keeps a checked flag and reports it as the platform state_checked drawable
 * state, so state-list drawables can react to it. setChecked and toggle both rebuild the drawable
 * state right after changing the flag.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class StateLinearLayout extends LinearLayout implements Checkable {

    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked = false;

    public StateLinearLayout(Context context) {
        this(context, null);
    }

    public StateLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean isChecked() {
        return checked;
    }

    @Override public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that the checked state can be merged in.
        final int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            LinearLayout.mergeDrawableStates(states, CHECKED_STATE_SET);
        }
        return states;
    }

    @Override public void setChecked(boolean checked) {
        this.checked = checked;
        refreshDrawableState();
    }

    @Override public void toggle() {
        // The flag is flipped in place, then its new value goes through setChecked to refresh the
        // drawable state.
        setChecked(checked ^= true);

    }
}
