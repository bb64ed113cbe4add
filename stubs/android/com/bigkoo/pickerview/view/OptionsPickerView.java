// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview, JCenter only): a dialog showing the caller's layout; there are no wheels to turn, so the chosen positions stay at the first
// item of each column and returnData reports them.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {

    private final Dialog dialog;
    private final OnOptionsSelectListener listener;
    private List<T> options1Items;
    private int option1;
    private int option2;
    private int option3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, int bgColor) {
        this.listener = listener;
        dialog = new Dialog(context);
        if (layoutRes != 0) {
            View content = LayoutInflater.from(context).inflate(layoutRes, null);
            if (bgColor != 0) {
                content.setBackgroundColor(bgColor);
            }
            if (customListener != null) {
                customListener.customLayout(content);
            }
            dialog.setContentView(content);
        }
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        option1 = option2 = option3 = 0;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Always reports 0, 0, 0 and a null view, whereas the library reports the wheels' current
     * positions and the clicked view.
     */
    public void returnData() {
        if (listener != null && options1Items != null && !options1Items.isEmpty()) {
            listener.onOptionsSelect(option1, option2, option3, null);
        }
    }
}
