/*
 * Builds a year list whose window starts yearSpan years before the current year and ends either 18
 * years before it (birthday mode, the default) or at the current year plus yearOffset. sortType
 * picks ascending or descending order. Only the constructor and setIsBirthday rebuild the list.
 * setYearRange and setSortType just store values, so they apply at the next setIsBirthday call.
 */
package com.ixrivex.common_data.view.chooser.date;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.chooser.BasePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YearPickerView extends BasePickerView<Integer> {
    /**
     * The constructor's rebuild overwrites this, so afterwards it holds the calendar year of the
     * latest rebuild.
     */
    private int currentYear = -1;
    private int endYear;
    private boolean isBirthday = true;
    private int minYear = 1900;
    private boolean sortType = false;
    private List<Integer> years;
    private int yearOffset = 0;
    private int yearSpan = 100;

    public YearPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        populateYears();
    }

    private void populateYears() {
        if (this.years == null) {
            this.years = new ArrayList();
        }
        this.years.clear();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        this.currentYear = year;
        this.minYear = year - this.yearSpan;
        // Birthday mode ends the range 18 years before the current year.
        if (this.isBirthday) {
            year -= 18;
        } else {
            year += this.yearOffset;
        }
        this.endYear = year;
        // The two orders use different bounds: ascending includes minYear, descending stops above
        // it. For current year Y with the defaults, ascending runs Y-100 to Y-18, while descending
        // runs Y-18 down to Y-99.
        if (this.sortType) {
            for (int year2 = this.minYear; year2 <= this.endYear; year2++) {
                this.years.add(year2);
            }
        } else {
            int i = this.endYear;
            while (i > this.minYear) {
                this.years.add(i);
                i--;
            }
        }
        setDataList(this.years);
    }

    /**
     * Only stores values; call before setIsBirthday for them to apply. yearOffset matters only
     * when birthday mode is off.
     */
    public void setYearRange(int yearSpan, int yearOffset) {
        this.yearSpan = yearSpan;
        this.yearOffset = yearOffset;
    }

    public int getCurrentYear() {
        return this.currentYear;
    }

    public void setIsBirthday(boolean isBirthday) {
        this.isBirthday = isBirthday;
        populateYears();
    }

    public void setSortType(boolean sortType) {
        this.sortType = sortType;
    }
}
