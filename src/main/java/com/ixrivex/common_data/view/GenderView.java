/*
 * Wraps a single check box that shows a gender label and is checked when a value matches, using
 * the match rule supplied by the shared CommonManager.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.R;

public class GenderView extends BaseView {

    private final CheckBox checkBox;

    public GenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GenderView);
        // Falls back to the gender selector drawable when the attribute is missing.
        int bgRes = typedArray.getResourceId(R.styleable.GenderView_gender_background, R.drawable.selector_gender_bg);
        typedArray.recycle();
        checkBox = findView(R.id.cb_gender);
        //background
        if (bgRes != 0) {
            checkBox.setBackgroundResource(bgRes);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_gender;
    }

    public void bindItem(int genderValue, String displayName) {
        checkBox.setText(displayName);
        // Checked only when genderValue equals the male value held by the CommonManager singleton.
        checkBox.setChecked(genderValue == CommonManager.getInstance().getMaleGender());
    }

    /**
     * Shows valueInt as the label text, while selectedValue decides the checked state through
     * bindItem's comparison with the male value.
     */
    public void bindIntValue(int selectedValue, int valueInt) {
        bindItem(selectedValue, String.valueOf(valueInt));
    }

    public void setCheck(boolean check) {
        this.checkBox.setChecked(check);
    }

    /**
     * Leaves the match rule to the host object from CommonManager instead of comparing values
     * here.
     */
    public void setCheckParse(int genderValue) {
        this.setCheck(CommonManager.getHost().isGenderMatch(genderValue));
    }

    public void setText(String name) {
        checkBox.setText(name);
    }
}
