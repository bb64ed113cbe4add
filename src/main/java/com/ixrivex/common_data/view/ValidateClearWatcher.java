/*
 * In plain mode, reports each edit to inputListener as valid when the length exceeds
 * minLengthLimit and stays within maxLen, then toggles the clear icon.
 */
package com.ixrivex.common_data.view;

import android.text.Editable;
import android.view.View;

class ValidateClearWatcher extends InputBoxView1.EmptyTextWatcher {

    final InputBoxView1 view;

    ValidateClearWatcher(InputBoxView1 inputBoxView1) {
        inputBoxView1.super();
        this.view = inputBoxView1;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With minLengthLimit 2, "ab" is invalid and "abc" is valid.
        if(view.inputListener != null) {
            boolean valid = s.length() > view.minLengthLimit && s.length() <= view.maxLen;
            view.inputListener.onInputChanged(valid, s.toString());
        }

        if(s.length() > 0 && view.showClear) {
            if(view.limitText.getVisibility() != View.VISIBLE)
            view.clearIcon.setVisibility(View.VISIBLE);
        } else {
            view.clearIcon.setVisibility(View.GONE);
        }
    }
}
