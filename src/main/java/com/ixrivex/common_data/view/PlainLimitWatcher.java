/*
 * Writes the current length over maxLen into the counter after each plain-mode edit, e.g. "12/20".
 */
package com.ixrivex.common_data.view;

import android.text.Editable;

class PlainLimitWatcher extends InputBoxView1.EmptyTextWatcher {

    final InputBoxView1 view;

    PlainLimitWatcher(InputBoxView1 inputBoxView1) {
        inputBoxView1.super();
        this.view = inputBoxView1;
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.limitText.setText(String.format("%s/%s", s.length(), view.maxLen));
    }
}
