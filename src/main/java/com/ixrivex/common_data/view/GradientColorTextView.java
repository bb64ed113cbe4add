/*
 * Draws its text with a two-color linear gradient whose color resources come from XML, running
 * horizontally or vertically.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.sysavia.common_lib.R;

/**
 * <p>
 * 渐变的文字
 * ------------------------------
 */
public class GradientColorTextView extends AppCompatTextView {

    //----- userApi
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    private int orientation = ORIENTATION_HORIZONTAL;
    /**
     * These are resource ids, not colors. Both must be non-zero, or no gradient is built and the
     * text keeps its plain color.
     */
    private int startColorRes;
    private int endColorRes;

    private LinearGradient gradient;

    public GradientColorTextView(Context context) {
        super(context);
    }

    public GradientColorTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.GradientColorTextView);
        startColorRes = typedArray.getResourceId(
                R.styleable.GradientColorTextView_gradient_start_color, 0);
        endColorRes = typedArray.getResourceId(R.styleable.GradientColorTextView_gradient_end_color, 0);
        orientation = typedArray.getInteger(R.styleable.GradientColorTextView_gradient_orientation, ORIENTATION_HORIZONTAL);
        typedArray.recycle();
    }

    /**
     * Builds the gradient once, on the first layout where both colors are set, and reuses it
     * afterward, so later size changes keep the first span. Horizontal gradients run from x 0 to
     * the measured width, for example 0 to 300 for a 300px view. Vertical gradients run from y 0
     * to the text size, and CLAMP paints everything past that with the end color.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (gradient == null && startColorRes != 0 && endColorRes != 0) {
            gradient = new LinearGradient(0, 0, (orientation == ORIENTATION_HORIZONTAL) ? getMeasuredWidth() : 0,
                    (orientation == ORIENTATION_VERTICAL) ? getPaint().getTextSize() : 0,
                    getResources().getColor(startColorRes), getResources().getColor(endColorRes),
                    Shader.TileMode.CLAMP);
        }
        getPaint().setShader(gradient);
        invalidate();
    }
}
