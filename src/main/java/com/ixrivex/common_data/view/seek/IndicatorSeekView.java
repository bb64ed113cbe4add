/*
 * Supplies only the view_indicator_seek layout to BaseView; it adds no behaviour of its own.
 */
package com.ixrivex.common_data.view.seek;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.BaseView;

public class IndicatorSeekView extends BaseView {
    public IndicatorSeekView(@NonNull Context context) {
        this(context, null);
    }

    public IndicatorSeekView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return com.sysavia.common_lib.R.layout.view_indicator_seek;
    }
}
