/*
 * Wraps one CheckBox that swaps between two labels, one for the checked state and one for the
 * unchecked state. The constructor reads the labels, default state, background, text color and
 * padding flag from XML attributes. It routes the box's change events to notifyChecked and ends
 * with updateTexts, so the first label and checked state match the default. After that, each state
 * change, from a tap or from check, uncheck, setChecked or applyChecked, relabels the box before
 * reaching any listener set with setCheckedListener.
 */
package com.ixrivex.common_data.view.status;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;

/**
 * 状态view (两种状态，切换文字)
 */

public class SimpleStatusView extends BaseView {

    private final CheckBox checkBox;
    private final boolean changePadding;
    /**
     * Fixed at construction; updateTexts forces the box back to this state every time it runs, not
     * only at startup.
     */
    private final boolean defaultChecked;
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private String checkedText;
    private String uncheckedText;

    public SimpleStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleStatusView);

        checkedText = a.getString(R.styleable.SimpleStatusView_status_checked_text);
        uncheckedText = a.getString(R.styleable.SimpleStatusView_status_uncheck_text);
        defaultChecked = a.getBoolean(R.styleable.SimpleStatusView_status_default_check, false);
        // A resource id of 0 means the attribute is absent, and the matching setter below is
        // skipped.
        int bgRes = a.getResourceId(R.styleable.SimpleStatusView_status_background_button, 0);
        int colorRes = a.getResourceId(R.styleable.SimpleStatusView_status_text_color_state, 0);
        changePadding = a.getBoolean(R.styleable.SimpleStatusView_status_change_default_padding, false);


        a.recycle();

        checkBox = (CheckBox) findView(R.id.checkbox);
        // Registered before updateTexts runs so the first setChecked relabels the box through
        // notifyChecked; no outside listener can exist yet, so none is called here.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> notifyChecked(buttonView, isChecked));

        if (bgRes != 0) {
            setBgRes(bgRes);
        }
        if (colorRes != 0) {
            setTextColor(colorRes);
        }
        if (changePadding) {
            checkBox.setPadding(AppUtils.dp2px(8),AppUtils.dp2px(5),AppUtils.dp2px(8),AppUtils.dp2px(5));

        }
        updateTexts(checkedText, uncheckedText);

    }

    private void notifyChecked(CompoundButton buttonView, boolean isChecked) {
        buttonView.setText(isChecked ? checkedText : uncheckedText);
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(buttonView, isChecked);
        }
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_checkbox;
    }

    /**
     * Both isClickable and setClickable go to the inner CheckBox, not to this container's own
     * flag.
     */
    @Override
    public boolean isClickable() {
        return checkBox.isClickable();
    }

    public void uncheck() {
        checkBox.setChecked(false);
    }

    /**
     * True when either label is null or empty.
     */
    public boolean hasEmptyText() {
        return TextUtils.isEmpty(checkedText) || TextUtils.isEmpty(uncheckedText);
    }


    public void applyChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void check() {
        checkBox.setChecked(true);
    }

    /**
     * Replaces both labels, then resets the box to defaultChecked. Example: with defaultChecked
     * false and the box checked, updateTexts("On", "Off") shows Off, and setChecked(false) fires a
     * change, so an outside listener sees an unchecked event; if the box was already unchecked,
     * CompoundButton reports no change.
     */
    public void updateTexts(String checked, String unchecked) {
        this.checkedText = checked;
        this.uncheckedText = unchecked;
        checkBox.setText(defaultChecked ? checked:unchecked);
        checkBox.setChecked(defaultChecked);
    }

    public void setBgRes(@DrawableRes int bgRes) {
        checkBox.setBackgroundResource(bgRes);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    @Override
    public void setClickable(boolean clickable) {
        checkBox.setClickable(clickable);
    }

    public void setTextColor(@ColorRes int colorRes) {
        try {
            // A stateful list is applied whole so the color follows states such as checked;
            // otherwise the resource's single color is used. A missing resource is printed and the
            // color stays as it was.
            ColorStateList stateList = getResources().getColorStateList(colorRes);
            if (stateList.isStateful()) {
                checkBox.setTextColor(stateList);
            } else {
                checkBox.setTextColor(getResources().getColor(colorRes));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

}
