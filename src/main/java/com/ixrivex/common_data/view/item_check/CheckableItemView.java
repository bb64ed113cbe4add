/*
 * Adds a checked flag to a BaseView subclass and exposes it both through the Checkable interface
 * and through the view's drawable state, so state-list drawables can react to it. setChecked
 * stores the flag, then makes the framework rebuild the drawable state, which runs
 * onCreateDrawableState. toggle flips the flag and goes through setChecked, so both paths refresh
 * the same way.
 */
package com.ixrivex.common_data.view.item_check;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.BaseView;

public abstract class CheckableItemView extends BaseView implements Checkable {
    /**
     * One-entry state array that is merged into the drawable state while checked; subclasses can
     * match against it.
     */
    public static final int[] STATE_CHECKED_SET = {android.R.attr.state_checked};

    private boolean checked = false;

    public CheckableItemView(@NonNull Context context) {
        this(context, null);
    }

    public CheckableItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks the parent for one extra slot because mergeDrawableStates writes into the unused
        // tail of the array, and STATE_CHECKED_SET adds one entry.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, STATE_CHECKED_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // refreshDrawableState makes the framework call onCreateDrawableState again, so the new
        // flag reaches the drawables.
        refreshDrawableState();
        invalidate();
    }

    @Override
    public void toggle() {
        checked = !checked;
        setChecked(checked);
    }
}
