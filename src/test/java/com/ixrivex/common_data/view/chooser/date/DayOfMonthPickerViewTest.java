/*
 * Fills DayOfMonthPickerView with the days of a given year and month and checks that the selected
 * day is clamped to the new month's last day and reported through the wheel listener.
 */
package com.ixrivex.common_data.view.chooser.date;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DayOfMonthPickerViewTest {

    @Test
    public void daysFollowTheMonthAndTheSelectionStaysInside() {
        DayOfMonthPickerView picker = new DayOfMonthPickerView(RuntimeEnvironment.getApplication(), null);
        List<Integer> picked = new ArrayList<>();
        picker.setOnWheelChangeListener((day, position) -> picked.add(day));

        // Months are numbered from 1, so (2020, 1) is January with 31 days.
        picker.populateDaysInMonth(2020, 1);
        assertEquals(31, picker.getDataList().size());
        // Positions count from 0, so position 30 is day 31.
        picker.setCurrentPosition(30);
        assertEquals(Integer.valueOf(31), picker.getCurrentItem());

        // February of a leap year: the 31st no longer exists, so the last day is picked.
        picker.populateDaysInMonth(2020, 2);
        assertEquals(29, picker.getDataList().size());
        assertEquals(Integer.valueOf(29), picker.getCurrentItem());
        assertEquals(Integer.valueOf(29), picked.get(picked.size() - 1));

        // 2021 is not a leap year: 28 days, and the selection falls from 29 to 28.
        picker.populateDaysInMonth(2021, 2);
        assertEquals(28, picker.getDataList().size());
        assertEquals(Integer.valueOf(28), picker.getCurrentItem());
    }
}
