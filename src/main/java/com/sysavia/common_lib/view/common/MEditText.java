/*
 * An edit text that moves the cursor to a set end position whenever a selection falls inside a
 * configured range, and writes each selection change to the log file.
 */
package com.sysavia.common_lib.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.ixrivex.common_data.utils.Logger;

public class MEditText extends AppCompatEditText {

    /**
     * Both stay 0 until setSelectionRange is called, so by default only a caret at position 0
     * matches.
     */
    private int minSelection, maxSelection;

    private final String tag = "MEditText";

    public MEditText(@NonNull Context context) {
        super(context);
    }

    public MEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSelectionRange(int min, int max) {
        this.minSelection = min;
        this.maxSelection = max;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Logger.logFile(tag, "onSelectionChanged: " + selStart + " - " + selEnd);
        // Example: with range 2 to 5, selecting 3 to 4 moves the cursor to 5, while 1 to 4 is left
        // alone. If maxSelection is beyond the text length, setSelection throws; the exception is
        // logged as a warning.
        if (selStart >= minSelection && selEnd <= maxSelection) {
            try {
                setSelection(maxSelection);
            } catch (Exception e) {
                Logger.logWarn(tag, "onSelectionChanged: ", e);
            }
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }
}
