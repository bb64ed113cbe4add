/*
 * Lists month numbers from 1 up to 12 or up to the current month. One list is reused, and the
 * selection is clamped after each reload.
 */
package com.ixrivex.common_data.view.chooser.date;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.chooser.BasePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthPickerView extends BasePickerView<Integer> {
    private static final int FIRST_MONTH = 1;
    private static final int MONTHS_IN_YEAR = 12;
    private List<Integer> months;

    public MonthPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (this.months == null) {
            this.months = new ArrayList();
        }
        setUpToCurrent(true);
    }

    private List<Integer> loadMonths(boolean fromCurrentMonth) {
        int endMonth = 12;
        if (fromCurrentMonth) {
            // Field 2 is Calendar.MONTH, which is zero-based, so adding 1 gives 1 to 12. In March
            // the list is 1, 2, 3.
            endMonth = Calendar.getInstance().get(2) + 1;
        }
        this.months.clear();
        for (int m = 1; m <= endMonth; m++) {
            this.months.add(Integer.valueOf(m));
        }
        return this.months;
    }

    /**
     * true limits the list to months up to the current one, and false gives all twelve. The same
     * list instance reaches setDataList every time.
     */
    public void setUpToCurrent(boolean upToCurrent) {
        setDataList(loadMonths(upToCurrent));
        clampCurrentPosition();
    }
}
