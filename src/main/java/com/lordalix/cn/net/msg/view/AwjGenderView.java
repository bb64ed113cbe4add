/*
 * A checkbox option view. The constructor reads a background drawable from the GenderView
 * styleable attributes and applies it to the checkbox found by id. Callers then set a label and
 * choose the checked state, either by comparing an index with CommonManager's male sex value or by
 * passing a host selection flag.
 */
package com.lordalix.cn.net.msg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.R;
import com.ixrivex.common_data.view.BaseView;

public class AwjGenderView extends BaseView {
    private final CheckBox checkBox;

    public AwjGenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GenderView);
        // Index 0 is the first attribute declared in GenderView. When that attribute is absent,
        // the gender selector drawable is used.
        int resourceId = typedArray.getResourceId(0, com.lordalix.cn.R.drawable.selector_awj_gender_bg);
        // The TypedArray must not be read after recycle, so resourceId is copied out first.
        typedArray.recycle();
        checkBox = (CheckBox) findView(com.lordalix.cn.R.id.cb_gender);
        if (resourceId != 0) {
            checkBox.setBackgroundResource(resourceId);
        }
    }

    public void bindOption(int j, String m) {
        checkBox.setText(m);
        // Checked only when the index equals CommonManager's male sex value; every other index
        // unchecks, so rebinding clears a previous check.
        boolean jj = j == CommonManager.getInstance().getMaleSex();
        checkBox.setChecked(jj);
    }

    public void bindOptionValue(int j, int m) {
        // The number only becomes the label text; j alone decides the checked state.
        bindOption(j, String.valueOf(m));
    }

    public void setCheck(boolean isSelect) {
        checkBox.setChecked(isSelect);
    }

    public void setCheckParse(int isSelect) {
        // The int flag becomes a boolean through the host's isSelected.
        setCheck(CommonManager.getHost().isSelected(isSelect));
    }

    public void setText(String s) {
        checkBox.setText(s);
    }

    @Override
    public int getLayoutId() {
        return com.lordalix.cn.R.layout.view_awj_item_gender;
    }

}
