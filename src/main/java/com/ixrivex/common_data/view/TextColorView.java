/*
 * A text view that paints a fill colour behind its text with 2dp rounded corners.
 * setBackgroundColor is redirected to that fill paint instead of the view background. The paint
 * starts transparent, so no fill shows until a colour is set.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixrivex.common_data.utils.AppUtils;

/**
 * 圆形背景 backgroundColor view
 **/
public class TextColorView extends AppCompatTextView {
    private Paint paint;
    private float cornerRadius = 10;

    public TextColorView(Context context) {
        this(context, null);
    }

    public TextColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = AppUtils.dpToPx(getContext(), 2);
        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The float-coordinate drawRoundRect needs API 21; older versions get square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, paint);
        } else {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        }
        // The fill is drawn first so the text lands on top of it.
        super.onDraw(canvas);
    }


    @Override
    public void setBackgroundColor(@ColorInt int color) {
        paint.setColor(color);
        invalidate();
    }
}
