/*
 * Fills a picker with the day numbers 1 to N of a year and month, where N stops at today's day in
 * the current month. The constructor records the current year, the month as 1 to 12, and the day
 * once, and both populate methods compare against those values. A view kept past midnight
 * therefore still stops at the earlier day.
 */
package com.ixrivex.common_data.view.chooser.date;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.chooser.BasePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DayOfMonthPickerView extends BasePickerView<Integer> {
    private Calendar calendar;
    private int currentDay;
    private int currentMonth;
    private int currentYear;
    /**
     * One list instance is cleared, refilled and passed to setDataList on every populate call.
     */
    private List<Integer> days = new ArrayList();

    public DayOfMonthPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Calendar instance = Calendar.getInstance();
        this.calendar = instance;
        int i = instance.get(Calendar.YEAR);
        this.currentYear = i;
        this.currentMonth = this.calendar.get(Calendar.MONTH) + 1;
        this.currentDay = this.calendar.get(Calendar.DAY_OF_MONTH);
        // Loads month 2 of the current year through populateDays. This yields 1 to 31, or 1 to
        // today's day when the current month is February.
        populateDays(i, 2);
    }

    /**
     * The count is a fixed 31, or today's day for the current month. The calendar fields set below
     * are not read when the list is built.
     */
    public void populateDays(int year, int month) {
        this.days.clear();
        this.calendar.clear();
        this.calendar.set(Calendar.YEAR, year);
        this.calendar.set(Calendar.MONTH, month - 1);
        // The current month is capped at today.
        int maxDay = year == this.currentYear && month == this.currentMonth ? this.currentDay : 31;
        for (int day = 1; day <= maxDay; day++) {
            this.days.add(day);
        }
        setDataList(this.days);
        clampCurrentPosition();
    }

    public void populateDaysInMonth(int year, @IntRange(from = 1, to = 12) int month) {
        this.days.clear();
        this.calendar.clear();
        this.calendar.set(Calendar.YEAR, year);
        this.calendar.set(Calendar.MONTH, month - 1);
        // month is 1 to 12, hence month - 1 for Calendar. calendar.clear() leaves the other fields
        // at their defaults, so getActualMaximum gives the month's real length: year 2024, month 2
        // gives 29.
        int maxDay = year == this.currentYear && month == this.currentMonth ? this.currentDay : this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= maxDay; i++) {
            this.days.add(i);
        }
        setDataList(this.days);
        clampCurrentPosition();
    }
}
