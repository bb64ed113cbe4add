/*
 * Wheel picker base that shows the selected item in white with no curtain, and can pull an
 * out-of-range position back to the last item after the data list shrinks.
 */
package com.ixrivex.common_data.view.chooser;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class BasePickerView<T> extends WheelPicker<T> {

    public BasePickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setSelectedItemTextColor(Color.WHITE);
        setShowCurtain(false);
    }

    public void clampCurrentPosition() {
        int index = getCurrentPosition();
        int max = getDataList().size() - 1;

        // E.g. position 5 with a 3-item list becomes 2; otherwise the current position is set
        // again unchanged.
        if (index > max) {
            setCurrentPosition(max);
        } else {
            setCurrentPosition(index);
        }
    }

}
