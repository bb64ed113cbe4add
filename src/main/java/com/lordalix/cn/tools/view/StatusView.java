/*
 * Status layout built on BaseStatusView: it reads a page index from XML attributes and, whatever
 * status is set, shows grey text with the no-data image.
 */
package com.lordalix.cn.tools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.view.BaseStatusView;
import com.lordalix.cn.R;

/**
 * class describe : 状态布局
 */

public class StatusView extends BaseStatusView {
    /**
     * Numbered status constants 1 to 13 for callers; none of them is read in this class.
     */
    public static final int statusCode1 = 1;
    public static final int statusCode2 = 2;
    public static final int statusCode3 = 3;
    public static final int statusCode4 = 4;
    public static final int statusCode5 = 5;
    public static final int statusCode6 = 6;
    public static final int statusCode7 = 7;
    public static final int statusCode8 = 8;
    public static final int statusCode9 = 9;
    public static final int statusCode10 = 10;
    public static final int statusCode11 = 11;
    public static final int statusCode12 = 12;
    public static final int statusCode13 = 13;


    public StatusView(@NonNull Context context) {
        this(context, null);
    }

    public StatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatusView);
            // Index 0 of the StatusView styleable, defaulting to 0 when the attribute is absent.
            statusPage = typedArray.getInteger(0, 0);
            typedArray.recycle();
        } catch (Exception e) {
            // A failure here is printed and swallowed, and the array is then left unrecycled.
            e.printStackTrace();
        }
    }

    @Override
    public void setStatus(int status) {
        // The status argument is not read; every value gives the same colour and image.
        setTxtColor(R.color.color_999999);
        setStatusPage(R.mipmap.default_no_data);
    }
}
