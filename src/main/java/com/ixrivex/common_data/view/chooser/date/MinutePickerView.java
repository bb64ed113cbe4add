/*
 * Shows minutes in fixed 15-minute steps as zero-padded two-digit strings, built once in the
 * constructor.
 */
package com.ixrivex.common_data.view.chooser.date;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.chooser.BasePickerView;

import java.util.ArrayList;

public class MinutePickerView extends BasePickerView<String> {
    private static final int MAX_MINUTE = 60;
    private static final int STEP_MINUTES = 15;
    private int startMinute;

    public MinutePickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // startMinute is read only by the loop below. A start of 20 would give "20", "35" and
        // "50".
        this.startMinute = 0;
        ArrayList minutes = new ArrayList();
        // Produces "00", "15", "30", "45".
        for (int min = this.startMinute; min < MAX_MINUTE; min += STEP_MINUTES) {
            minutes.add(String.format("%02d", Integer.valueOf(min)));
        }
        setDataList(minutes);
    }
}
