/*
 * AppCompatTextView whose background can be loaded from an image URL. setBg passes the URL to
 * ImageUtilsKt.asDotNineDrawable, which delivers a drawable to applyBackground.
 */
package com.lordalix.cn.net.msg.view;

import com.ixrivex.common_data.ext_kt.ImageUtilsKt;
import kotlin.Unit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;


public class TextViewWithBg extends AppCompatTextView {
    public TextViewWithBg(@NonNull Context context) {
        super(context);
    }

    public TextViewWithBg(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithBg(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Typed as returning Unit to match the Kotlin function parameter; the returned value is null.
     */
    private Unit applyBackground(Drawable bg) {
        setBackground(bg);
        return null;
    }

    public void setBg(String url) {
        // The text keeps its current background until the helper calls back with a drawable.
        ImageUtilsKt.asDotNineDrawable(url, this::applyBackground);
    }
}
