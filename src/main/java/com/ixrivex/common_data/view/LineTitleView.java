/*
 * Draws a title between two line views, with both lines and the title text in one color read from
 * XML, which defaults to main_color.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;

public class LineTitleView extends BaseView {
    private final View topLine;
    private final View bottomLine;
    private final TextView titleView;

    public LineTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineTitleView);
        String title = ta.getString(R.styleable.LineTitleView_line_title);
        int lineColor = ta.getColor(R.styleable.LineTitleView_line_content_color, getResources().getColor(R.color.main_color));
        // Read in pixels, so it is applied with COMPLEX_UNIT_PX; 0 means the attribute was absent
        // and keeps the layout's size.
        float textSize = ta.getDimensionPixelSize(R.styleable.LineTitleView_line_title_size, 0);
        ta.recycle();

        topLine = findView(R.id.v_line_1);
        bottomLine = findView(R.id.v_line_2);

        titleView = findView(R.id.tv_title);

        if (textSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        applyTitleAndColor(title, lineColor);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_line_title;
    }

    /**
     * color is a color value, not a resource id; both lines and the text take it together.
     */
    public void applyTitleAndColor(String title, @ColorInt int color) {
        topLine.setBackgroundColor(color);
        bottomLine.setBackgroundColor(color);
        titleView.setTextColor(color);
        titleView.setText(title);
    }

    /**
     * Changes the text only; the color set earlier stays.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
