// Stand-in for loper7 DateTimePicker (com.loper7.date_time_picker, JitPack only): a wheel date picker; here it
// shows its date (now, capped at the maximum) as text and has no wheels, so the date never changes and the change
// listener is never called.
package com.loper7.date_time_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DateTimePicker extends FrameLayout {

    private final TextView dateText;
    private long millisecond = System.currentTimeMillis();
    private Function1<? super Long, Unit> onDateTimeChangedListener;

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dateText = new TextView(context);
        dateText.setGravity(Gravity.CENTER);
        addView(dateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showDate();
    }

    /** Which columns to show (0 year, 1 month, 2 day, 3 hour, 4 minute, 5 second); all are shown as one text. */
    public void setDisplayType(int[] types) {
    }

    public void setMaxMillisecond(long maxMillisecond) {
        if (millisecond > maxMillisecond) {
            millisecond = maxMillisecond;
            showDate();
        }
    }

    public void setOnDateTimeChangedListener(Function1<? super Long, Unit> listener) {
        this.onDateTimeChangedListener = listener;
    }

    private void showDate() {
        dateText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millisecond)));
    }
}
