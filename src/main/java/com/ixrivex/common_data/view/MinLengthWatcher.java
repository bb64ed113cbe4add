/*
 * In mode 1, reports each edit as valid when its length is between MIN_CODE_LENGTH and
 * maxInputLength, i.e. 4 to 6 digits there: 3 is false, 6 is true.
 */
package com.ixrivex.common_data.view;

import android.text.Editable;

class MinLengthWatcher extends InputBoxView.TextWatcherAdapter{

    final InputBoxView inputBox;

    MinLengthWatcher(InputBoxView inputBox) {
        inputBox.super();
        this.inputBox = inputBox;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (inputBox.inputListener != null) {
            boolean check = s.length() >= InputBoxView.MIN_CODE_LENGTH && s.length() <= inputBox.maxInputLength;
            inputBox.inputListener.onCheckResult(check, s.toString());
        }
    }
}
