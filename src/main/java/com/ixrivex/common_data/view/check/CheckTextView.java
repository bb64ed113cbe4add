/*
 * A text view that implements Checkable by holding a flag and adding state_checked to its drawable
 * state, so state-list backgrounds and colors follow it. setChecked stores the flag and calls
 * refreshDrawableState, which rebuilds the state through onCreateDrawableState.
 */
package com.ixrivex.common_data.view.check;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixrivex.common_data.utils.Logger;

/**
 * 可选中的TextView，选中时在drawable状态中加入state_checked
 */
public class CheckTextView extends AppCompatTextView implements Checkable {
    private static final String TAG = "MTextView";
	/**
	 * 定义一个TextView选中时的状态
	 */
	public final static int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	private boolean checked = false;

	public CheckTextView(Context context) {
		super(context);
	}

	public CheckTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isChecked() {
		return this.checked;
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved for the checked state that may be merged in.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			TextView.mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
		refreshDrawableState();
	}

	public void toggle() {
        Logger.logFile(TAG,"toggle() called");
		setChecked(!checked);
	}
}
