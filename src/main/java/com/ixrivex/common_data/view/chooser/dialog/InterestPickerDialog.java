/*
 * Bottom sheet wrapping one InterestPickerView: onContentReady loads the items given by setItems,
 * wires cancel to close and confirm to pass the wheel's current item to the callback and close,
 * then applies the optional tip, button text size, background and confirm color. The setters only
 * store values read there, so they must be called before the content is ready.
 */
package com.ixrivex.common_data.view.chooser.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.view.chooser.InterestPickerView;

import java.util.List;

public class InterestPickerDialog<T> extends BottomPickerDialog<T> {

    private InterestPickerView<T> picker2;
    private List<T> items;
    private String midTip;
    private int backgroundRes;
    private int textColor;
    private float textSize = 1;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_picker_interest;
    }

    @Override
    protected void onContentReady(View view) {
        TextView cancelView = view.findViewById(R.id.picker_cancel);
        TextView confirmView = view.findViewById(R.id.picker_confirm);
        ConstraintLayout ctView = view.findViewById(R.id.picker_interest_con);
        picker2 = view.findViewById(R.id.picker_view);
        // With no items set the picker keeps whatever data it already has, such as an XML string
        // array.
        if (items != null) {
            picker2.setDataList(items);
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                T item = picker2.getCurrentItem();
                callback.onPicked(item);
                dismiss();
            }
        });
        if (!TextUtils.isEmpty(midTip)) {
            ((TextView) view.findViewById(R.id.tv_mid_tip)).setText(midTip);
        }
        // 1 means not set, leaving the layout's text size for both buttons.
        if (textSize != 1) {
            cancelView.setTextSize(textSize);
            confirmView.setTextSize(textSize);
        }
        if (backgroundRes != 0) {
            ctView.setBackground(getResources().getDrawable(backgroundRes));
        }
        // 0 means not set; only the confirm button is recolored here.
        if (textColor != 0) {
            confirmView.setTextColor(textColor);
        }
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setTextColor(@ColorInt int color) {
        this.textColor = color;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setMidTip(String midTip) {
        this.midTip = midTip;
    }

    public void setBackgroundRes(@DrawableRes int res) {
        this.backgroundRes = res;
    }

}
