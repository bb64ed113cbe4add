/*
 * In mode 4, rewrites the counter label after every edit as the current length over
 * maxInputLength, for example 5/18.
 */
package com.ixrivex.common_data.view;

import android.text.Editable;

class CounterLabelWatcher extends InputBoxView.TextWatcherAdapter{

    final InputBoxView inputBox;

    CounterLabelWatcher(InputBoxView inputBox) {
        inputBox.super();
        this.inputBox = inputBox;
    }

    @Override
    public void afterTextChanged(Editable s) {
        inputBox.limitText.setText(String.format("%s/%s", s.length(), inputBox.maxInputLength));
    }
}
