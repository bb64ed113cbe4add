/*
 * Refreshes the name-mode counter with the current length over maxLen, such as "3/20".
 */
package com.ixrivex.common_data.view;

import android.text.Editable;

class NameLimitWatcher extends InputBoxView1.EmptyTextWatcher {

    final InputBoxView1 view;

    NameLimitWatcher(InputBoxView1 inputBoxView1) {
        inputBoxView1.super();
        this.view = inputBoxView1;
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.limitText.setText(String.format("%s/%s", s.length(), view.maxLen));
    }
}
