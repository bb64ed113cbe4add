/*
 * Lists hours as strings up to "23" and selects one, starting either at the current hour or at 0.
 */
package com.ixrivex.common_data.view.chooser.date;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.chooser.BasePickerView;

import java.util.ArrayList;
import java.util.Calendar;

public class HourPickerView extends BasePickerView<String> {
    private ArrayList<String> hours = new ArrayList<>();

    public HourPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadHours(true, 0);
    }

    /**
     * Positions are list indexes, not hour values. With fromCurrentHour the list starts at the
     * current hour, index 0 is selected and defaultHour is ignored. Otherwise minHour is 0, so
     * index 0 is chosen only when defaultHour is 0 or negative; defaultHour 9 selects "9".
     */
    public void loadHours(boolean fromCurrentHour, int defaultHour) {
        this.hours.clear();
        int minHour = 0;
        if (fromCurrentHour) {
            minHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            defaultHour = 0;
        }
        for (int hour = minHour; hour < 24; hour++) {
            this.hours.add(String.valueOf(hour));
        }
        setDataList(this.hours);
        int hour2 = defaultHour;
        if (minHour >= defaultHour && !fromCurrentHour) {
            hour2 = minHour;
        }
        setCurrentPosition(hour2);
    }
}
