/*
 * Combines day, hour and minute wheels from the layout into one picker and formats their selection
 * as a date-time string for DatePickerDialog. Moving the day wheel reloads the hour list, passing
 * whether the first day entry is selected and the last hour position chosen, which onHourChanged
 * keeps in selectedHour.
 */
package com.ixrivex.common_data.view.chooser;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.chooser.dialog.DatePickerDialog;
import com.ixrivex.common_data.view.chooser.date.DayPickerView;
import com.ixrivex.common_data.view.chooser.date.HourPickerView;
import com.ixrivex.common_data.view.chooser.date.MinutePickerView;

/*
    日期、时、分 选择器
 */
public class DatePickerView extends BaseView implements DatePickerDialog.DateProvider {
    private int selectedHour = 0;
    /**
     * Field initializers run after the BaseView constructor returns, so these lookups rely on the
     * views being findable by then.
     */
    private final DayPickerView dayPicker = (DayPickerView) findView(R.id.picker_day);
    private final HourPickerView hourPicker = (HourPickerView) findView(R.id.picker_hour);
    private final MinutePickerView minutePicker = (MinutePickerView) findView(R.id.picker_minute);
    public DatePickerView(@NonNull Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        dayPicker.setOnWheelChangeListener((data, position) -> onDayChanged(data, position));
        hourPicker.setOnWheelChangeListener((data, position) -> onHourChanged(data, position));
        minutePicker.setOnWheelChangeListener((data, position) ->{

        });
        hourPicker.scrollToPosition(0, false);
    }
    private void onDayChanged(DayPickerView.DayItem dayItem, int position) {
        // position 0 is the first day entry; selectedHour lets the reloaded hour wheel keep the
        // previous hour choice.
        hourPicker.loadHours(position == 0, selectedHour);
    }

    private void onHourChanged(String data, int position) {
        selectedHour = position;
    }
    /**
     * Concatenates the three items' string forms with no separators.
     */
    public String getCurrentTime(){
        return dayPicker.getCurrentItem()+hourPicker.getCurrentItem()+minutePicker.getCurrentItem();
    }

    @Override
    public String getDate() {
        String hour = hourPicker.getCurrentItem();
        String minute = minutePicker.getCurrentItem();
        try {
            // Pads single-digit values, so hour "7" and minute "5" become "07:05".
            if (hour.length() == 1) {
                hour = "0" + hour;
            }
            if (minute.length() == 1) {
                minute = "0" + minute;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Result is the day's date text, a space, then the padded hour and minute joined by a
        // colon.
        return dayPicker.getCurrentItem().getDateText() + " " + hour + ":" + minute;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_date_picker;
    }
}
