/*
 * Year, month and day-of-month wheels kept consistent with each other: a year change limits the
 * months (when cutOut is on and the year equals the picker's current year) and rebuilds the days,
 * and a month change rebuilds the days for the selected year. The selection is read back as a
 * yyyy-MM-dd string or as epoch milliseconds, and setDate moves the wheels to given values.
 */
package com.ixrivex.common_data.view.chooser;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.chooser.dialog.DatePickerDialog;
import com.ixrivex.common_data.view.chooser.date.DayOfMonthPickerView;
import com.ixrivex.common_data.view.chooser.date.MonthPickerView;
import com.ixrivex.common_data.view.chooser.date.YearPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/*
*   年月日 选择器
* */
public class FullDatePickerView extends BaseView implements DatePickerDialog.DateProvider {

    private YearPickerView yearPicker;
    private MonthPickerView monthPicker;
    private DayOfMonthPickerView dayPicker;
    /**
     * Stays true unless the boolean constructor or setCutOut changes it; read only when the year
     * changes.
     */
    private boolean cutOut = true;

    public FullDatePickerView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Sets cutOut before initPickers so the year listener sees the final value.
     */
    public FullDatePickerView(@NonNull Context context, boolean cutOut) {
        super(context);
        this.cutOut = cutOut;
        initPickers();
    }

    public FullDatePickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPickers();
    }

    private void onMonthChanged(Integer data, int position) {
        dayPicker.populateDaysInMonth(yearPicker.getCurrentItem(), data);
    }

    private void onYearChanged(Integer data, int position) {
        if (cutOut) {
            // Unboxes data to compare by value with the current year.
            monthPicker.setUpToCurrent(data == yearPicker.getCurrentYear());
        } else {
            monthPicker.setUpToCurrent(false);
        }
        dayPicker.populateDaysInMonth(data, monthPicker.getCurrentItem());
    }

    /**
     * Both constructors call this after super, once the layout views can be found.
     */
    private void initPickers() {
        yearPicker = (YearPickerView) findView(R.id.year_picker);
        monthPicker = (MonthPickerView) findView(R.id.month_picker);
        dayPicker = (DayOfMonthPickerView) findView(R.id.day_month_picker);
        yearPicker.setOnWheelChangeListener((data, position) -> onYearChanged(data, position));
        monthPicker.setOnWheelChangeListener((data, position) -> onMonthChanged(data, position));
        dayPicker.setOnWheelChangeListener((data, position) -> {

        });
    }

    @Override
    public String getDate() {
        // Month 3 and day 7 become "03" and "07", so the result reads year-03-07.
        return "" + yearPicker.getCurrentItem() + "-" + String.format("%02d",monthPicker.getCurrentItem()) + "-" + String.format("%02d",dayPicker.getCurrentItem());
    }
    public long getDateMill(){
        // Parses in the formatter's default time zone, so the result is local midnight of the
        // selected day; -1 is returned on a parse failure.
        SimpleDateFormat sformat = (SimpleDateFormat) SimpleDateFormat.getInstance();
        sformat.applyPattern("yyyy-MM-dd");
        try {
            return sformat.parse(getDate()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }
    public int getDay() {
        return dayPicker.getCurrentItem();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_full_date_picker;
    }

    public int getMonth() {
        return monthPicker.getCurrentItem();
    }

    public int getYear() {
        return yearPicker.getCurrentItem();
    }

    public YearPickerView getYearPickerView() {
        return yearPicker;
    }

    public void setDate(int year, int month, int day) {
        try {
            // A year missing from the list falls back to the first entry.
            int indexOf = yearPicker.getDataList().indexOf(year);
            if (indexOf == -1) {
                indexOf = 0;
            }
            yearPicker.setCurrentPosition(indexOf);
            // Month and day are 1-based; 0 leaves that wheel where it is.
            if (month != 0) {
                monthPicker.setCurrentPosition(month-1);
            }
            if (day != 0) {
                dayPicker.setCurrentPosition(day-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCutOut(boolean cutOut) {
        this.cutOut = cutOut;
        // Clears the month limit now; the new flag applies on the next year change.
        if (monthPicker != null) {
            monthPicker.setUpToCurrent(false);
        }
    }

    public void setDayVis(int vis) {
        dayPicker.setVisibility(vis);
    }
}
