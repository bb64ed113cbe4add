/*
 * Offers three entries, today, tomorrow and the day after, each pairing a display label with a
 * timestamp. The constructor takes the current time and steps it forward one day at a time,
 * storing each step as a DayItem. The picker shows an item's label through toString, and
 * getDateText turns its timestamp into a yyyy-MM-dd string. Timestamps keep the current time of
 * day, not midnight.
 */
package com.ixrivex.common_data.view.chooser.date;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.chooser.BasePickerView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

public class DayPickerView extends BasePickerView<DayPickerView.DayItem> {
    /**
     * Each *_LABEL_KEY is the label of the item at list position *_OFFSET.
     */
    public static final String DAY_AFTER_LABEL_KEY = "后天";
    public static final int DAY_AFTER_OFFSET = 2;
    public static final int TODAY_OFFSET = 0;
    public static final String TODAY_LABEL_KEY = "今天";
    public static final int TOMORROW_OFFSET = 1;
    public static final String TOMORROW_LABEL_KEY = "明天";

    /**
     * Non-static inner class, so each item holds a reference to its enclosing picker view. Label
     * and time stay mutable through the setters.
     */
    public class DayItem {
        private String label;
        private long timeMillis;

        public DayItem(String label, long timeMillis) {
            this.label = label;
            this.timeMillis = timeMillis;
        }

        @Override
        @NonNull
        public String toString() {
            return this.label;
        }

        public String getLabel() {
            return this.label;
        }

        public String getDateText() {
            // A new formatter is made on each call, so no SimpleDateFormat state is shared between
            // calls. The pattern is fixed to yyyy-MM-dd, and the default time zone applies.
            SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
            sdf.applyPattern("yyyy-MM-dd");
            return sdf.format(Long.valueOf(this.timeMillis));
        }

        public long getTimeMillis() {
            return this.timeMillis;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setTimeMillis(long timeMillis) {
            this.timeMillis = timeMillis;
        }
    }

    public DayPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // SparseArray keys equal the offsets, so reading back keys 0, 1 and 2 fixes the list
        // order.
        SparseArray<DayItem> sa = new SparseArray<>();
        Calendar instance = Calendar.getInstance();
        // Field 5 is Calendar.DAY_OF_MONTH. Adding 0 keeps the current time, and each later add of
        // 1 moves one day ahead, rolling over month and year ends.
        instance.add(5, 0);
        sa.append(0, new DayItem(TODAY_LABEL_KEY, instance.getTimeInMillis()));
        instance.add(5, 1);
        sa.append(1, new DayItem(TOMORROW_LABEL_KEY, instance.getTimeInMillis()));
        instance.add(5, 1);
        sa.append(2, new DayItem(DAY_AFTER_LABEL_KEY, instance.getTimeInMillis()));
        setDataList(Arrays.asList(new DayItem[]{sa.get(0), sa.get(1), sa.get(2)}));
    }
}
