/*
 * Writes the current length over maxLen into the counter after each edit, for example "7/18" in ID
 * card mode.
 */
package com.ixrivex.common_data.view;

import android.text.Editable;

class IdCardLimitWatcher extends InputBoxView1.EmptyTextWatcher {

    final InputBoxView1 view;

    IdCardLimitWatcher(InputBoxView1 inputBoxView1) {
        inputBoxView1.super();
        this.view = inputBoxView1;
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.limitText.setText(String.format("%s/%s", s.length(), view.maxLen));
    }
}
