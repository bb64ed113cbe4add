/*
 * In mode 6, caps the typed number at maxCount: any larger value is replaced by maxCount itself,
 * e.g. 300 with maxCount 250 becomes 250.
 */
package com.ixrivex.common_data.view;

import android.text.Editable;

class MaxValueWatcher extends InputBoxView.TextWatcherAdapter{

    final InputBoxView inputBox;

    MaxValueWatcher(InputBoxView inputBox) {
        inputBox.super();
        this.inputBox = inputBox;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            return;
        }
        int inputValue;
        try {
            inputValue = Integer.valueOf(s.toString());
        } catch (NumberFormatException e) {
            if (!s.toString().matches("\\d+")) {
                return;
            }
            // An all-digit string too long for int is treated as Integer.MAX_VALUE, so it is
            // capped too.
            inputValue = Integer.MAX_VALUE;
        }
        if (inputValue > inputBox.maxCount) {
            int maxValue = inputBox.maxCount;
            inputBox.editText.setText(String.valueOf(maxValue));
        }
    }
}
