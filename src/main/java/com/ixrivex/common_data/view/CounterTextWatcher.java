/*
 * In mode 11, updates the counter label after each edit to length over maxInputLength, e.g. 3
 * characters with limit 20 show 3/20.
 */
package com.ixrivex.common_data.view;

import android.text.Editable;

class CounterTextWatcher extends InputBoxView.TextWatcherAdapter {

    final InputBoxView inputBox;

    CounterTextWatcher(InputBoxView inputBox) {
        inputBox.super();
        this.inputBox = inputBox;
    }

    @Override
    public void afterTextChanged(Editable s) {
        inputBox.limitText.setText(String.format("%s/%s", s.length(), inputBox.maxInputLength));
    }
}
