/*
 * Caps a counting-mode number at maxValue. For maxValue 50, entering 73 becomes "50"; that setText
 * runs this watcher again, and the second run stops because 50 is not greater.
 */
package com.ixrivex.common_data.view;

import android.text.Editable;

class ValueClampWatcher extends InputBoxView1.EmptyTextWatcher {

    final InputBoxView1 view;

    ValueClampWatcher(InputBoxView1 inputBoxView1) {
        inputBoxView1.super();
        this.view = inputBoxView1;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(s.length() == 0) return;
        int value;
        try {
            value = Integer.valueOf(s.toString());
        } catch (NumberFormatException e) {
            if(!s.toString().matches("\\d+")) return;
            // All-digit text too long for an int counts as above any maxValue, so it is clamped as
            // well.
            value = Integer.MAX_VALUE;
        }
        if(value > view.maxValue)
        {
            String lenStr = String.valueOf(view.maxValue);
            view.editText.setText(lenStr);
        }
    }
}
