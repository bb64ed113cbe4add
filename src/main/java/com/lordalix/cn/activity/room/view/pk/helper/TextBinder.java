/*
 * Sets a GenderView's parse type first and then its text, and does nothing when the view is null.
 */
package com.lordalix.cn.activity.room.view.pk.helper;

import com.ixrivex.common_data.view.GenderView;

/**
 * 数据绑定
 */
public class TextBinder {

    public static void bindText(String text, int textType, GenderView tvItem) {
        if (tvItem == null) {
            return;
        }
        tvItem.setCheckParse(textType);
        tvItem.setText(text);
    }
}
