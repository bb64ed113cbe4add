/*
 * FrameLayout whose background can be set from an image URL. setBg hands the URL to
 * ImageUtilsKt.asDotNineDrawable, and the drawable it produces is applied through a callback.
 */
package com.lordalix.cn.net.msg.view;

import com.ixrivex.common_data.ext_kt.ImageUtilsKt;
import kotlin.Unit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public class FrameLayoutWithBg extends FrameLayout {

    public FrameLayoutWithBg(@NonNull Context context) {
        super(context);
    }

    public FrameLayoutWithBg(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutWithBg(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns Unit so the method reference fits the Kotlin function type the helper takes.
     */
    private Unit applyBackground(Drawable bg) {
        setBackground(bg);
        return null;
    }

    public void setBg(String url) {
        // The background changes only when the helper invokes the callback, not necessarily before
        // setBg returns.
        ImageUtilsKt.asDotNineDrawable(url, this::applyBackground);
    }
}
