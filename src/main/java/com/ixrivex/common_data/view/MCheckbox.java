/*
 * Wraps one CheckBox from view_item_checkbox_1, shows "----" until setText gets a non-empty
 * string, and lets callers reach the box and its checked-change listener.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;

public class MCheckbox extends BaseView {

    private final CheckBox checkBox;

    public MCheckbox(@NonNull Context context) {
        this(context, null);
    }

    public MCheckbox(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        checkBox = findView(R.id.checkbox);
        checkBox.setText("----");
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_checkbox_1;
    }

    public void setCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
        // Replaces any listener set before, as CompoundButton keeps only one.
        checkBox.setOnCheckedChangeListener(listener);
    }

    public void setText(String text) {
        // Null or empty text is ignored, so the previous text stays.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        checkBox.setText(text);
    }
}
