/*
 * Sizes a FrameLayout so its height comes from whatever width the parent offers: height = width ×
 * ratio + offset. Both values are read once from styled attributes in the constructor and stay
 * fixed.
 */
package com.lordalix.cn.ViewUtile;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lordalix.cn.R;

public class MyFrameLayout2 extends FrameLayout {

    /**
     * Multiplier from styleable index 1, default 1, so with no attributes the layout is square.
     */
    private final float widthRatio;
    /**
     * Pixel dimension from styleable index 0, default 0, added after the multiplication.
     */
    private final float widthOffset;

    public MyFrameLayout2(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // the height follows the measured width
        int height = (int) (width * widthRatio + widthOffset);
        // EXACTLY replaces the parent's height spec, so children are measured against the derived
        // height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public MyFrameLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFrameLayout2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyFrameLayout2);
        widthRatio = typedArray.getFloat(1, 1f);
        widthOffset = typedArray.getDimension(0, 0f);
        typedArray.recycle();
    }
}
