/*
 * Provides a ViewPager whose constructors chain to the two-argument form and whose measuring
 * passes straight to ViewPager's own onMeasure.
 */
package com.lordalix.cn.ViewUtile;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class MyViewPager3 extends ViewPager {

    public MyViewPager3(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public MyViewPager3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
